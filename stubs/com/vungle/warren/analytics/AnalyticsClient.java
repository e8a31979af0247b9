// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren.analytics;

import com.vungle.warren.VungleApiClient;

public class AnalyticsClient {
    public AnalyticsClient(VungleApiClient apiClient) {
    }
}

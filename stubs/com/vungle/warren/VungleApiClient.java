// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VungleApiClient {
    /**
     * Request path to the wall-clock deadline, in ms, of its Retry-After window.
     */
    final Map<String, Long> retryAfterDataMap = new ConcurrentHashMap<>();

    static class CompressionInterceptor {
    }

    void setAppId(String appId) {
    }

    void updateIMEI(String imei, boolean shouldTransmit) {
    }

    void applyClientSetting(boolean setting) {
    }
}

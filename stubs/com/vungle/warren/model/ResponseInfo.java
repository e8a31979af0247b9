// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren.model;

import com.vungle.warren.AdConfig;

public class ResponseInfo {
    public String getId() {
        return null;
    }

    public AdConfig getAdConfig() {
        return null;
    }

    public int getState() {
        return 0;
    }
}

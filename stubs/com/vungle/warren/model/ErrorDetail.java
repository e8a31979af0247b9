// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren.model;

public class ErrorDetail {
    public String getId() {
        return null;
    }

    public int getAdType() {
        return 0;
    }

    public long getWakeupTime() {
        return 0;
    }

    public boolean isAutoCached() {
        return false;
    }
}

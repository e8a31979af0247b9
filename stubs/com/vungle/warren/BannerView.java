// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren;

class BannerView {
    static final String TAG = BannerView.class.getSimpleName();

    boolean refreshTimedOut;

    void setAdVisibility(boolean isVisible) {
    }

    void attemptRefresh() {
    }
}

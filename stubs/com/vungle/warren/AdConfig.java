// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {
        VUNGLE_DEFAULT, BANNER;

        public static boolean isBannerAdSize(AdSize adSize) {
            return adSize == BANNER;
        }
    }

    public AdSize getAdSize() {
        // Fixed here; the SDK returns the size that was set.
        return AdSize.VUNGLE_DEFAULT;
    }
}

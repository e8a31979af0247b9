/*
 * Contract for a banner ad: exposes its view, toggles its visibility and can be finished.
 */
package com.vungle.warren;

import android.view.View;

public interface BannerAdView {
    View getView();

    void setAdVisibility(boolean isVisible);

    void finish();
}

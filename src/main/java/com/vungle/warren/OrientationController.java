/*
 * Lets the presenter change screen orientation by forwarding the requested value to the hosting
 * AdActivity.
 */
package com.vungle.warren;

import com.vungle.warren.ui.OrientationDelegate;

class OrientationController implements OrientationDelegate {

    final AdActivity activity;

    OrientationController(AdActivity activity) {
        this.activity = activity;
    }
    @Override
    public void setOrientation(int requestedOrientation) {
        activity.setRequestedOrientation(requestedOrientation);
    }
}

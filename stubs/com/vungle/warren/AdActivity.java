// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren;

import android.app.Activity;
import android.os.Bundle;

import com.vungle.warren.ui.contract.AdViewPresenter;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdActivity extends Activity {
    static AdViewPresenter.EventListener eventListener;

    AdPresenter presenterFactory;
    AdViewPresenter presenter;
    String placementId;
    Bundle savedState;
    final AtomicBoolean pendingPlay = new AtomicBoolean(false);

    void deliverError(int errorCode, String placementId) {
    }

    void playAd() {
    }
}

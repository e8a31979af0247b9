/*
 * Receives the result of starting an ad presenter and either installs that presenter into
 * AdActivity or fails the activity.
 */
package com.vungle.warren;

import android.util.Pair;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.ui.contract.AdView;
import com.vungle.warren.ui.contract.AdViewPresenter;

class PresenterCallbackImpl implements AdPresenter.AdPresenterCallback {
    final AdActivity activity;

    PresenterCallbackImpl(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Pair<AdView, AdViewPresenter> presenters, VungleException exception) {
        // The factory is cleared on both outcomes, since its job is done once a result arrives.
        activity.presenterFactory = null;
        // A null pair or any exception is treated as failure: error 10 goes out for the activity's
        // placement and the activity finishes.
        if (presenters == null || exception != null) {
            activity.deliverError(10, activity.placementId);
            activity.finish();
        } else {
            activity.presenter = presenters.second;
            activity.presenter.setEventListener(AdActivity.eventListener);
            activity.presenter.attach(presenters.first, activity.savedState);
            // getAndSet(false) reads and clears the pending flag in one step, so a play requested
            // before the presenter existed runs once, after attach.
            if (activity.pendingPlay.getAndSet(false)) {
                activity.playAd();
            }
        }
    }
}

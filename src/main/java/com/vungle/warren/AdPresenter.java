/*
 * Contract for building and driving an ad's presenter. prepare hands back a prepared presenter and
 * content view through AdPresenterPreparedCallback. start takes the context, widget, request
 * options, orientation delegate and any saved Bundle, and hands back a view/presenter pair through
 * AdPresenterCallback. saveState and destroy then manage that presenter's lifecycle.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.ui.AdComponents;
import com.vungle.warren.ui.OrientationDelegate;
import com.vungle.warren.ui.contract.AdView;
import com.vungle.warren.ui.contract.AdViewPresenter;
import com.vungle.warren.ui.contract.PreparedPresenter;
import com.vungle.warren.ui.request.AdRequestOptions;
import com.vungle.warren.ui.view.AdContentView;
import com.vungle.warren.ui.view.AdWidget;

public interface AdPresenter {

    interface AdPresenterCallback {
        /**
         * Receives both the pair and an exception, so implementations must check each one, as
         * PresenterCallbackImpl does.
         */
        void onResult(Pair<AdView, AdViewPresenter> presenters, VungleException exception);
    }

    interface AdPresenterPreparedCallback {
        void onResult(Pair<PreparedPresenter, AdContentView> view, VungleException exception);
    }

    void prepare(String placementId, AdComponents adComponents, AdPresenterPreparedCallback callback);

    void start(Context context, String placementId, AdWidget presenterView, AdRequestOptions adRequest, AdComponents adComponents, OrientationDelegate orientationController, Bundle savedInstanceState, AdPresenterCallback callback);

    void saveState(Bundle outState);

    void destroy();

}

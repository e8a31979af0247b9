// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren;

import android.content.Context;
import android.os.Bundle;

import com.vungle.warren.model.ErrorDetail;
import com.vungle.warren.model.ResponseInfo;
import com.vungle.warren.persistence.PersistenceStore;
import com.vungle.warren.tasks.JobInfo;
import com.vungle.warren.ui.AdComponents;
import com.vungle.warren.ui.OrientationDelegate;
import com.vungle.warren.ui.request.AdRequestOptions;
import com.vungle.warren.ui.view.AdWidget;
import com.vungle.warren.utility.SdkExecutors;

class AdLoader implements AdPresenter {
    interface Listener {
        interface ResultListener {
            void onResult(ResponseInfo responseInfo, ErrorDetail errorDetail);
        }
    }

    ResponseInfo responseInfo;

    AdLoader(JobScheduler2 scheduler, VungleStatus vungleStatus, PersistenceStore persistenceStore,
             VungleApiClient apiClient, JobInfo jobInfo, SdkExecutors sdkExecutors) {
    }

    @Override
    public void prepare(String placementId, AdComponents adComponents, AdPresenterPreparedCallback callback) {
    }

    @Override
    public void start(Context context, String placementId, AdWidget presenterView, AdRequestOptions adRequest,
                      AdComponents adComponents, OrientationDelegate orientationController,
                      Bundle savedInstanceState, AdPresenterCallback callback) {
    }

    @Override
    public void saveState(Bundle outState) {
    }

    @Override
    public void destroy() {
    }
}

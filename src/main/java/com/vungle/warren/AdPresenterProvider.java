/*
 * Builds the AdPresenter for the locator as an AdLoader, wired with JobScheduler2, status,
 * persistence, API client, JobInfo and executors taken from the same module.
 */
package com.vungle.warren;

import com.vungle.warren.persistence.PersistenceStore;
import com.vungle.warren.tasks.JobInfo;
import com.vungle.warren.utility.SdkExecutors;

class AdPresenterProvider extends ServiceLocator.Factory {
    final ServiceLocator module;

    AdPresenterProvider(ServiceLocator module) {
        module.super();
        this.module = module;
    }

    @Override
    boolean isLazy() {
        return false;
    }

    @Override
    public AdPresenter create() {
        return new AdLoader(
                module.getComponent(JobScheduler2.class),
                module.getComponent(VungleStatus.class),
                module.getComponent(PersistenceStore.class),
                module.getComponent(VungleApiClient.class),
                module.getComponent(JobInfo.class),
                module.getComponent(SdkExecutors.class)
        );
    }
}

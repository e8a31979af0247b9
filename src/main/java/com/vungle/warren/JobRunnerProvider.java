/*
 * Builds the JobCreator as a VungleJobCreator. Most of its dependencies come from the locator, but
 * the reconfigure callback and status object are read from ServiceLocator's static fields.
 */
package com.vungle.warren;

import com.vungle.warren.analytics.AnalyticsClient;
import com.vungle.warren.persistence.PersistenceStore;
import com.vungle.warren.persistence.StorageLayout;
import com.vungle.warren.tasks.JobCreator;
import com.vungle.warren.tasks.VungleJobCreator;

class JobRunnerProvider extends ServiceLocator.Factory {
    final ServiceLocator module;

    JobRunnerProvider(ServiceLocator module) {
        module.super();
        this.module = module;
    }

    @Override
    public JobCreator create() {
        return new VungleJobCreator(
                module.getComponent(PersistenceStore.class),
                module.getComponent(StorageLayout.class),
                module.getComponent(VungleApiClient.class),
                new AnalyticsClient(module.getComponent(VungleApiClient.class)),
                ServiceLocator.reconfigCall,
                module.getComponent(JobScheduler2.class),
                ServiceLocator.vungleStatus
        );
    }
}

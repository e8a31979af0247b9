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
        // Reconfig call and status are passed as the ServiceLocator statics, not fetched with
        // getComponent.
        return new VungleJobCreator(
                (PersistenceStore) module.getComponent(PersistenceStore.class),
                (StorageLayout) module.getComponent(StorageLayout.class),
                (VungleApiClient) module.getComponent(VungleApiClient.class),
                new AnalyticsClient((VungleApiClient) module.getComponent(VungleApiClient.class)),
                ServiceLocator.reconfigCall,
                (JobScheduler2) module.getComponent(JobScheduler2.class),
                ServiceLocator.vungleStatus
        );
    }
}

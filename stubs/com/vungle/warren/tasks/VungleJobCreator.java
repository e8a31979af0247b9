// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren.tasks;

import com.vungle.warren.JobScheduler2;
import com.vungle.warren.VungleApiClient;
import com.vungle.warren.VungleStatus;
import com.vungle.warren.analytics.AnalyticsClient;
import com.vungle.warren.persistence.PersistenceStore;
import com.vungle.warren.persistence.StorageLayout;

public class VungleJobCreator implements JobCreator {
    public VungleJobCreator(PersistenceStore persistenceStore, StorageLayout storageLayout,
                            VungleApiClient apiClient, AnalyticsClient analyticsClient,
                            ReconfigJob.ReconfigCall reconfigCall, JobScheduler2 scheduler,
                            VungleStatus vungleStatus) {
    }
}

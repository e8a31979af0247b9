/*
 * Supplies the locator with a JobScheduler2 that is built from eight components pulled out of the
 * same ServiceLocator, so those components must be resolvable when create() runs.
 */
package com.vungle.warren;

import com.vungle.warren.downloader.Downloader;
import com.vungle.warren.persistence.FileStorage;
import com.vungle.warren.persistence.PersistenceStore;
import com.vungle.warren.utility.SdkExecutors;

class AdManagerProvider extends ServiceLocator.Factory {
    final ServiceLocator module;

    AdManagerProvider(ServiceLocator module) {
        // Factory is an inner class of ServiceLocator, so its constructor needs an enclosing
        // instance; the qualified super call binds this factory to the given locator.
        module.super();
        this.module = module;
    }

    @Override
    public JobScheduler2 create() {
        return new JobScheduler2(module.getComponent(SdkExecutors.class),
                module.getComponent(PersistenceStore.class),
                module.getComponent(VungleApiClient.class),
                module.getComponent(FileStorage.class),
                module.getComponent(Downloader.class),
                module.getComponent(SdkComponents.class),
                module.getComponent(VungleStatus.class),
                module.getComponent(ApiConfig.class));
    }
}

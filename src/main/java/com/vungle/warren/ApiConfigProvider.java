/*
 * Creates ApiConfig from the locator's PersistenceStore and a NetworkMonitor obtained from the
 * locator's context rather than from the locator's own components.
 */
package com.vungle.warren;

import com.vungle.warren.persistence.PersistenceStore;
import com.vungle.warren.utility.NetworkMonitor;

class ApiConfigProvider extends ServiceLocator.Factory {
    final ServiceLocator module;

    ApiConfigProvider(ServiceLocator module) {
        module.super();
        this.module = module;
    }

    @Override
    public ApiConfig create() {
        return new ApiConfig(
                module.getComponent(PersistenceStore.class),
                NetworkMonitor.getInstance(module.context));
    }
}

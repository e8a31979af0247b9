/*
 * create() builds nothing; it returns the static ServiceLocator.vungleStatus, so lookups share
 * that one object.
 */
package com.vungle.warren;

class VungleStatusProvider extends ServiceLocator.Factory {
    final ServiceLocator module;

    VungleStatusProvider(ServiceLocator module) {
        module.super();
        this.module = module;
    }

    @Override
    public VungleStatus create() {
        return ServiceLocator.vungleStatus;
    }
}

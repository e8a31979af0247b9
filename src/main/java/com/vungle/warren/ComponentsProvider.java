/*
 * Creates the shared SdkComponents holder, whose volatile fields start out null until something
 * assigns them.
 */
package com.vungle.warren;

class ComponentsProvider extends ServiceLocator.Factory {
    final ServiceLocator module;

    ComponentsProvider(ServiceLocator module) {
        module.super();
        this.module = module;
    }

    @Override
    public SdkComponents create() {
        return new SdkComponents();
    }
}

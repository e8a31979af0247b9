/*
 * Registers the executor set: create() returns a fresh SdkExecutorsImpl and needs nothing else
 * from the locator.
 */
package com.vungle.warren;

import com.vungle.warren.utility.SdkExecutors;
import com.vungle.warren.utility.SdkExecutorsImpl;

class ClockProvider extends ServiceLocator.Factory {
    final ServiceLocator module;

    ClockProvider(ServiceLocator module) {
        module.super();
        this.module = module;
    }

    @Override
    public SdkExecutors create() {
        return new SdkExecutorsImpl();
    }
}

/*
 * Runs the configure step on the shared Vungle instance, passing the init callback held in the
 * given SdkComponents.
 */
package com.vungle.warren;

/**
 * Runnable that configures Vungle SDK.
 */
final class ConfigureRunnable implements Runnable {
    final SdkComponents initParams;

    ConfigureRunnable(SdkComponents initParams) {
        this.initParams = initParams;
    }

    @Override
    public void run() {
        Vungle._instance.configure(initParams.initCallback);
    }
}

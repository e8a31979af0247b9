/*
 * Resets SDK state when run: it cancels all downloads, clears the persistence store and load
 * locks, empties the singleton's pending play operations, then reconfigures the singleton with the
 * stored init callback. Each service is looked up from the locator at run time.
 */
package com.vungle.warren;

import com.vungle.warren.downloader.Downloader;
import com.vungle.warren.persistence.PersistenceStore;

final class AppResetTask implements Runnable {
    final ServiceLocator injector;

    AppResetTask(ServiceLocator injector) {
        this.injector = injector;
    }

    @Override
    public void run() {
        injector.getService(Downloader.class).cancelAll();
        injector.getService(PersistenceStore.class).clear();
        RuntimeValues environment = injector.getService(RuntimeValues.class);
        injector.getService(LoadLocks.class).clear();
        Vungle._instance.playOperations.clear();
        // Configuration runs last, so it starts from the cleared store, locks and play operations.
        Vungle._instance.configure(environment.initCallback);
    }
}

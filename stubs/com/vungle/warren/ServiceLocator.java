// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.tasks.ReconfigJob;

public class ServiceLocator {
    static final ReconfigJob.ReconfigCall reconfigCall = new ReconfigureListener();
    static final VungleStatus vungleStatus = new VungleStatusImpl();

    final Context context;

    ServiceLocator(Context context) {
        this.context = context;
    }

    static ServiceLocator getInstance(Context context) {
        // Always null here, while the SDK returns its shared locator.
        return null;
    }

    <T> T getComponent(Class<T> type) {
        return null;
    }

    <T> T getService(Class<T> type) {
        return null;
    }

    <T> T get(Class<T> type) {
        return null;
    }

    /**
     * Builds one component; inner, so subclasses pass the locator with module.super().
     */
    abstract class Factory {
        abstract Object create();

        boolean isLazy() {
            return true;
        }
    }
}

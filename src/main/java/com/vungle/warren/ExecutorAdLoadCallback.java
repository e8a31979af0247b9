/*
 * Wraps an AdLoadCallback so that its notifications run on a given executor. Each call builds a
 * notify task that holds this wrapper and the arguments, and the task later calls the delegate. A
 * null delegate turns every call into a no-op. Equality and hashing both use the delegate and the
 * executor, so two wrappers around the same pair count as equal.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

import java.util.concurrent.ExecutorService;

class ExecutorAdLoadCallback implements AdLoadCallback {
    final AdLoadCallback delegate;
    private final ExecutorService executor;

    public ExecutorAdLoadCallback(ExecutorService executor, AdLoadCallback delegate) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Matches the exact class rather than using instanceof, so a subclass instance never
        // equals this class.
        if (o == null || ExecutorAdLoadCallback.class != o.getClass())
            return false;
        ExecutorAdLoadCallback that = (ExecutorAdLoadCallback) o;
        if (delegate != null ? !delegate.equals(that.delegate) : that.delegate != null)
            return false;
        return executor != null ? executor.equals(that.executor) : that.executor == null;
    }

    @Override
    public int hashCode() {
        int result = delegate != null ? delegate.hashCode() : 0;
        // Combines the two hashes with the usual multiplier of 31; a null field contributes 0,
        // which is consistent with equals treating two nulls as equal.
        result = 31 * result + (executor != null ? executor.hashCode() : 0);
        return result;
    }

    @Override
    public void onAdLoad(String id) {
        // Returning early keeps the executor from receiving a task that would dereference a null
        // delegate when it runs.
        if (delegate == null) {
            return;
        }
        executor.execute(new AdLoadNotifyTask(this, id));
    }

    @Override
    public void onError(final String id, final VungleException error) {
        if (delegate == null) {
            return;
        }
        executor.execute(new AdErrorNotifyTask(this, id, error));
    }
}

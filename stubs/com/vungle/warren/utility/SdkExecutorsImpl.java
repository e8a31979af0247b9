// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren.utility;

import java.util.concurrent.Executor;

public class SdkExecutorsImpl implements SdkExecutors {
    /**
     * Runs each job on the calling thread.
     */
    @Override
    public Executor getJobExecutor() {
        // This stub runs jobs inline, unlike the SDK, which hands them to a background thread
        // pool.
        return Runnable::run;
    }
}

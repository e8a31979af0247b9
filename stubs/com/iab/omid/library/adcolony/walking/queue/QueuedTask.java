// Stand-in for the missing part of the OMID SDK: only what TaskQueue calls.
package com.iab.omid.library.adcolony.walking.queue;

import java.util.concurrent.ThreadPoolExecutor;

public class QueuedTask {
    public interface StateListener {
        void onTaskFinished(QueuedTask task);
    }

    /**
     * Told when this task is finished.
     */
    StateListener stateListener;

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void start(ThreadPoolExecutor executor) {
    }
}

package com.vungle.warren;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Test executor that holds what it is given until runAll, so a test can tell what ran on it.
 */
class QueueExecutor extends AbstractExecutorService {
    final List<Runnable> queued = new ArrayList<>();

    @Override
    public void execute(Runnable command) {
        queued.add(command);
    }

    /**
     * Runs tasks in the order queued and then clears; a task must not call execute while this loop
     * runs.
     */
    void runAll() {
        for (Runnable runnable : queued) {
            runnable.run();
        }
        queued.clear();
    }

    @Override
    public void shutdown() {
    }

    @Override
    public List<Runnable> shutdownNow() {
        return queued;
    }

    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) {
        return false;
    }
}

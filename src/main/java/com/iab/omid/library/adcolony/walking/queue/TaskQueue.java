/*
 * Runs queued tasks one at a time, in the order they were added. enqueue makes the queue each
 * task's listener and appends the task, and starts it at once when nothing is active. When a task
 * reports it has finished, the next one is polled and started on a single-thread executor.
 */
package com.iab.omid.library.adcolony.walking.queue;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue implements QueuedTask.StateListener {

    /**
     * Tasks waiting to start; add appends at the tail and poll takes from the head, giving FIFO
     * order.
     */
    private final ArrayDeque<QueuedTask> pendingTasks = new ArrayDeque<>();
    /**
     * null means no task is running, which is what lets enqueue start work straight away.
     */
    private QueuedTask activeTask = null;

    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
    /**
     * One core and one maximum thread with an unbounded LinkedBlockingQueue, so submitted work
     * runs on a single thread in submission order.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);

    private void startNext() {
        // poll returns null on an empty deque, which leaves activeTask null so the next enqueue
        // starts its task directly.
        activeTask = pendingTasks.poll();

        if (activeTask != null) {
            activeTask.start(executor);
        }
    }

    @Override
    public void onTaskFinished(QueuedTask task) {
        activeTask = null;
        startNext();
    }

    public void enqueue(final QueuedTask task) {
        task.setStateListener(this);
        pendingTasks.add(task);

        if (activeTask == null) {
            startNext();
        }
    }
}

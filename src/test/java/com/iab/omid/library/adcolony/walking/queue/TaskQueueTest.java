/*
 * Checks that TaskQueue starts the tasks it is given one at a time, in the order they were
 * enqueued, and moves on only when the running task reports completion through its state listener.
 */
package com.iab.omid.library.adcolony.walking.queue;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class TaskQueueTest {
    private final List<String> started = new ArrayList<>();

    private class Step extends QueuedTask {
        final String name;

        Step(String name) {
            this.name = name;
        }

        @Override
        public void start(ThreadPoolExecutor executor) {
            started.add(name);
        }

        /**
         * Reports completion through stateListener, inherited from QueuedTask, which is what lets
         * the queue start its next task.
         */
        void finish() {
            stateListener.onTaskFinished(this);
        }
    }

    @Test
    public void tasksRunOneAtATimeInOrder() {
        TaskQueue queue = new TaskQueue();
        Step first = new Step("first");
        Step second = new Step("second");
        Step third = new Step("third");
        queue.enqueue(first);
        queue.enqueue(second);
        queue.enqueue(third);
        // Three tasks are enqueued, but only the first has started while it runs.
        assertEquals(Arrays.asList("first"), started);

        first.finish();
        assertEquals(Arrays.asList("first", "second"), started);
        second.finish();
        // Finishing second starts third; finishing third then leaves the queue idle.
        third.finish();
        assertEquals(Arrays.asList("first", "second", "third"), started);

        // An idle queue starts a new task at once.
        queue.enqueue(new Step("fourth"));
        assertEquals(Arrays.asList("first", "second", "third", "fourth"), started);
    }
}

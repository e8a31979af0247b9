package com.vungle.warren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExecutorStringPairListenerTest {
    private final List<String> calls = new ArrayList<>();
    private final QueueExecutor executor = new QueueExecutor();
    private final StringPairListener delegate = new StringPairListener() {
        @Override
        public void onPrimaryEvent(String first, String second) {
            calls.add("primary " + first + " " + second);
        }

        @Override
        public void onSecondaryEvent(String first, String second) {
            calls.add("secondary " + first + " " + second);
        }
    };

    @Test
    public void eachEventReachesTheDelegateOnTheExecutor() {
        ExecutorStringPairListener listener = new ExecutorStringPairListener(executor, delegate);
        listener.onPrimaryEvent("a", "b");
        listener.onSecondaryEvent("c", "d");
        assertTrue(calls.isEmpty());

        executor.runAll();
        assertEquals(Arrays.asList("primary a b", "secondary c d"), calls);
    }

    @Test
    public void nullDelegateDropsEveryEvent() {
        ExecutorStringPairListener listener = new ExecutorStringPairListener(executor, null);
        listener.onPrimaryEvent("a", "b");
        listener.onSecondaryEvent("c", "d");
        assertTrue(executor.queued.isEmpty());
    }
}

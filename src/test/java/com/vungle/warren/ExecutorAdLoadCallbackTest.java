package com.vungle.warren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vungle.warren.error.VungleException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExecutorAdLoadCallbackTest {
    private final List<String> calls = new ArrayList<>();
    private final QueueExecutor executor = new QueueExecutor();
    private final AdLoadCallback delegate = new AdLoadCallback() {
        @Override
        public void onAdLoad(String id) {
            calls.add("load " + id);
        }

        @Override
        public void onError(String id, VungleException exception) {
            calls.add("error " + id + " " + exception.getExceptionCode());
        }
    };

    @Test
    public void eachCallbackReachesTheDelegateOnTheExecutor() {
        ExecutorAdLoadCallback callback = new ExecutorAdLoadCallback(executor, delegate);
        callback.onAdLoad("a");
        callback.onError("b", new VungleException(13));
        assertTrue(calls.isEmpty());

        executor.runAll();
        assertEquals(Arrays.asList("load a", "error b 13"), calls);
    }

    @Test
    public void nullDelegateDropsEveryCallback() {
        ExecutorAdLoadCallback callback = new ExecutorAdLoadCallback(executor, null);
        callback.onAdLoad("a");
        callback.onError("a", new VungleException(13));
        assertTrue(executor.queued.isEmpty());
    }
}

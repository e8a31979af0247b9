package com.vungle.warren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vungle.warren.error.VungleException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AsyncAdListenerTest {
    private final List<String> calls = new ArrayList<>();
    private final QueueExecutor executor = new QueueExecutor();
    private final AdPlayCallback delegate = new AdPlayCallback() {
        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
            calls.add("end " + id + " " + completed + " " + isCTAClicked);
        }

        @Override
        public void onAdStart(String id) {
            calls.add("start " + id);
        }

        @Override
        public void onError(String id, VungleException exception) {
            calls.add("error " + id + " " + exception.getExceptionCode());
        }
    };

    @Test
    public void eachCallbackReachesTheDelegateOnTheExecutor() {
        AsyncAdListener listener = new AsyncAdListener(executor, delegate);
        listener.onAdStart("a");
        listener.onAdEnd("a", true, false);
        listener.onError("b", new VungleException(10));
        assertTrue(calls.isEmpty());

        executor.runAll();
        assertEquals(Arrays.asList("start a", "end a true false", "error b 10"), calls);
    }

    @Test
    public void nullDelegateDropsEveryCallback() {
        AsyncAdListener listener = new AsyncAdListener(executor, null);
        listener.onAdStart("a");
        listener.onAdEnd("a", true, true);
        listener.onError("a", new VungleException(10));
        assertTrue(executor.queued.isEmpty());
    }
}

package com.vungle.warren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vungle.warren.error.VungleException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExecutorAssetCallbackTest {
    private final List<String> calls = new ArrayList<>();
    private final QueueExecutor executor = new QueueExecutor();
    private final AssetCallback delegate = new AssetCallback() {
        @Override
        public void onSuccess() {
            calls.add("success");
        }

        @Override
        public void onError(VungleException exception) {
            calls.add("error " + exception.getExceptionCode());
        }

        @Override
        public void onPathReady(String filePath) {
            calls.add("path " + filePath);
        }
    };

    @Test
    public void eachCallbackReachesTheDelegateOnTheExecutor() {
        ExecutorAssetCallback callback = new ExecutorAssetCallback(executor, delegate);
        callback.onPathReady("/cache/ad.zip");
        callback.onSuccess();
        callback.onError(new VungleException(26));
        assertTrue(calls.isEmpty());

        executor.runAll();
        assertEquals(Arrays.asList("path /cache/ad.zip", "success", "error 26"), calls);
    }

    @Test
    public void nullDelegateDropsEveryCallback() {
        ExecutorAssetCallback callback = new ExecutorAssetCallback(executor, null);
        callback.onPathReady("/cache/ad.zip");
        callback.onSuccess();
        callback.onError(new VungleException(26));
        assertTrue(executor.queued.isEmpty());
    }
}

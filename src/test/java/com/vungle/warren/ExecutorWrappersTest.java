/*
 * Checks that the four executor-backed callback wrappers forward each call to their delegate only
 * by posting it to the executor, and drop calls when the delegate is null. One Delegate implements
 * every callback interface and logs each call as a string in calls. callAll makes one call of each
 * kind through fresh wrappers that share a QueueExecutor. The executor holds the tasks until
 * runAll, so the test can check that nothing ran early and in what order the calls ran.
 */
package com.vungle.warren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vungle.warren.error.VungleException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AsyncAdListener, ExecutorAdLoadCallback, ExecutorAssetCallback and ExecutorStringPairListener. */
public class ExecutorWrappersTest {
    private final List<String> calls = new ArrayList<>();
    private final QueueExecutor executor = new QueueExecutor();

    /**
     * One class acts as delegate to all four wrappers; its two onError overloads log different
     * formats, with an id for the placement form and without one for the asset form, so the log
     * shows which overload was reached.
     */
    private class Delegate implements AdPlayCallback, AdLoadCallback, AssetCallback, StringPairListener {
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

        @Override
        public void onAdLoad(String id) {
            calls.add("load " + id);
        }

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

        @Override
        public void onPrimaryEvent(String first, String second) {
            calls.add("primary " + first + " " + second);
        }

        @Override
        public void onSecondaryEvent(String first, String second) {
            calls.add("secondary " + first + " " + second);
        }
    }

    /**
     * The calls go in a fixed order with distinct ids and codes, so the expected list checks both
     * that each call reaches the right delegate method and that the executor keeps the order.
     */
    private void callAll(Delegate delegate) {
        AsyncAdListener listener = new AsyncAdListener(executor, delegate);
        listener.onAdStart("a");
        listener.onAdEnd("a", true, false);
        listener.onError("b", new VungleException(10));
        ExecutorAdLoadCallback loadCallback = new ExecutorAdLoadCallback(executor, delegate);
        loadCallback.onAdLoad("a");
        loadCallback.onError("b", new VungleException(13));
        ExecutorAssetCallback assetCallback = new ExecutorAssetCallback(executor, delegate);
        assetCallback.onPathReady("/cache/ad.zip");
        assetCallback.onSuccess();
        assetCallback.onError(new VungleException(26));
        ExecutorStringPairListener pairListener = new ExecutorStringPairListener(executor, delegate);
        pairListener.onPrimaryEvent("a", "b");
        pairListener.onSecondaryEvent("c", "d");
    }

    @Test
    public void eachCallbackReachesTheDelegateOnTheExecutor() {
        callAll(new Delegate());
        // Nothing has reached the delegate yet, so each wrapper only posted its call.
        assertTrue(calls.isEmpty());

        executor.runAll();
        assertEquals(Arrays.asList("start a", "end a true false", "error b 10", "load a", "error b 13",
                "path /cache/ad.zip", "success", "error 26", "primary a b", "secondary c d"), calls);
    }

    @Test
    public void nullDelegateDropsEveryCallback() {
        callAll(null);
        // With a null delegate the wrappers post nothing at all, so the queue stays empty.
        assertTrue(executor.queued.isEmpty());
    }
}

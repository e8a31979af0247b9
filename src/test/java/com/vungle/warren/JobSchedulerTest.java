/*
 * Exercises JobScheduler with executed::add as its executor, so a job counts as run once it is
 * handed over, and with a fake network monitor whose type and listeners the test controls. Delays
 * are driven by idling Robolectric's main looper. The tests show a zero-delay job handed over
 * inside execute, a delayed job handed over exactly at its delay, a network job held until a
 * listener reports a network, and a replacing job cancelling the pending job of its tag.
 */
package com.vungle.warren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vungle.warren.tasks.JobInfo;
import com.vungle.warren.utility.NetworkMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class JobSchedulerTest {
    private final List<Runnable> executed = new ArrayList<>();
    private final FakeNetwork network = new FakeNetwork();
    private final JobScheduler scheduler = new JobScheduler(null, executed::add, null, network);

    private static class FakeNetwork extends NetworkMonitor {
        /**
         * Stays -1 until a test sets it, and the scheduler holds a job needing a network while it
         * is -1.
         */
        int type = -1;
        final Set<Listener> listeners = new HashSet<>();

        @Override
        public int getNetworkType() {
            return type;
        }

        @Override
        public void addListener(Listener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(Listener listener) {
            listeners.remove(listener);
        }
    }

    private static void advance(long millis) {
        // Moves the main looper's clock forward and runs whatever falls due, which is where
        // delayed jobs are handed over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void dueJobRunsAtOnceAndDelayedJobWaitsForItsTime() {
        scheduler.execute(new JobInfo("now", 0, false, 0));
        assertEquals(1, executed.size());

        JobInfo later = new JobInfo("later", 5000, false, 0);
        scheduler.execute(later);
        assertEquals(5000, later.getDelay());
        // 4999 ms is one short of the 5000 ms delay, so the job is still pending; the next
        // millisecond releases it.
        advance(4999);
        assertEquals(1, executed.size());
        advance(1);
        assertEquals(2, executed.size());
    }

    @Test
    public void jobNeedingANetworkWaitsForOne() {
        scheduler.execute(new JobInfo("sync", 0, false, 1));
        assertTrue(executed.isEmpty());
        assertEquals(1, network.listeners.size());

        // Both the type and the callback change; the scheduler then hands the job over and
        // unregisters its listener.
        network.type = 1;
        network.listeners.iterator().next().onNetworkChanged(1);
        assertEquals(1, executed.size());
        assertTrue(network.listeners.isEmpty());
    }

    @Test
    public void replacingJobDropsThePendingOneOfItsTag() {
        scheduler.execute(new JobInfo("config", 1000, false, 0));
        scheduler.execute(new JobInfo("other", 1000, false, 0));
        // The true flag makes this replace the pending config job, so at 1000 ms only other has
        // run and config runs at 2000 ms; without the replacement, two jobs would run at 1000 ms.
        scheduler.execute(new JobInfo("config", 2000, true, 0));
        advance(1000);
        assertEquals(1, executed.size());
        advance(1000);
        assertEquals(2, executed.size());
    }
}

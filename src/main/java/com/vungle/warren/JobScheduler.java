/*
 * Schedules jobs against the uptime clock. execute copies a request, drops pending jobs with the
 * same tag when asked, and stores the copy with a due time of now plus its delay. processDueJobs
 * hands every due job to the executor, except jobs needing network type 1, which stay pending
 * while the monitor reports -1. It then posts a main-thread refresh for the earliest future due
 * time, and registers a network listener only while such jobs wait. Both the refresh and the
 * listener call processDueJobs again.
 */
package com.vungle.warren;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.vungle.warren.tasks.JobCreator;
import com.vungle.warren.tasks.JobInfo;
import com.vungle.warren.tasks.JobRunner;
import com.vungle.warren.tasks.runnable.JobRunnable;
import com.vungle.warren.tasks.store.JobStore;
import com.vungle.warren.utility.NetworkMonitor;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

class JobScheduler implements JobRunner {

    private static final String TAG = JobScheduler.class.getSimpleName();
    /**
     * Main-looper handler whose postAtTime takes a SystemClock.uptimeMillis time, the same clock
     * used for runAt.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private final JobStore jobStore;
    private final NetworkMonitor networkMonitor;
    private final NetworkMonitor.Listener refreshListener = new RefreshCallbackAdapter(this);
    private Executor executor;
    private JobCreator jobCreator;
    /**
     * A CopyOnWriteArrayList, so the loops below can remove entries while iterating: each
     * iteration walks a snapshot.
     */
    private List<ScheduledJob> pendingJobs;
    /**
     * Due time of the refresh most recently posted, or Long.MAX_VALUE when none was needed; used
     * to skip reposting the same time.
     */
    private long nextRunTime = Long.MAX_VALUE;
    private Runnable refreshRunnable;

    JobScheduler(JobCreator jobCreator, Executor executor, JobStore jobStore, NetworkMonitor networkMonitor) {
        this.jobCreator = jobCreator;
        this.executor = executor;
        this.jobStore = jobStore;
        pendingJobs = new CopyOnWriteArrayList<>();
        this.networkMonitor = networkMonitor;
        // The refresh runnable holds the scheduler weakly, so a callback still queued on the main
        // handler does not keep the scheduler reachable.
        this.refreshRunnable = new RefreshRunnable(new WeakReference<>(this));
    }

    @Override
    public void execute(JobInfo request) {
        synchronized (this) {
            // The request is copied and the copy's delay is set to zero, so the caller's object is
            // unchanged and the delay lives only in the computed due time.
            JobInfo task = request.copy();
            String id = task.getJobTag();
            long delay = task.getDelay();
            task.setDelay(0);
            //replace tags if asked
            if (task.shouldReplacePending())
                for (ScheduledJob job : pendingJobs)
                    if (job.task.getJobTag().equals(id)) {
                        Log.d(TAG, "replacing pending job with new " + id);
                        // Removing inside the loop is allowed because the copy-on-write iterator
                        // does not see the change, and every pending job with this tag is removed,
                        // not just the first.
                        pendingJobs.remove(job);
                    }
            // Example: a 5000 ms delay at uptime 100000 gives a due time of 105000. The pass that
            // follows lets a zero-delay job start at once.
            pendingJobs.add(new ScheduledJob(SystemClock.uptimeMillis() + delay, task));
            processDueJobs();
        }
    }

    final void processDueJobs() {
        synchronized (this) {
            final long currentTime = SystemClock.uptimeMillis();
            // Tracks the minimum due time among jobs not yet due; it stays Long.MAX_VALUE when no
            // job lies in the future.
            long nextRunTime = Long.MAX_VALUE;
            // Counts due jobs held back for lack of network.
            long count = 0;
            for (ScheduledJob scheduledJob : pendingJobs)
                if (currentTime >= scheduledJob.runAt) {
                    boolean pick = true;
                    // network type 1 jobs wait while the monitor reports -1 (no connection)
                    if (scheduledJob.task.getRequiredNetworkType() == 1)
                        if (networkMonitor.getNetworkType() == -1) {
                            pick = false;
                            count++;
                        }
                    if (pick) {
                        // The job leaves the pending list before it is handed to the executor, so
                        // a later pass cannot submit it a second time.
                        pendingJobs.remove(scheduledJob);
                        executor.execute(new JobRunnable(scheduledJob.task, jobCreator, this, jobStore));
                    }
                } else nextRunTime = Math.min(nextRunTime, scheduledJob.runAt);
            // Jobs held back for network do not affect nextRunTime; only a network change wakes
            // them. Because removeCallbacks runs before each post, at most one refresh stays
            // pending, and it is reposted only when the earliest time changes.
            if (nextRunTime != Long.MAX_VALUE && nextRunTime != this.nextRunTime) {
                //sets the refresh to be run at given time,
                //according to SystemClock.UptimeMillis()
                mainHandler.removeCallbacks(refreshRunnable);
                mainHandler.postAtTime(refreshRunnable, TAG, nextRunTime);
            }
            // Recorded on every pass, including Long.MAX_VALUE, so the comparison above always
            // checks against the previous pass's result.
            this.nextRunTime = nextRunTime;

            // The listener is registered only while at least one due job waits for a connection;
            // otherwise it is removed, so network events stop triggering passes.
            if (count > 0)
                networkMonitor.addListener(refreshListener);
            else
                networkMonitor.removeListener(refreshListener);
        }
    }

    /**
     * A pending job together with its due time in uptime milliseconds.
     */
    private static class ScheduledJob {
        private final long runAt;

        JobInfo task;

        ScheduledJob(long runAt, JobInfo task) {
            this.runAt = runAt;
            this.task = task;
        }
    }

    private static class RefreshRunnable implements Runnable {
        WeakReference<JobScheduler> scheduler;

        RefreshRunnable(WeakReference<JobScheduler> scheduler) {
            this.scheduler = scheduler;
        }

        @Override
        public void run() {
            // If the scheduler has been garbage collected, the refresh does nothing.
            JobScheduler scheduler = this.scheduler.get();
            if (scheduler != null) {
                scheduler.processDueJobs();
            }
        }
    }
}

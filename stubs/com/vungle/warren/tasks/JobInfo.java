// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren.tasks;

/**
 * A job request: its tag, delay in ms, whether it replaces a pending job of the same tag, and the
 * network it needs (1: any connection).
 */
public class JobInfo {
    private final String jobTag;
    private long delay;
    private final boolean replacePending;
    private final int requiredNetworkType;

    public JobInfo(String jobTag, long delay, boolean replacePending, int requiredNetworkType) {
        this.jobTag = jobTag;
        this.delay = delay;
        this.replacePending = replacePending;
        this.requiredNetworkType = requiredNetworkType;
    }

    public JobInfo copy() {
        return new JobInfo(jobTag, delay, replacePending, requiredNetworkType);
    }

    public String getJobTag() {
        return jobTag;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public boolean shouldReplacePending() {
        return replacePending;
    }

    public int getRequiredNetworkType() {
        return requiredNetworkType;
    }
}

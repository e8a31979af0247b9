// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren.tasks.runnable;

import com.vungle.warren.tasks.JobCreator;
import com.vungle.warren.tasks.JobInfo;
import com.vungle.warren.tasks.JobRunner;
import com.vungle.warren.tasks.store.JobStore;

public class JobRunnable implements Runnable {
    public JobRunnable(JobInfo jobInfo, JobCreator creator, JobRunner jobRunner, JobStore jobStore) {
    }

    @Override
    public void run() {
    }
}

/*
 * Provides the JobRunner as a JobScheduler that runs jobs made by the locator's JobCreator on the
 * SdkExecutors job executor, with a new JobPriorityHelper and the context's NetworkMonitor.
 */
package com.vungle.warren;

import com.vungle.warren.tasks.JobCreator;
import com.vungle.warren.tasks.JobRunner;
import com.vungle.warren.tasks.priority.JobPriorityHelper;
import com.vungle.warren.utility.NetworkMonitor;
import com.vungle.warren.utility.SdkExecutors;

class JobExecutorProvider extends ServiceLocator.Factory {
    final ServiceLocator module;

    JobExecutorProvider(ServiceLocator module) {
        module.super();
        this.module = module;
    }

    @Override
    public JobRunner create() {
        return new JobScheduler(
                module.getComponent(JobCreator.class),
                module.getComponent(SdkExecutors.class).getJobExecutor(),
                new JobPriorityHelper(),
                NetworkMonitor.getInstance(module.context));
    }
}

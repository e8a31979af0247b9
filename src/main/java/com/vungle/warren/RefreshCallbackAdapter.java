/*
 * Network listener that JobScheduler registers while due jobs wait for a connection; any
 * connectivity change reruns processDueJobs, whatever status is reported.
 */
package com.vungle.warren;

import com.vungle.warren.utility.NetworkMonitor;

class RefreshCallbackAdapter implements NetworkMonitor.Listener {
    final JobScheduler scheduler;

    RefreshCallbackAdapter(JobScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onNetworkChanged(int connectivityStatus) {
        scheduler.processDueJobs();
    }
}

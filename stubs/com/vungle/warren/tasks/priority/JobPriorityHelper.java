// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren.tasks.priority;

import com.vungle.warren.tasks.store.JobStore;

public class JobPriorityHelper implements JobStore {
}

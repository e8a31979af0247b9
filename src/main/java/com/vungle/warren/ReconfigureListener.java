/*
 * Turns the reconfig job's callback into a call to the static Vungle.reConfigure().
 */
package com.vungle.warren;

import com.vungle.warren.tasks.ReconfigJob;

final class ReconfigureListener implements ReconfigJob.ReconfigCall {
    @Override public void reConfigure() {
        Vungle.reConfigure();
    }
}

/*
 * Runnable that AsyncAdListener puts on its executor to forward an error for one placement to the
 * wrapped callback.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

class ErrorCallbackRunnable implements Runnable {
    final AsyncAdListener owner;
    final String placementId;
    final VungleException exception;

    ErrorCallbackRunnable(AsyncAdListener owner, String placementId,
                          VungleException exception) {
        this.owner = owner;
        this.placementId = placementId;
        this.exception = exception;
    }

    @Override
    public void run() {
        // Reads owner.delegate at run time; AsyncAdListener only submits this runnable after
        // finding the delegate non-null.
        owner.delegate.onError(placementId, exception);
    }
}

/*
 * Receives the outcome of loading an ad: onAdLoad with the id, or onError with the id and
 * exception.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface AdLoadCallback {
    void onAdLoad(String id);

    void onError(String id, VungleException exception);
}

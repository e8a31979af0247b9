/*
 * Receives playback events for an ad id: start, end with completion and call-to-action flags, or
 * an error.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface AdPlayCallback {
    void onAdEnd(String id, boolean completed, boolean isCTAClicked);

    void onAdStart(String id);

    void onError(String id, VungleException exception);
}

/*
 * Receives an asset operation's outcome: success, an error, or the file path once it is ready.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface AssetCallback {
    void onSuccess();

    void onError(VungleException exception);

    void onPathReady(String filePath);
}

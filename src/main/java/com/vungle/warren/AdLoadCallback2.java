/*
 * Receives an ErrorDetail result from a PersistenceStore callback and decides how an ad load for
 * the stored placement proceeds, using the placement id, callback and AdConfig captured at
 * construction.
 */
package com.vungle.warren;

import com.vungle.warren.model.ErrorDetail;
import com.vungle.warren.persistence.PersistenceStore;

final class AdLoadCallback2 implements PersistenceStore.SaveCallback<ErrorDetail> {
    final String placementId;
    final AdLoadCallback loadCallback;
    final AdConfig adConfig;

    AdLoadCallback2(String placementId, AdLoadCallback loadCallback, AdConfig adConfig) {
        this.placementId = placementId;
        this.loadCallback = loadCallback;
        this.adConfig = adConfig;
    }

    @Override
    public void onResult(ErrorDetail placement) {
        // A null result reports error code 10. A non-banner ad size reports code 30. Only a
        // non-null result with a banner size reaches Vungle.loadAdInternal.
        if (placement == null) {
            AdErrorReporter.onLoadError(placementId, loadCallback,
                    10);
        } else if (!AdConfig.AdSize.isBannerAdSize(adConfig.getAdSize())) {
            AdErrorReporter.onLoadError(placementId, loadCallback,
                    30);
        } else {
            Vungle.loadAdInternal(placementId, adConfig, loadCallback);
        }
    }
}

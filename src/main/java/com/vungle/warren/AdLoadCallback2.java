package com.vungle.warren;

import com.vungle.warren.model.ErrorDetail;
import com.vungle.warren.persistence.PersistenceStore;

/**
 * Save callback that decides whether an ad load goes ahead.
 */
final class AdLoadCallback2 implements PersistenceStore.SaveCallback<ErrorDetail> {
    final String placementId;
    final AdLoadCallback owner;
    final AdConfig adConfig;

    AdLoadCallback2(String placementId, AdLoadCallback owner, AdConfig adConfig) {
        this.placementId = placementId;
        this.owner = owner;
        this.adConfig = adConfig;
    }

    @Override
    public void onResult(ErrorDetail data) {
        // A null result fails with 10 and a non-banner size fails with 30. Only banner sizes reach
        // loadAdInternal.
        if (data == null) {
            AdErrorReporter.onLoadError(placementId, owner,
                    10);
        } else if (!AdConfig.AdSize.isBannerAdSize(adConfig.getAdSize())) {
            AdErrorReporter.onLoadError(placementId, owner,
                    30);
        } else {
            Vungle.loadAdInternal(placementId, adConfig, owner);
        }
    }
}

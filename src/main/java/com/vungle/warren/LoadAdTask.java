/*
 * Runnable behind an ad load request for one placement and ad size. It checks SDK initialization,
 * the stored placement record and that the requested size matches the placement's ad type. Then it
 * decides among playing the cached ad, redownloading its assets, reporting a snoozed placement, or
 * fetching new ad metadata. Every outcome reaches the PlaybackHost as either onSuccess or onError
 * with a numeric VungleException code.
 */
package com.vungle.warren;

import android.util.Log;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.ErrorDetail;
import com.vungle.warren.model.ResponseInfo;
import com.vungle.warren.persistence.DatabaseHelper;

class LoadAdTask implements Runnable {

    final JobScheduler2 manager;
    final PlaybackHost listener;
    final String placementId;
    final AdConfig.AdSize adSize;

    LoadAdTask(JobScheduler2 manager, PlaybackHost listener, String placementId, AdConfig.AdSize adSize) {
        this.manager = manager;
        this.listener = listener;
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    public void run() {
        // Runs before any store access, so an uninitialized SDK reports code 9 without touching
        // persistence.
        if (!manager.vungleStatus.isInitialized()) {
            listener.onError(new VungleException(9), placementId, null);
            return;
        }
        ErrorDetail placement = manager.persistenceStore.load(placementId, ErrorDetail.class).get();
        // A missing placement record stops the load with code 13.
        if (placement == null) {
            //placementId is not configured for this app
            listener.onError(new VungleException(13), placementId, null);
            return;
        }
        // Ad type 1 accepts only banner sizes and ad type 0 rejects them; either mismatch reports
        // code 28.
        if (placement.getAdType() == 1 && !AdConfig.AdSize.isBannerAdSize(adSize)) {
            if (listener != null) {
                listener.onError(new VungleException(28), placementId, null);
            }
            return;
        }
        if (placement.getAdType() == 0 && AdConfig.AdSize.isBannerAdSize(adSize)) {
            if (listener != null) {
                listener.onError(new VungleException(28), placementId, null);
            }
            return;
        }
        ResponseInfo adv = manager.persistenceStore.findAdForPlacement(placement.getId()).get();
        // A type 1 ad cached for a different size is deleted before the play/download decision
        // below, which then finds no cached ad.
        if (placement.getAdType() == 1 && adv != null && adv.getAdConfig().getAdSize() != adSize) {
            try {
                manager.persistenceStore.deleteAdvertisement(adv.getId());
            } catch (DatabaseHelper.DBException e) {
                listener.onError(new VungleException(26), placementId, null);
                return;
            }
            adv = null;
        }

        // Branch order matters: a playable ad wins, then a redownloadable one, then a placement
        // whose wake-up time is still ahead, and only otherwise a fresh metadata fetch.
        if (manager.canPlayAd(adv)) {
            listener.onSuccess(placementId, placement, adv);
        } else if (manager.canReDownload(adv)) {
            Log.d(JobScheduler2.TAG, "Found valid adv but not ready - downloading content");
            final CacheConfig cacheConfig = manager.sdkComponents.cacheConfig;
            // Here a null cache config also blocks the download, unlike the fresh-fetch path
            // below. Example: 40,000,000 available bytes against a default of 52,428,800 moves the
            // ad to state 4 and reports code 19.
            if (cacheConfig == null || manager.storage.getAvailableBytes() < cacheConfig.getDefaultCacheBytes()) {
                //No cache config or low available space
                if (adv.getState() != 4) {
                    try {
                        manager.persistenceStore.saveAndApplyState(adv, placementId, 4);
                    } catch (DatabaseHelper.DBException e) {
                        listener.onError(new VungleException(26), placementId, null);
                        return;
                    }
                }
                listener.onError(new VungleException(19), placementId, null);
                return;
            }

            // The placement is marked loading and the ad is reset to state 0 before its assets are
            // downloaded.
            manager.setLoading(placementId, true);
            if (adv.getState() != 0) {
                try {
                    manager.persistenceStore.saveAndApplyState(adv, placementId, 0);
                } catch (DatabaseHelper.DBException e) {
                    listener.onError(new VungleException(26), placementId, null);
                    return;
                }
            }
            manager.downloadAdAssets(adv, listener, placementId);
        } else if (placement.getWakeupTime() > System.currentTimeMillis()) {
            listener.onError(new VungleException(1), placementId, null);
            Log.w(JobScheduler2.TAG, "Placement " + placement.getId() + " is  snoozed");
            if (placement.isAutoCached()) {
                Log.d(JobScheduler2.TAG, "Placement " + placement.getId() + " is sleeping rescheduling it ");
                manager.scheduleLoad(placement.getId(), adSize, placement.getWakeupTime() - System.currentTimeMillis());
            }
        } else {
            Log.i(JobScheduler2.TAG, "didn't find cached adv for " + placementId + " downloading ");
            // Any ad still held here is moved to state 4 before new data is requested; a database
            // failure reports code 26 instead.
            if (adv != null) {
                try {
                    manager.persistenceStore.saveAndApplyState(adv, placementId, 4);
                } catch (DatabaseHelper.DBException e) {
                    listener.onError(new VungleException(26), placementId, null);
                    return;
                }
            }

            final CacheConfig cacheConfig = manager.sdkComponents.cacheConfig;
            // A null cache config skips this space check, so the fetch proceeds; with too little
            // space, auto-cached placements get code 18 and others code 17.
            if (cacheConfig != null && manager.storage.getAvailableBytes() < cacheConfig.getDefaultCacheBytes()) {
                listener.onError(new VungleException(placement.isAutoCached() ? 18 : 17), placementId, null);
                return;
            }

            Log.d(JobScheduler2.TAG, "No adv for placement " + placement.getId() + " getting new data ");
            manager.setLoading(placementId, true);
            // The placement is marked loading just before the metadata request and is passed the
            // shared SdkService.
            manager.fetchAdMetadata(placementId, adSize, listener, manager.sdkComponents.sdkService);
        }
    }
}

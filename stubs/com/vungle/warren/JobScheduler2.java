// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren;

import com.vungle.warren.downloader.Downloader;
import com.vungle.warren.model.ResponseInfo;
import com.vungle.warren.persistence.FileStorage;
import com.vungle.warren.persistence.PersistenceStore;
import com.vungle.warren.utility.SdkExecutors;

public class JobScheduler2 {
    static final String TAG = JobScheduler2.class.getSimpleName();

    final VungleStatus vungleStatus;
    final PersistenceStore persistenceStore;
    final FileStorage storage;
    final SdkComponents sdkComponents;

    public JobScheduler2(SdkExecutors sdkExecutors, PersistenceStore persistenceStore, VungleApiClient apiClient,
                         FileStorage storage, Downloader downloader, SdkComponents sdkComponents,
                         VungleStatus vungleStatus, ApiConfig apiConfig) {
        this.vungleStatus = vungleStatus;
        this.persistenceStore = persistenceStore;
        this.storage = storage;
        this.sdkComponents = sdkComponents;
    }

    boolean canPlayAd(ResponseInfo advertisement) {
        return false;
    }

    boolean canReDownload(ResponseInfo advertisement) {
        return false;
    }

    void setLoading(String placementId, boolean loading) {
    }

    void downloadAdAssets(ResponseInfo advertisement, PlaybackHost listener, String placementId) {
    }

    void scheduleLoad(String placementId, AdConfig.AdSize adSize, long delay) {
    }

    void fetchAdMetadata(String placementId, AdConfig.AdSize adSize, PlaybackHost listener, SdkService sdkService) {
    }
}

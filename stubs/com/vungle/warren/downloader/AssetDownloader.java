// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren.downloader;

import com.vungle.warren.CachePolicy;
import com.vungle.warren.persistence.FileStorage;

import java.util.Collections;
import java.util.List;

public class AssetDownloader implements Downloader {
    public AssetDownloader(FileStorage fileStorage, CleverCache cache, CachePolicy cachePolicy, long expiry) {
    }

    @Override
    public void init() {
    }

    @Override
    public List<DownloadRequest> getAllRequests() {
        return Collections.emptyList();
    }

    @Override
    public void cancel(DownloadRequest request) {
    }

    @Override
    public void cancelAll() {
    }
}

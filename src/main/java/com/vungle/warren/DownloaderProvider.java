/*
 * Builds the asset downloader, which shares one FileStorage among itself, a CleverCache and a
 * CachePolicy.
 */
package com.vungle.warren;

import com.vungle.warren.downloader.AssetDownloader;
import com.vungle.warren.downloader.CleverCache;
import com.vungle.warren.persistence.FileStorage;

import java.util.concurrent.TimeUnit;

class DownloaderProvider extends ServiceLocator.Factory {
    final ServiceLocator module;

    DownloaderProvider(ServiceLocator module) {
        module.super();
        this.module = module;
    }

    @Override
    Object create() {
        FileStorage fileStorage = module.getComponent(FileStorage.class);
        // TimeUnit.DAYS.toMillis(90) passes 7,776,000,000 ms; the 0.1f and the "clever_cache" name
        // go unchanged into CachePolicy and CleverCache.
        return new AssetDownloader(fileStorage, new CleverCache(fileStorage, "clever_cache"),
                new CachePolicy(fileStorage, module.getComponent(SdkComponents.class), 0.1f), TimeUnit.DAYS.toMillis(90));
    }
}

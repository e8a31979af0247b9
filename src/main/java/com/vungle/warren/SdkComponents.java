/*
 * Shared holder for the SDK service, init callback and cache config; volatile makes each write
 * visible to other threads.
 */
package com.vungle.warren;

public class SdkComponents {
    volatile SdkService sdkService;
    volatile AssetCallback initCallback;
    volatile CacheConfig cacheConfig;
}

/*
 * Immutable cache settings produced by CacheConfigBuilder. The private constructor copies all five
 * builder values into final fields, so a config never changes after build().
 */
package com.vungle.warren;

public final class CacheConfig {

    private final boolean isExternal;
    private final boolean isEnabled;

    private final long minCacheBytes;
    private final long defaultCacheBytes;
    private final long maxCacheBytes;

    public boolean isExternal() {
        return isExternal;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public long getMaxCacheBytes() {
        return maxCacheBytes;
    }

    public long getDefaultCacheBytes() {
        return defaultCacheBytes;
    }

    public long getMinCacheBytes() {
        return minCacheBytes;
    }

    private CacheConfig(CacheConfigBuilder cacheConfigBuilder) {
        defaultCacheBytes = cacheConfigBuilder.defaultCacheBytes;
        minCacheBytes = cacheConfigBuilder.minCacheBytes;
        isExternal = cacheConfigBuilder.isExternal;
        isEnabled = cacheConfigBuilder.isEnabled;
        maxCacheBytes = cacheConfigBuilder.maxCacheBytes;
    }

    public static class CacheConfigBuilder {
        /**
         * The two flags take Java's default of false; the byte limits start at the values below.
         */
        private boolean isExternal;
        private boolean isEnabled;
        private long minCacheBytes = 53477376;
        private long defaultCacheBytes = 52428800;
        private long maxCacheBytes = 104857600;

        /**
         * Each call makes a new CacheConfig from the builder's current values.
         */
        public CacheConfig build() {
            return new CacheConfig(this);
        }
    }


}

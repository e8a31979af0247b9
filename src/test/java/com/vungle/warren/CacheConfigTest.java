package com.vungle.warren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class CacheConfigTest {

    @Test
    public void builtWithoutChangesHoldsTheDefaults() {
        CacheConfig config = new CacheConfig.CacheConfigBuilder().build();
        assertEquals(53477376L, config.getMinCacheBytes());
        assertEquals(52428800L, config.getDefaultCacheBytes());
        assertEquals(104857600L, config.getMaxCacheBytes());
        assertFalse(config.isEnabled());
        assertFalse(config.isExternal());
    }
}

/*
 * Pins down how CleverCache reads the object under the clever_cache key of a JSON string. It
 * covers the defaults for missing or unreadable fields, which values turn the cache off, the null
 * result for unusable input, and that toJson and equals agree with parsing.
 */
package com.vungle.warren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CleverCacheTest {

    private static CleverCache parse(String cleverCache) {
        // Wraps the given object text under clever_cache, the key that fromJsonString looks for.
        return CleverCache.fromJsonString("{\"clever_cache\":" + cleverCache + "}");
    }

    @Test
    public void toJsonReadsBackAsAnEqualCache() {
        CleverCache cache = parse("{\"enabled\":false,\"clear_shared_cache_timestamp\":1700000000}");
        assertFalse(cache.isEnabled());
        assertEquals(1700000000L, cache.getClearSharedCacheTimestamp());
        // Reading toJson's output back through fromJsonString gives an equal cache, so toJson
        // writes the same clever_cache wrapper that parsing expects.
        assertEquals(cache, CleverCache.fromJsonString(cache.toJson()));
    }

    @Test
    public void missingOrUnreadableFieldsTakeTheDefaults() {
        CleverCache cache = parse("{}");
        assertTrue(cache.isEnabled());
        // Absent fields leave enabled true and the timestamp at -1; a timestamp string that is not
        // a number also falls back to -1.
        assertEquals(-1L, cache.getClearSharedCacheTimestamp());
        assertEquals(-1L, parse("{\"clear_shared_cache_timestamp\":\"soon\"}").getClearSharedCacheTimestamp());
    }

    @Test
    public void onlyAFalseValueDisables() {
        // The check ignores case, so FALSE disables the cache, but any other string, such as no,
        // leaves it on.
        assertFalse(parse("{\"enabled\":\"FALSE\"}").isEnabled());
        assertTrue(parse("{\"enabled\":\"no\"}").isEnabled());
        // Not a primitive, so it is not read even though it holds "false".
        assertTrue(parse("{\"enabled\":[\"false\"]}").isEnabled());
    }

    @Test
    public void nullMalformedOrMissingInputGivesNull() {
        // null, truncated JSON and JSON without a clever_cache key each give null rather than a
        // default cache.
        assertNull(CleverCache.fromJsonString(null));
        assertNull(CleverCache.fromJsonString("{\"clever_cache\":"));
        assertNull(CleverCache.fromJsonString("{\"other\":{}}"));
    }

    @Test
    public void equalsAndHashCodeAgree() {
        CleverCache cache = parse("{\"clear_shared_cache_timestamp\":5}");
        CleverCache same = parse("{\"enabled\":true,\"clear_shared_cache_timestamp\":5}");
        // A missing enabled field equals an explicit true, and the hash codes match; a difference
        // in either field breaks equality.
        assertEquals(cache, same);
        assertEquals(cache.hashCode(), same.hashCode());
        assertNotEquals(cache, parse("{\"enabled\":false,\"clear_shared_cache_timestamp\":5}"));
        assertNotEquals(cache, parse("{\"clear_shared_cache_timestamp\":6}"));
    }
}

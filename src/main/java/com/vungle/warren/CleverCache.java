/*
 * Holds the "clever_cache" settings, an enabled flag and a shared-cache clear timestamp, read from
 * a server JSON object or from a stored JSON string. toJson writes the fields under the same
 * "clever_cache" key that fromJsonString reads back through fromJsonObject. Instances are
 * immutable, and equals and hashCode compare both fields.
 */
package com.vungle.warren;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.vungle.warren.model.JsonUtils;

public class CleverCache {

    @SerializedName("enabled")
    private final boolean enabled;

    @SerializedName("clear_shared_cache_timestamp")
    private final long clearSharedCacheTimestamp;

    private CleverCache(boolean enabled, long clearSharedCacheTimestamp) {
        this.enabled = enabled;
        this.clearSharedCacheTimestamp = clearSharedCacheTimestamp;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getClearSharedCacheTimestamp() {
        return clearSharedCacheTimestamp;
    }

    public static CleverCache fromJsonObject(JsonObject jsonObject) {
        // A null return means there are no settings, so callers must handle null as well as a
        // CleverCache.
        if (!JsonUtils.hasNonNull(jsonObject, "clever_cache")) {
            return null;
        }

        // These defaults survive when a key is absent, so {"clever_cache":{}} yields enabled true
        // and timestamp -1.
        long clearSharedCacheTimestamp = -1L;
        boolean enabled = true;

        JsonObject cacheAsJson = jsonObject.getAsJsonObject("clever_cache");
        try {
            // A non-numeric string such as "abc" makes getAsLong throw NumberFormatException,
            // which is swallowed so the timestamp stays -1.
            if (cacheAsJson.has("clear_shared_cache_timestamp")) {
                clearSharedCacheTimestamp = cacheAsJson.get("clear_shared_cache_timestamp").getAsLong();
            }
        } catch (NumberFormatException ex) {
            // Do nothing
        }

        // Only a value that passes isJsonPrimitive() and reads "false" in any case disables the cache. Any other
        // value leaves it enabled.
        if (cacheAsJson.has("enabled")) {
            JsonElement enabledJson = cacheAsJson.get("enabled");
            if (enabledJson.isJsonPrimitive() &&
                    "false".equalsIgnoreCase(enabledJson.getAsString())) {
                enabled = false;
            }
        }

        return new CleverCache(enabled, clearSharedCacheTimestamp);
    }

    public String toJson() {
        Gson gson = new GsonBuilder().create();

        JsonObject jsonObject = new JsonObject();
        // Gson names the fields by their @SerializedName values, giving for example
        // {"clever_cache":{"enabled":true,"clear_shared_cache_timestamp":-1}}, which
        // fromJsonString can parse back.
        jsonObject.add("clever_cache", gson.toJsonTree(this));
        return jsonObject.toString();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        CleverCache that = (CleverCache) object;

        if (enabled != that.enabled) {
            return false;
        }
        if (clearSharedCacheTimestamp != that.clearSharedCacheTimestamp) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (enabled ? 1 : 0);
        // Folds the long's high and low 32 bits as Long.hashCode does; for enabled true and
        // timestamp -1 the fold is 0, so the hash is 31.
        result = 31 * result + (int) (clearSharedCacheTimestamp ^ (clearSharedCacheTimestamp >>> 32));
        return result;
    }

    /**
     * Returns null for null input or text that Gson rejects as malformed JSON; otherwise the
     * result is whatever fromJsonObject gives.
     */
    static CleverCache fromJsonString(String value) {
        if (value == null) {
            return null;
        }

        JsonObject jsonObject;
        try {
            jsonObject = new GsonBuilder().create().fromJson(value, JsonObject.class);
        } catch (JsonSyntaxException ex) {

            return null;
        }
        return fromJsonObject(jsonObject);
    }
}

// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren.model;

import com.google.gson.JsonObject;

public class JsonUtils {
    /**
     * True when the object holds the key with a value other than JSON null.
     */
    public static boolean hasNonNull(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull();
    }
}

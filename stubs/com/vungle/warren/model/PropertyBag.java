// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Named set of values.
 */
public class PropertyBag {
    private final String id;
    private final Map<String, Object> values = new HashMap<>();

    public PropertyBag(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }
}

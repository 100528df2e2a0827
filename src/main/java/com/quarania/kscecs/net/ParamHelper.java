/*
 * Fluent builder for request parameter maps; null values are dropped, so optional fields can be
 * chained without checks.
 */
package com.quarania.kscecs.net;

import java.util.HashMap;
import java.util.Map;

public class ParamHelper {
    private Map<String, Object> map;

    public ParamHelper() {
        map = new HashMap<>();
    }

    public ParamHelper put(String key, Object value) {
        if (value == null) return this;
        map.put(key, value);
        return this;
    }

    public Map<String, Object> getMap() {
        return map;
    }
}

package com.zalvonex.android.core.collections;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a {@link HashMap} by chained adds. A key added twice keeps the later value.
 */
public class MapBuilder<K, V> {
    private final Map<K, V> map = new HashMap<K, V>();

    public MapBuilder() {
    }

    public MapBuilder<K, V> add(K key, V value) {
        map.put(key, value);
        return this;
    }

    /**
     * The built map itself, not a copy and not wrapped read-only.
     */
    public Map<K, V> build() {
        return map;
    }
}

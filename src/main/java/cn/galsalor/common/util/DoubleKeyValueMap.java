/*
 * Stores values under a pair of keys in two levels: an outer concurrent map from the first key to
 * an inner concurrent map from the second key to the value. put creates an inner map when a first
 * key gets its first value, and remove(key1, key2) drops the inner map once it is empty. Only
 * these two methods are synchronized; reads, clear and remove(key1) use the concurrent maps
 * directly.
 */
package cn.galsalor.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 名 称：DoubleKeyValueMap<br>
 * 描 述：双主键Map<br>
 */
public class DoubleKeyValueMap<K1, K2, V> {
    private final ConcurrentMap<K1, ConcurrentMap<K2, V>> firstLevelMap;

    public DoubleKeyValueMap() {
        firstLevelMap = new ConcurrentHashMap<K1, ConcurrentMap<K2, V>>();
    }

    public void clear() {
        if (firstLevelMap.size() > 0) {
            for (ConcurrentMap<K2, V> secondLevelMap : firstLevelMap.values()) {
                secondLevelMap.clear();
            }
            firstLevelMap.clear();
        }
    }

    public boolean containsKey(K1 key1) {
        return firstLevelMap.containsKey(key1);
    }

    public boolean containsKey(K1 key1, K2 key2) {
        ConcurrentMap<K2, V> secondLevelMap = firstLevelMap.get(key1);
        if (secondLevelMap != null) {
            return secondLevelMap.containsKey(key2);
        }
        return false;
    }

    public V get(K1 key1, K2 key2) {
        ConcurrentMap<K2, V> result = firstLevelMap.get(key1);
        return (result == null) ? null : result.get(key2);
    }

    public ConcurrentMap<K2, V> get(K1 key1) {
        return firstLevelMap.get(key1);
    }

    public Collection<V> getAllValues() {
        ArrayList<V> values = null;
        Set<K1> keys = firstLevelMap.keySet();
        if (keys != null) {
            // keySet of a ConcurrentHashMap is never null, so a new list is always returned, and
            // it is empty when the map is empty. The list is a copy, whereas getAllValues(key1)
            // returns the inner map's live values view or null.
            values = new ArrayList<V>();
            for (K1 type : keys) {
                ConcurrentMap<K2, V> secondLevelMap = firstLevelMap.get(type);
                if (secondLevelMap != null) {
                    values.addAll(secondLevelMap.values());
                }
            }
        }
        return values;
    }

    public Collection<V> getAllValues(K1 key1) {
        ConcurrentMap<K2, V> result = firstLevelMap.get(key1);
        return (result == null) ? null : result.values();
    }

    public Set<K1> getFirstKeys() {
        return firstLevelMap.keySet();
    }

    /**
     * A call with any null argument stores nothing and gives no sign that it did nothing.
     */
    public synchronized void put(K1 key1, K2 key2, V value) {
        if (key1 != null && key2 != null && value != null) {
            ConcurrentMap<K2, V> result;
            if (firstLevelMap.containsKey(key1)) {
                result = firstLevelMap.get(key1);
                if (result != null) {
                    result.put(key2, value);
                    return;
                }
                result = new ConcurrentHashMap<K2, V>();
            } else {
                result = new ConcurrentHashMap<K2, V>();
            }
            // The pair goes into the new inner map before the map is published, so put never
            // exposes an empty inner map.
            result.put(key2, value);
            firstLevelMap.put(key1, result);
        }
    }

    public void remove(K1 key1) {
        firstLevelMap.remove(key1);
    }

    public synchronized void remove(K1 key1, K2 key2) {
        ConcurrentMap<K2, V> result = firstLevelMap.get(key1);
        if (result != null) {
            result.remove(key2);
        }
        // Also drops key1 when it has no inner map. After the last pair under key1 is removed,
        // key1 itself is gone, so containsKey(key1) turns false.
        if (result == null || result.isEmpty()) {
            firstLevelMap.remove(key1);
        }
    }

    /**
     * Counts pairs, not first keys: two first keys holding 3 and 2 entries give 5.
     */
    public int size() {
        int count = firstLevelMap.size();
        int total = 0;
        if (count == 0) {
            return 0;
        }
        for (ConcurrentMap<K2, V> map : firstLevelMap.values()) {
            total += map.size();
        }
        return total;
    }
}

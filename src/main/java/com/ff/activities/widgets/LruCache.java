/*
 * Synchronized map with a list of keys kept in access order, oldest first. get and put move a key
 * to the end, and put trims keys from the front until the size is within capacity.
 */
package com.ff.activities.widgets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Simple Least-Recently-Used cache
 */
@SuppressWarnings({"unchecked"})
public final class LruCache {
    private int capacity;
    private HashMap map = new HashMap();
    private List order = new ArrayList();

    public LruCache() {
    }

    public LruCache(final int capacity) {
        this.capacity = capacity;
    }

    public synchronized Object get(final Object key) {
        // The key is appended only if it was present, so a miss never enters the order list.
        if (order.remove(key)) {
            order.add(key); // moving to end
        }
        return map.get(key);
    }

    public synchronized void put(final Object key, final Object value) {
        order.remove(key);
        order.add(key);
        map.put(key, value);

        while (order.size() > capacity) {
            final Object key2Evict = order.remove(0);
            map.remove(key2Evict);
        }
    }
}

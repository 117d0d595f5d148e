package com.common.util;

import java.util.Vector;

/**
 * Hash codes that depend only on contents, so they match across processes for equal strings.
 */
public final class HashUtils {

    private HashUtils() {
    }

    public static int hash(Vector items) {
        int result = 1;
        for (int i = 0; i < items.size(); i++) {
            Object item = items.elementAt(i);
            result = 31 * result + (item == null ? 0 : item.hashCode());
        }
        return result;
    }
}

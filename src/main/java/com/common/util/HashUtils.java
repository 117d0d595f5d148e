package com.common.util;

import java.util.Vector;

/**
 * Hash codes that depend only on contents, so they match across processes for equal strings.
 */
public final class HashUtils {

    private HashUtils() {
    }

    /** The list hash of the elements (List.hashCode), which Vector computes. */
    public static int hash(Vector items) {
        return items.hashCode();
    }
}

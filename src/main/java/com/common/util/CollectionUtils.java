package com.common.util;

import java.util.Vector;

/**
 * Vector helpers.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** Copies the elements into the array, which must be large enough, and returns it. */
    public static Object[] toArray(Vector source, Object[] target) {
        source.copyInto(target);
        return target;
    }

    public static void copyInto(Vector source, Object[] target) {
        source.copyInto(target);
    }

    /** Returns a new vector with the same elements. */
    public static Vector copy(Vector source) {
        synchronized (source) {
            return new Vector(source);
        }
    }

    /** Replaces the target's elements with the source's. */
    public static void copy(Vector source, Vector target) {
        Vector elements = copy(source);
        target.removeAllElements();
        target.addAll(elements);
    }
}

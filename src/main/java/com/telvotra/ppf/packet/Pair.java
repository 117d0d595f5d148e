/*
 * Immutable holder of an int key and an arbitrary value; the no-argument constructor yields key 0
 * and a null value.
 */
package com.telvotra.ppf.packet;

public final class Pair {
    private int key;
    private Object value;

    public Pair() {
        key = 0;
        value = null;
    }

    public Pair(int k, Object v) {
        key = k;
        value = v;
    }

    public final int getKey() {
        return key;
    }

    public final Object getValue() {
        return value;
    }
}

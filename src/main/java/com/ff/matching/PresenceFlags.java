/*
 * Holds either no arrays (no-argument constructor) or two 30-slot boolean arrays (byte
 * constructor); the marker's value is never read, only the choice of constructor matters.
 */
package com.ff.matching;

public final class PresenceFlags {

    private final boolean isOpen;
    private final int size;
    private final boolean values[];
    private final boolean flags[];

    public PresenceFlags(byte marker) {
        size = 30;
        isOpen = false;
        flags = new boolean[size];
        values = new boolean[size];
    }

    public PresenceFlags() {
        isOpen = true;
        size = 0;
        values = null;
        flags = null;
    }


}

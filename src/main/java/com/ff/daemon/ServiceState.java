/*
 * Enumeration of three service lifecycle states held as shared constants. The private constructor
 * allows no other instances, so identity comparison is enough, and toString returns a readable
 * label.
 */
package com.ff.daemon;

public final class ServiceState {

    public static final ServiceState STARTED = new ServiceState("Started");
    public static final ServiceState PENDING_STOP = new ServiceState("Pending to stop");
    public static final ServiceState STOPPED = new ServiceState("Stopped");

    private ServiceState(String label) {
        this.label = label;
    }

    private final String label;

    @Override
    public final String toString() {
        return this.label;
    }
}

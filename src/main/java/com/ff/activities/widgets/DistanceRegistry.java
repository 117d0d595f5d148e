/*
 * Holds a distance value and pushes it to registered listeners. The shared instance is a static
 * field that stays null until setInstance is called.
 */
package com.ff.activities.widgets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Distance registry
 */
public final class DistanceRegistry {

    private static DistanceRegistry instance;

    public static DistanceRegistry getInstance() {
        return instance;
    }

    public static void setInstance(final DistanceRegistry instance) {
        DistanceRegistry.instance = instance;
    }

    private int distance = 2;
    private List listeners = new ArrayList();

    /**
     * Stores the value, then notifies every listener in registration order, even when the value
     * has not changed.
     */
    public void setDistance(final int distance) {
        this.distance = distance;
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            final DistanceListener l = (DistanceListener) it.next();
            l.onDistanceChanged(distance);
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice is notified twice; it also receives
     * the current distance at once.
     */
    public void addListener(final DistanceListener listener) {
        listeners.add(listener);
        listener.onDistanceChanged(distance);
    }

    public void removeListener(final DistanceListener listener) {
        listeners.remove(listener);
    }
}

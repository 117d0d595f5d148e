/*
 * Callback that receives the current distance from DistanceRegistry.
 */
package com.ff.activities.widgets;

/**
 * Distance listener
 */
public interface DistanceListener {
    public void onDistanceChanged(final int distance);
}

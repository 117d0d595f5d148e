package com.zentarel;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric keeps static fields from test to test, while the app expects each start in a new
 * process: before each test the global location tracker slot, which the app fills once per
 * process, is emptied again.
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field tracker = Class.forName("com.a.location.LocationTrackerRegistry").getDeclaredField("tracker");
            tracker.setAccessible(true);
            tracker.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.ff.activities.widgets;

/**
 * Placeholder holder
 */
public final class PlaceholderHolder {
}

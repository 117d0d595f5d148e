/*
 * Draws a boolean from the caller's Random; the private constructor blocks instances.
 */
package com.core.util;

import java.util.Random;

/**
 * Random helpers.
 */
public final class RandomUtils {

    private RandomUtils() {
    }

    public static boolean nextBoolean(Random random) {
        return random.nextBoolean();
    }
}

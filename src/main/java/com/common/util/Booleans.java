package com.common.util;

/**
 * Strict boolean parsing.
 */
public final class Booleans {

    private Booleans() {
    }

    /**
     * @throws IllegalArgumentException unless the text is "true" or "false"
     */
    public static boolean parse(String text) {
        if ("true".equals(text)) {
            return true;
        }
        if ("false".equals(text)) {
            return false;
        }
        throw new IllegalArgumentException("Not a boolean: " + text);
    }
}

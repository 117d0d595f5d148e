/*
 * Base int formatter returning the plain decimal string; subclasses override format.
 */
package com.ff.utils;

public class IntFormatter {
    public String format(int value) {
        return String.valueOf(value);
    }
}

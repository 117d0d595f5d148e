/*
 * Appends an int left-padded with zeros to at least minWidth characters; for example, 7 with width
 * 3 gives 007.
 */
package com.a.stats;

/**
 * Utility for zero-padding integers.
 */
public final class PaddingUtil {
    private PaddingUtil() {
    }

    public static void appendZeroPadded(StringBuffer buffer, int value, int minWidth) {
        String string = String.valueOf(value);
        // When the number is already that wide or wider, this is zero or negative and no zeros are
        // added.
        int leadingZeros = minWidth - string.length();
        for (int i = 0; i < leadingZeros; i++) {
            buffer.append("0");
        }
        buffer.append(string);
    }
}

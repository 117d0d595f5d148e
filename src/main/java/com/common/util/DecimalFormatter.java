package com.common.util;

import java.util.Locale;

/**
 * Formats numbers with a fixed count of decimals, given as a pattern such as "%0.3f" (three
 * decimals). The decimal point is always '.'.
 */
public final class DecimalFormatter {

    private final String format;

    public DecimalFormatter(String pattern) {
        int dot = pattern.indexOf('.');
        int end = pattern.indexOf('f', dot + 1);
        if (!pattern.startsWith("%") || dot < 0 || end < 0) {
            throw new IllegalArgumentException("Bad pattern: " + pattern);
        }
        int decimals = Integer.parseInt(pattern.substring(dot + 1, end));
        this.format = "%." + decimals + "f";
    }

    public String format(double value) {
        return String.format(Locale.US, format, Double.valueOf(value));
    }
}

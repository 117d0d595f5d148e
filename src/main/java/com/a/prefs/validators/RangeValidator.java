/*
 * Rejects, with IllegalArgumentException, any option value that is not a decimal int within the
 * bounds; Preferences.setString calls this before storing, so the old value stays.
 */
package com.a.prefs.validators;

import com.a.prefs.Validator;

/**
 * Accepts decimal integers within min..max (both included).
 */
public final class RangeValidator implements Validator {
    private final int min;
    private final int max;

    /**
     * The whole int range.
     */
    public RangeValidator() {
        this(Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public RangeValidator(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public final void validate(final String value) {
        int number;
        try {
            // Null fails here too, since parseInt throws NumberFormatException for it; "12" with
            // bounds 1..10 parses, then fails the range check.
            number = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not an integer: " + value);
        }
        if (number < min || number > max) {
            throw new IllegalArgumentException(value + " is out of range " + min + ".." + max);
        }
    }
}

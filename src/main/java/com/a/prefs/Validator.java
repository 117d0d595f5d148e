package com.a.prefs;

/**
 * @hide
 * interface defines checker for settings
 */
public interface Validator {

    /**
     * Rejects a value by throwing IllegalArgumentException; returning normally means the value is
     * accepted.
     */
    public void validate(final String value);
}

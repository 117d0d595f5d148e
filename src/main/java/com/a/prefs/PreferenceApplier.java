package com.a.prefs;

/**
 * Interface defines class which applies given setting change
 * to Preferences
 */
public interface PreferenceApplier {

    /**
     * Apply change to preferences
     * NB. You can get actual type of the option via option.type
     *
     * @param prefs       - parent instance of manager
     * @param changedOption - option which has been changed in preferences manager.
     * @param value       - string presentation of new setting
     */
    public void apply(final Preferences prefs, final Option changedOption, final String value);
}

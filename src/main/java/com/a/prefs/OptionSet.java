package com.a.prefs;

import com.common.util.ErrorReporter;

/**
 * Preferences scheme.
 * List of all available options for preferences object
 * Cannot be changed after creation
 */
public final class OptionSet {

    private final Option[] options;

    public OptionSet(Option[] schemes) {
        ErrorReporter.checkNotNull(schemes, "Schemes");
        this.options = schemes;
    }

    /**
     * Linear search by key. An unknown key throws IllegalArgumentException and never returns null.
     */
    public final Option getOption(String key) {
        Option[] settings = options;
        for (int i = 0; i < settings.length; i++) {
            Option setting = settings[i];
            if (setting.key.equals(key)) {
                return setting;
            }
        }
        throw new IllegalArgumentException("Option \'" + key + "\' is unknown");
    }

    /**
     * Returns the array held by this set, not a copy.
     */
    public final Option[] getOptions() {
        return options;
    }
}

package com.a.prefs;

import com.a.location.GeoPoint2;
import com.common.json.ContactFormatException;
import com.common.json.JsonObject;
import com.common.util.Booleans;
import com.common.util.ErrorReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Values of the options of an OptionSet, kept as strings. Each option starts at its default; a
 * new value must pass the option's validator, and every change is told to the appliers.
 * ConfigFile loads and saves the values as a JSON object keyed by option key.
 */
public class Preferences {

    private final OptionSet options;
    /** Values set, by key; a key may map to null. Unset keys have their default. */
    private final Map values = new HashMap();
    private final Vector appliers = new Vector();

    public Preferences(OptionSet options) {
        ErrorReporter.checkNotNull(options, "Options");
        this.options = options;
    }

    public final OptionSet getOptions() {
        return options;
    }

    /**
     * Returns the option of this set with the same key.
     *
     * @throws IllegalArgumentException if the option is not in the set
     */
    private Option known(Option option) {
        ErrorReporter.checkNotNull(option, "Option");
        return options.getOption(option.key);
    }

    public final String getString(Option option) {
        Option known = known(option);
        synchronized (values) {
            return values.containsKey(known.key) ? (String) values.get(known.key) : known.defaultValue;
        }
    }

    public final int getInt(Option option) {
        return Integer.parseInt(getString(option));
    }

    public final boolean getBoolean(Option option) {
        return Booleans.parse(getString(option));
    }

    /**
     * @return the stored point, or null if none is stored
     */
    public final GeoPoint2 getLocation(Option option) {
        String value = getString(option);
        return value == null ? null : GeoPoint2.parse(value);
    }

    /**
     * Stores a value (null where the validator takes it) and tells the appliers if it changed.
     *
     * @throws IllegalArgumentException if the option is unknown or its validator refuses the
     *         value; the old value stays
     */
    public final void setString(Option option, String value) {
        Option known = known(option);
        known.validator.validate(value);
        synchronized (values) {
            String old = values.containsKey(known.key) ? (String) values.get(known.key) : known.defaultValue;
            if (old == null ? value == null : old.equals(value)) {
                return;
            }
            values.put(known.key, value);
        }
        Object[] listeners;
        synchronized (appliers) {
            listeners = appliers.toArray();
        }
        for (int i = 0; i < listeners.length; i++) {
            ((PreferenceApplier) listeners[i]).apply(this, known, value);
        }
    }

    public final void setInt(Option option, int value) {
        setString(option, String.valueOf(value));
    }

    public final void setBoolean(Option option, boolean value) {
        setString(option, String.valueOf(value));
    }

    public final void addApplier(PreferenceApplier applier) {
        ErrorReporter.checkNotNull(applier, "Applier");
        synchronized (appliers) {
            appliers.addElement(applier);
        }
    }

    public final void removeApplier(PreferenceApplier applier) {
        synchronized (appliers) {
            appliers.removeElement(applier);
        }
    }

    /**
     * Takes the values of the set's options found in the data; a value the option's validator
     * refuses is skipped, so the option keeps its value.
     */
    public final void load(JsonObject data) {
        Option[] all = options.getOptions();
        for (int i = 0; i < all.length; i++) {
            if (data.has(all[i].key)) {
                try {
                    setString(all[i], data.getString(all[i].key, null));
                } catch (IllegalArgumentException e) {
                    ErrorReporter.report(e);
                }
            }
        }
    }

    /**
     * Returns the values of all options of the set, keyed by option key; null values are left
     * out.
     */
    public final JsonObject toConfigData() {
        JsonObject data = new JsonObject();
        Option[] all = options.getOptions();
        for (int i = 0; i < all.length; i++) {
            try {
                data.putOptional(all[i].key, getString(all[i]));
            } catch (ContactFormatException e) {
                ErrorReporter.report(e);
            }
        }
        return data;
    }
}

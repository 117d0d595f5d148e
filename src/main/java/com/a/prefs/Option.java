package com.a.prefs;

import com.common.util.ErrorReporter;
import com.a.prefs.validators.DelegatingValidator;
import com.a.prefs.validators.NonEmptyValidator;
import com.a.prefs.validators.NullSafeValidator;
import com.a.prefs.validators.RangeValidator;

/**
 * Preference option
 * Class is immutable (cannot be changed after being set)
 */
public final class Option {
    /**
     * Preference key - every consumer should have own key, the
     * more specific - the less confusion.
     */
    public final String key;
    /**
     * Default value for preference
     * should be checked by validator
     */
    public final String defaultValue;
    /**
     * concrete validator
     */
    public final Validator validator;
    /**
     * Type of settings
     */
    public final int type;

    public Option(String key, String defValue, Validator validator) {
        ErrorReporter.checkNotNull(key, "Key");
        ErrorReporter.checkNotNull(validator, "Value validator");
        // The default must pass the same validator as stored values. Only IllegalArgumentException
        // is rewrapped, and its message is replaced by a fixed one.
        try {
            validator.validate(defValue);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Default option value must pass validation");
        }
        this.key = key;
        this.defaultValue = defValue;
        this.validator = validator;
        // Type is fixed by the validator class, so any other Validator implementation always gets
        // type 4.
        this.type = computeType(validator);
    }

    // Type code derived from the validator: 0 non-empty string, 1 boolean,
    // 2 ranged integer, 3 nullable geopoint, 4 anything else
    private static int computeType(Validator validator) {
        if (validator instanceof NonEmptyValidator) {
            return 0;
        } else if (validator instanceof RangeValidator) {
            return 2;
        } else if (validator instanceof DelegatingValidator) {
            return 1;
        } else if (validator instanceof NullSafeValidator) {
            return 3;
        } else {
            return 4;
        }
    }

    public static Option integerOption(String key) {
        // Default 0 lies inside the full int range, so this never fails validation.
        return rangedIntegerOption(key, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * defaultValue must lie within min..max, or the constructor throws.
     */
    public static Option rangedIntegerOption(String key, int defaultValue, int min, int max) {
        return new Option(key, String.valueOf(defaultValue), new RangeValidator(min, max));
    }

    /**
     * defaultValue must be non-empty, or the constructor throws.
     */
    public static Option stringOption(String key, String defaultValue) {
        return new Option(key, defaultValue, new NonEmptyValidator());
    }

    public static Option booleanOption(String key, boolean isDebug) {
        return new Option(key, String.valueOf(isDebug), new DelegatingValidator());
    }

    /**
     * Equality and hash use only the key, which is what makes duplicate checks in OptionSetBuilder
     * key-based.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof Option) {
            Option other = (Option) obj;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }
}

package com.a.prefs.validators;

import com.a.location.GeoPoint2;
import com.a.prefs.Validator;

/**
 * Simple validator validates values, but allows null values
 */
public final class NullSafeValidator implements Validator {
    @Override
    public final void validate(final String value) {
        // null is accepted; any other value must parse as a GeoPoint2.
        if (value != null) {
            GeoPoint2.parse(value);
        }
    }
}

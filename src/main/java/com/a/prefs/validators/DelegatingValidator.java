package com.a.prefs.validators;

import com.common.util.Booleans;
import com.a.prefs.Validator;

/**
 * Simple validator validates that string from a setting can be parsed into boolean
 */
public final class DelegatingValidator implements Validator {
    @Override
    public final void validate(final String value) {
        // The parsed result is discarded; a value is rejected only if parsing throws.
        Booleans.parse(value);
    }
}

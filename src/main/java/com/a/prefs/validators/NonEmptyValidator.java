/*
 * Rejects, with IllegalArgumentException, any value that the imported isEmpty helper reports as
 * empty.
 */
package com.a.prefs.validators;

import com.common.util.FacebookPermissionChecker;
import com.a.prefs.Validator;

/**
 * Prevents any empty values
 */
public final class NonEmptyValidator implements Validator {
    /**
     * Both constructors leave allowEmpty false, so the emptiness check in validate always applies.
     */
    private final boolean allowEmpty;

    // default behaviour
    public NonEmptyValidator() {
        this.allowEmpty = false;
    }

    public NonEmptyValidator(byte ignored) {
        this();
    }

    @Override
    public final void validate(final String value) {
        if ((!this.allowEmpty) && (FacebookPermissionChecker.isEmpty(value))) {
            throw new IllegalArgumentException("Cannot be empty");
        }
    }
}

package com.ff.activities.widgets;

import java.util.regex.Pattern;

/**
 * E-mail address check: a local part, one "@" and a dotted domain, with no spaces.
 */
public final class EmailValidator {
    private static final Pattern ADDRESS =
        Pattern.compile("[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");

    private EmailValidator() {
    }

    public static boolean isValid(final String email) {
        return email != null && ADDRESS.matcher(email).matches();
    }
}

package com.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String, value and date helpers.
 */
public final class FacebookPermissionChecker {

    /** Date text form, as stored for birthdays. */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private FacebookPermissionChecker() {
    }

    /** Null or no characters. */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /** Null or only white space. */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    /** Equal values, where two nulls are equal. */
    public static boolean matches(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean hasChanged(Object oldValue, Object newValue) {
        return !matches(oldValue, newValue);
    }

    /** A Facebook user id or user name: letters, digits and dots. */
    public static boolean isValidFacebookId(String id) {
        if (isBlank(id)) {
            return false;
        }
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '.') {
                return false;
            }
        }
        return true;
    }

    /**
     * @throws IllegalArgumentException if the text is not a yyyy-MM-dd date
     */
    public static Date parseDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date: " + text);
        }
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }
}

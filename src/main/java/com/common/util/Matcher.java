package com.common.util;

/**
 * Tells whether two values match.
 */
public interface Matcher {

    boolean matches(Object first, Object second);
}

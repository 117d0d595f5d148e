package com.telvotra.ppf.session;

import com.telvotra.ppf.ConfigLoadException;

/**
 * Auxiliary structure for storing temporary value holders
 */
public final class ValueHolder {
    /**
     * The underlying value
     */
    private Object value = null;

    /**
     * Returns container contents
     * @return container contents
     * @throws ConfigLoadException if the container is empty
     */
    public final Object getValue() throws ConfigLoadException {
        // null marks the holder as empty, so a stored null is indistinguishable from no value.
        // Code 1 is "Have no answer." in ProxyConnection's table.
        if (value == null) {
            throw new ConfigLoadException(1, "Container empty.");
        }
        return value;
    }

    /**
     * Sets container contents
     * @param val New contents
     */
    public final void setValue(final Object val) {
        // Passing null empties the holder again.
        value = val;
    }

    /**
     * Returns whether the container is empty
     * @return true if empty, false otherwise
     */
    public final boolean isEmpty() {
        return value == null;
    }
}

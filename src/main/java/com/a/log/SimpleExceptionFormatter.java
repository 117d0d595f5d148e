/*
 * Renders a throwable as its unqualified class name plus quoted message, e.g. IOException:
 * "closed"; null gives a fixed text.
 */
package com.a.log;

/**
 * Very simple exception formatter
 */
public final class SimpleExceptionFormatter implements ExceptionFormatter {

    @Override
    public final String format(Throwable things) {
        String ret;
        if (things == null) {
            ret = "Exception: null";
        } else {
            String name = things.getClass().getName();
            // With no dot, lastIndexOf gives -1, so the whole name is kept.
            name = name.substring(name.lastIndexOf('.') + 1);
            ret = (name + ": \"" + things.getMessage() + '\"');
        }
        return ret;
    }
}

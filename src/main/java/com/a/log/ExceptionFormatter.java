package com.a.log;

/**
 * Simple interface of pluggable exception formatter
 */
public interface ExceptionFormatter {
    /**
     * Both formatters shown accept null and return placeholder text for it.
     */
    String format(Throwable throwable);
}

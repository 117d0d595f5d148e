package com.common.json;

/**
 * Thrown when a JSON text or value does not have the expected form.
 */
public class ContactFormatException extends Exception {

    public ContactFormatException(String message) {
        super(message);
    }
}

/*
 * Base checked exception for connection failures; it keeps only the wrapped exception's message,
 * and does not store that exception as its cause.
 */
package com.telvotra.ppf.connection.net.exception;

public class ConnectionException extends Exception {

	public ConnectionException(Exception e) {
		super(e.getMessage());
	}

}

/*
 * Connection exception subtype for transport failures, carrying the wrapped exception's message.
 */
package com.telvotra.ppf.connection.net.exception;

public final class TransportException extends ConnectionException {

	public TransportException(Exception e) {
		super(e);
	}

}

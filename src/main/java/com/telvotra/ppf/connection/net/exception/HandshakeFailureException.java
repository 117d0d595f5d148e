/*
 * Connection exception subtype for handshake failures, carrying the wrapped exception's message.
 */
package com.telvotra.ppf.connection.net.exception;

public final class HandshakeFailureException extends ConnectionException {

	public HandshakeFailureException(Exception e) {
		super(e);
	}

}

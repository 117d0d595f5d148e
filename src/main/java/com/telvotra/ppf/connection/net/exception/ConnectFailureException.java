/*
 * Checked exception for a failed connect attempt; ConnectTask catches it and retries.
 */
package com.telvotra.ppf.connection.net.exception;

public final class ConnectFailureException extends ConnectionException {

	public ConnectFailureException(Exception e) {
		super(e);
	}

}

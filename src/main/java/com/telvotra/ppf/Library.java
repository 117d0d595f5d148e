package com.telvotra.ppf;

/**
 * Guards framework calls that need the framework to be running.
 */
public final class Library {

	/**
	 * @throws IllegalStateException when the framework is not started or has been released
	 */
	public static void check() {
		if (!ProxyState.getInstance().isRunning()) {
			throw new IllegalStateException("PPF library is not running.");
		}
	}
}

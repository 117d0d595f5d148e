/*
 * Wraps a direct peer's host string as a value object whose equality, hash code and string form
 * all come from that host alone.
 */
package com.telvotra.ppf;

/**
 * Network address (host) of a direct peer.
 */
public final class Endpoint {

	private final String host;

	public Endpoint(String host) {
		this.host = host;
	}

	public final String getHost() {
		return host;
	}

	@Override
	public final boolean equals(Object o) {
		return o instanceof Endpoint && host.equals(((Endpoint) o).host);
	}

	@Override
	public final int hashCode() {
		return host.hashCode();
	}

	@Override
	public final String toString() {
		return host;
	}
}

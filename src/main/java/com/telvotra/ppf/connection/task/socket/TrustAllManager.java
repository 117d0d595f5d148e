/*
 * X509 trust manager whose checks throw nothing, so it accepts any client or server certificate
 * chain, and which reports no accepted issuers.
 */
package com.telvotra.ppf.connection.task.socket;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {

	private SecureSocketOpener owner;

	TrustAllManager(SecureSocketOpener owner) {
		this.owner = owner;

	}

	@Override
	public final void checkClientTrusted(X509Certificate[] cert, String authType) {
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] cert, String authType) {
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}

}

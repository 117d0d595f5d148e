/*
 * Wraps a Connection's already connected socket in a TLS socket, runs the handshake and returns
 * the result as a new TcpConnection. The SSL context uses the platform's default key and trust
 * managers, and host name checking is enabled before the handshake. If the context cannot be
 * created, the error is logged and null is returned instead of a connection.
 */
package com.telvotra.ppf.connection.task.socket;

import com.telvotra.ppf.connection.net.Connection;
import com.telvotra.ppf.connection.net.TcpConnection;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Upgrades an open plain socket connection to a TLS connection
 *
 */
public final class SecureSocketOpener {

	/**
	 * Supplies the socket, host and port that the TLS layer is built over.
	 */
	private final Connection task;

	public SecureSocketOpener(Connection task) {
		this.task = task;
	}

	/**
	 * Logs the error and returns null if TLS is unavailable or init fails; callers must handle
	 * null.
	 */
	private SSLSocketFactory createTrustAllFactory() {

		// Use the platform's default trust managers
		try {
			final SSLContext sc = SSLContext.getInstance("TLS");
			// Null key and trust managers select the platform defaults, so certificates are
			// checked against the default trust store.
			sc.init(null, null, new SecureRandom());
			return sc.getSocketFactory();
		} catch (NoSuchAlgorithmException e) {
			AndroidLogger.getInstance().error(ServiceType.TREX,
					"Trust all sertificates 1: " + e);
		} catch (KeyManagementException e) {
			AndroidLogger.getInstance().error(ServiceType.TREX,
					"Trust all certificates 2: " + e);
		}

		return null;
	}

	public final Connection openSecureSocket() throws IOException {

		final SSLSocketFactory sslFactory = createTrustAllFactory();
		Connection accepted = null;

		if (sslFactory != null) {
			AndroidLogger.getInstance().trace(ServiceType.TREX,
					"Request to secure connection received!");
			// autoClose is true, so closing the TLS socket also closes the underlying plain
			// socket.
			final SSLSocket s = (SSLSocket) sslFactory.createSocket(
					(Socket) task.getSocket(), task.getHost(),
					task.getPort(), true);

			final SSLParameters params = s.getSSLParameters();
			// HTTPS endpoint identification makes the handshake check that the certificate matches
			// the host name.
			params.setEndpointIdentificationAlgorithm("HTTPS");
			s.setSSLParameters(params);

			final HandshakeListener listener = new HandshakeListener(this, s);
			s.addHandshakeCompletedListener(listener);
			// The timeout is set before startHandshake so handshake reads give up after 16 s; it
			// stays on the returned socket.
			s.setSoTimeout(16000);
			// Blocks until the handshake finishes or throws; on completion the listener notifies
			// threads waiting on the socket.
			s.startHandshake();
			// These mirror the linger, no-delay and keep-alive settings ConnectTask applies to
			// plain sockets.
			s.setSoLinger(false, 0);
			s.setTcpNoDelay(true);
			s.setKeepAlive(false);
			s.setReceiveBufferSize(64 * 1024);
			accepted = new TcpConnection(s);
		}

		return accepted;

	}

}

/*
 * Wakes all threads waiting on a shared lock object when a TLS handshake completes;
 * SecureSocketOpener passes the socket itself as that lock.
 */
package com.telvotra.ppf.connection.task.socket;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

final class HandshakeListener implements HandshakeCompletedListener {

	private Object lock;
	private SecureSocketOpener owner;

	public HandshakeListener(SecureSocketOpener owner, Object lock) {
		this.owner = owner;
		this.lock = lock;
	}

	@Override
	public final void handshakeCompleted(HandshakeCompletedEvent e) {
		synchronized (lock) {
			lock.notifyAll();
		}
	}
}

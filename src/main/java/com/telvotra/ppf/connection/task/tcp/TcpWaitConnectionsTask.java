/*
 * Accepts connections from the server's listener in an endless loop and hands each accepted one to
 * the server. A HandshakeFailureException skips only that connection. Any other exception reports
 * an error to the server and cancels the task, which is the loop's only exit.
 */
package com.telvotra.ppf.connection.task.tcp;

import com.telvotra.ppf.packet.TcpServer;
import com.telvotra.ppf.connection.net.Connection;
import com.telvotra.ppf.connection.net.Listener;
import com.telvotra.ppf.connection.net.exception.HandshakeFailureException;

public final class TcpWaitConnectionsTask extends TcpTask {
	
	public TcpWaitConnectionsTask(final TcpServer _server) {
		super(_server);
	}
	
	@Override
	public final void run() {
		try {
			final Listener listener = server.getListener();
			while (true) {
				boolean mustSend = false;
				Connection c = null;
				try {
					c = listener.accept();
					// Set only after accept returns, so a failed handshake leaves it false and no
					// connection is added.
					mustSend = true;
				} catch (HandshakeFailureException e) {}
				if (mustSend)
					server.addConnection(c);
			}
		} catch (Exception e) {
			server.notifyError("TcpServerWaitConnectionsTask exception: " + e + ", for: " + server);
			cancel();
		}
	}
}

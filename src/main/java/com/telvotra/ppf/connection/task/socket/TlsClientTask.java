/*
 * Upgrades the client's existing connection to TLS through SecureSocketOpener. It then hands the
 * new connection, with plain stream wrappers, to the client through setAccepted. Any exception
 * disconnects the client and cancels the task.
 */
package com.telvotra.ppf.connection.task.socket;

import com.telvotra.ppf.packet.StreamInput;
import com.telvotra.ppf.packet.StreamOutput;
import com.telvotra.ppf.packet.TcpClient;
import com.telvotra.ppf.connection.net.Connection;
import com.telvotra.ppf.connection.task.AbstractTask;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

public final class TlsClientTask extends SocketTask {

	public TlsClientTask(TcpClient connection, AbstractTask parent) {
		super(connection, parent);
	}

	@Override
	public final void run() {
		try {
			SecureSocketOpener opener = new SecureSocketOpener(
					connection.getConnection());

			Connection c = opener.openSecureSocket();
			// If openSecureSocket returned null, getInputStream throws a NullPointerException, and
			// the catch turns it into a disconnect.
			connection.setAccepted(c, new StreamInput(c.getInputStream()),
					new StreamOutput(c.getOutputStream()));

		} catch (Exception e) {
			AndroidLogger.getInstance().info(
					ServiceType.TREX,
					"TcpClientTlsSecureConnectionTask exception:" + e
							+ ", for: " + connection);
			connection.handleDisconnect("Exception: " + e);
			cancel();
		}
	}

}

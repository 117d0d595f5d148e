/*
 * Abstract base for tasks bound to one TcpServer, which is kept in a final protected field for
 * subclasses to use.
 */
package com.telvotra.ppf.connection.task.tcp;

import com.telvotra.ppf.packet.TcpServer;
import com.telvotra.ppf.connection.task.AbstractTask;

public abstract class TcpTask extends AbstractTask {

	protected final TcpServer server;
	
	public TcpTask(final TcpServer _server) {
		this.server = _server;
	}
	
}

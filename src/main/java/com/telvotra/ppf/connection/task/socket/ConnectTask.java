/*
 * Opens the client's TCP connection on the calling thread, tunes the socket, then hands it and its
 * stream wrappers to the TcpClient through setConnected. Each attempt's connection is passed to
 * setConnecting before connect is called. Any failure is reported through setConnectFailed and
 * marks the task cancelled, including an interrupt before starting or during a retry pause.
 */
package com.telvotra.ppf.connection.task.socket;

import com.telvotra.ppf.packet.StreamInput;
import com.telvotra.ppf.packet.StreamOutput;
import com.telvotra.ppf.packet.TcpClient;
import com.telvotra.ppf.connection.net.TcpConnection;
import com.telvotra.ppf.connection.net.exception.ConnectFailureException;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

public final class ConnectTask extends SocketTask {

	public ConnectTask(TcpClient connection) {
		super(connection);
	}

	@Override
	public final void run() {
		try {
			// If the thread is already interrupted, no socket is opened.
			if(Thread.currentThread().isInterrupted() == true) {
				throw new InterruptedException(this + "interrupted");
			}

			TcpConnection c;

			int tryNum = 0;
			while(true) {
				// A new TcpConnection is made for each attempt, so a failed socket is never
				// reused.
				c = new TcpConnection();
				connection.setConnecting(c);
				try {
					c.connect(connection.getHost(), connection.getPort());
					break;
				} catch (ConnectFailureException e) {
					AndroidLogger.getInstance().info(ServiceType.TREX, "ConnectTask::run exception:" + e + ", tryNum: " + tryNum);
					// Failures 1 to 5 pause 400 ms and retry. The sixth failure makes tryNum 6 and
					// is rethrown, so there are at most six attempts and 2 s of pauses.
					if(++tryNum > 5) {
						throw e;
					} else {
						Thread.sleep(400);
					}
				}
			}

			// Tuning runs only after a successful connect; the 1000 ms timeout makes a blocking
			// read fail after 1 s without data.
			c.disableLinger();
			c.enableNoDelay();
			c.disableKeepAlive();
			c.enlargeReceiveBuffer();
			c.setTimeout(1000);

			connection.setConnected(c, new StreamInput(c.getInputStream()), new StreamOutput(c.getOutputStream()));

		} catch (Exception e) {
			AndroidLogger.getInstance().info(ServiceType.TREX, "ConnectTask exception:" + e + ", for: " + connection);
			connection.setConnectFailed("Exception: " + e);
			cancel();
		}
	}

}

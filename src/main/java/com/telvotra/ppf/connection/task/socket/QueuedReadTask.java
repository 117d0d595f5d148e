package com.telvotra.ppf.connection.task.socket;

import com.telvotra.ppf.packet.TcpClient;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.util.ByteArrayVector;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * Packet reading task that also queues outgoing packet data
 * and sends it while waiting for input
 *
 */
public final class QueuedReadTask extends ReadPacketTask {

	private ByteArrayVector queue;

	public QueuedReadTask(TcpClient connection) {
		super(connection);
		queue = new ByteArrayVector();
	}

	public final void addPacketData(byte[] data) {
		synchronized (queue) {
			queue.add(data);
			AndroidLogger.getInstance().trace(ServiceType.TREX, "addPacketData. size: " + data.length + ", count: " + queue.size());
		}
	}

	@Override
	public final void readBytes(byte[] buffer) throws IOException, InterruptedException {
		int bytesRead = 0;
		int r = 0;

		while (bytesRead < buffer.length) {
			try {
				r = input.read(buffer, bytesRead, buffer.length - bytesRead);
				if (r != -1) {
					bytesRead += r;
				} else {
					throw new IOException("No data in stream");
				}
			} catch (final InterruptedIOException e) {
				// possible only if connection.setTimeout is set
				// on connection
				if (Thread.currentThread().isInterrupted() == true) {
					throw new InterruptedException();
				}
				flushSendQueue();
			}
		}
	}

	/**
	 * Writes all queued packet data to the output and clears the queue.
	 *
	 */
	public final void flushSendQueue() throws IOException {
		synchronized (queue) {
			for (int i = 0; i < queue.size(); ++i) {
				byte[] packetData = queue.getBytes(i);
				output.write(packetData);
				AndroidLogger.getInstance().trace(ServiceType.TREX, "writeSendQueue. size: " + packetData.length);
			}
			queue.clear();
		}
	}

}

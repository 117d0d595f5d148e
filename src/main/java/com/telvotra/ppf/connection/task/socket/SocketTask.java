package com.telvotra.ppf.connection.task.socket;

import com.telvotra.ppf.packet.ByteSource;
import com.telvotra.ppf.packet.TcpClient;
import com.telvotra.ppf.connection.task.AbstractTask;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * Base class for all Socket tasks carrying {@link TcpClient}
 *
 * Contains external method for waiting for data to be received
 *
 */
public abstract class SocketTask extends AbstractTask {

	public static void readFully(ByteSource in, byte[] buffer) {

		int bytesRead = 0;
		int r = 0;
		try {
			while (bytesRead < buffer.length) {
				try {
					r = in.read(buffer, bytesRead, buffer.length - bytesRead);
					if (r != -1) {
						bytesRead += r;
					} else {
						throw new IOException("No data in stream");
					}
				} catch (final InterruptedIOException e) {
					// possible only if connection.setTimeout is set
					// on connection
					throw e;
				}
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}

	protected final TcpClient connection;

	protected SocketTask(TcpClient connection) {
		this.connection = connection;
	}

	protected SocketTask(TcpClient connection, AbstractTask parent) {
		super(parent);
		this.connection = connection;
	}

}

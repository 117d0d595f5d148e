package com.ff.proximity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Custom request sent to the server.
 */
final class Request {
    /**
     * Reference to a connection.
     */
    private SocketConnection connection;

    /**
     * Raw stream.
     */
    private final ByteArrayOutputStream buffer;

    /**
     * Output stream.
     */
    private final PrefixedOutputStream output;

    /**
     * Constructs a request object.
     * 
     * @param connection
     *            a reference to connection
     * @param requestType
     *            an integer, defining the type of the request
     * @throws IOException
     *             is thrown, when there is an error of connection
     */
    public Request(final SocketConnection connection, final int requestType)
	    throws IOException {
	this.connection = connection;

	this.buffer = new ByteArrayOutputStream();
	this.output = new PrefixedOutputStream(this.buffer);
	// The request type is always the first int of the body, ahead of anything written through
	// getOutput.
	this.output.writeInt(requestType);
    }

    /**
     * Returns an output stream, where header is already written.
     * 
     * @return an output stream to write into
     */
    public final PrefixedOutputStream getOutput() {
	return this.output;
    }

    /**
     * Pushes through the request and returns a response.
     * 
     * @return a response stream
     * @throws IOException
     *             is thrown, when there is an error of connection
     */
    public final PrefixedInputStream sendAndReceive() throws IOException {
	// The write and the read of the reply both happen under the connection monitor. A concurrent
	// request therefore cannot interleave its bytes or take this request's reply.
	synchronized (this.connection) {
	    // Flushed so every field written so far is in buffer before it is copied.
	    this.output.flush();
	    PrefixedOutputStream.writeBytes(this.connection.output,
		    this.buffer.toByteArray());
	    this.connection.output.flush();

	    // The reply is one length-prefixed frame. It is read completely and then parsed from
	    // memory.
	    byte[] data = PrefixedInputStream.readBytes(this.connection.input);
	    return new PrefixedInputStream(new ByteArrayInputStream(data));
	}
    }
}

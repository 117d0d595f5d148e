package com.telvotra.ppf.io.stream;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link LineReader} that wraps around a {@link DataInputStream}
 */
public final class DataLineReader extends LineReader {
	/**
	 * The stream it wraps
	 */
	private DataInputStream stream;

	/**
	 * Constructs a {@link DataLineReader} from an input stream
	 * @param s the stream to read lines from
	 */
	public DataLineReader(final InputStream s) {
		if (s == null)
			throw new NullPointerException("[AbstractFileLineReader::ctr] stream is null");

		// A new object is not opened yet, so this passes. markOpened comes only after the wrapper
		// exists, so readLine never sees a null stream.
		this.checkOpenState(false);
		stream = new DataInputStream(s);
		this.markOpened();
	}

	/**
	 * @see LineReader#readLine()
	 */
	@Override
	public final String readLine() throws IOException {
		this.checkOpenState(true);
		// DataInputStream.readLine turns each byte into one char with no charset, and returns null
		// at end of stream.
		return stream.readLine();
	}
}

package com.telvotra.ppf.io.stream;

import java.io.IOException;

/**
 * Basic interface for a class that reads lines of text
 */
public abstract class LineReader extends OpenableStream {
	/**
	 * Protected so only subclasses construct it. Instances start unopened until a subclass calls
	 * markOpened.
	 */
	protected LineReader() {
	}

	/**
	 * Returns the next line of text or null on end of stream/file
	 * @return next line of text or null on end of stream/file
	 * @throws IOException on error
	 */
	public abstract String readLine() throws IOException;
}

package com.telvotra.ppf.io.stream;

/**
 * Base for streams that track whether they have been opened
 */
public abstract class OpenableStream {
	/**
	 * Whether the stream is opened. Set by markOpened()
	 */
	private boolean opened = false;

	protected OpenableStream() {
	}

	/**
	 * Marks this stream as opened
	 */
	protected final void markOpened() {
		opened = true;
	}

	/**
	 * Checks the open state
	 * 
	 * @param checkOpened the expected open state
	 */
	protected final void checkOpenState(final boolean checkOpened) {
		// Passing true requires an opened stream and false an unopened one. A mismatch throws,
		// with the message chosen by the expected state.
		if (opened != checkOpened) {
			if (!checkOpened) {
				throw new RuntimeException("Stream not opened");
			} else {
				throw new RuntimeException("Stream already opened");
			}
		}
	}
}

/*
 * Writes each record's message to a given stream followed by a newline, flushing every time. I/O
 * errors on write and close are swallowed, so a broken stream drops records without notice.
 */
package com.a.log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Simple stream log channel
 */
public final class StreamLogChannel implements LogChannel {

    private DataOutputStream output;

    /**
     * Creates new stream channel for given stream
     *
     * @param out - stream to write into
     */
    public StreamLogChannel(OutputStream out) {
        if (out == null) {
            throw new IllegalArgumentException("Output stream cannot be null");
        }
        output = new DataOutputStream(out);
    }

    @Override
    public final void close() {
        try {
            output.close();
        } catch (IOException e2) {
        }
    }

    @Override
    public final void write(LogRecord log) {
        try {
            // getBytes uses the platform default charset. Unlike the socket channel there is no
            // failure flag, so every record tries the stream again.
            output.write(log.getMessage().getBytes());
            output.write("\n".getBytes());
            output.flush();
        } catch (IOException e) {
        }
    }
}

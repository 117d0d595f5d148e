package com.a.log;

/**
 * Just a simple log channel, which is used by default.
 */
public final class ConsoleLogChannel implements LogChannel {
    private boolean closed = false;

    public ConsoleLogChannel() {
    }

    @Override
    public final void close() {
        this.closed = true;
    }

    @Override
    public final void write(LogRecord rec) {
        // After close every record is ignored; nothing reopens the channel.
        if (!this.closed) System.out.println(rec.getMessage());
    }
}

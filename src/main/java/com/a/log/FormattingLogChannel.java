/*
 * Wraps another channel. Each record is rebuilt so its message becomes the formatter's output for
 * the whole record, with tag, level and thread copied. close is passed straight on.
 */
package com.a.log;

/**
 * Channel formats give log records using formatter and writes output into channel
 */
public final class FormattingLogChannel implements LogChannel {
    private LogFormatter formatter;
    private LogChannel channel;


    public FormattingLogChannel(LogFormatter formatter, LogChannel channel) {
        if (formatter == null) throw new IllegalArgumentException("Formatter is null");
        if (channel == null) throw new IllegalArgumentException("Channel is null");
        this.formatter = formatter;
        this.channel = channel;
    }

    @Override
    public final void close() {
        channel.close();
    }

    @Override
    public final void write(LogRecord record) {
        // The rebuilt record gets a fresh timestamp taken here, not the original's.
        channel.write(new LogRecord(record.getTag(), formatter.format(record), record.getLevel(), record.getThread()));
    }

}

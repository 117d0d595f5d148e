package com.a.log;

import java.util.Vector;

/**
 * Composite channel
 * <p/>
 * Note that class implementation is _not_ thread safe
 * Before passing it to Logger use configure method
 */
public final class CompositeLogChannel implements LogChannel {
    private Vector channels = new Vector();

    public CompositeLogChannel() {
    }

    @Override
    public final void close() {
        for (int i = 0; i < channels.size(); i++) {
            ((LogChannel) channels.elementAt(i)).close();
        }
    }

    @Override
    public final void write(LogRecord log) {
        // Channels are written in the order added; an exception from one skips the rest for that
        // record.
        for (int i = 0; i < channels.size(); i++) {
            ((LogChannel) channels.elementAt(i)).write(log);
        }
    }

    public final void addChannel(LogChannel channel) {
        channels.addElement(channel);
    }

    public final void removeChannel(LogChannel channel) {
        // Removes only the first equal entry if a channel was added twice.
        channels.removeElement(channel);
    }

}

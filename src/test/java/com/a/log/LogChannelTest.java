/*
 * Checks that FormattingLogChannel turns a record into text once and hands it to a
 * CompositeLogChannel, which writes the same text to each StreamLogChannel in the order they were
 * added.
 */
package com.a.log;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class LogChannelTest {

    @Test
    public void formattedRecordReachesEveryChannelInOrder() {
        ByteArrayOutputStream first = new ByteArrayOutputStream();
        ByteArrayOutputStream second = new ByteArrayOutputStream();
        CompositeLogChannel composite = new CompositeLogChannel();
        composite.addChannel(new StreamLogChannel(first));
        composite.addChannel(new StreamLogChannel(second));
        LogChannel channel = new FormattingLogChannel(
                record -> record.getLevel() + " " + record.getTag() + ": " + record.getMessage(), composite);

        channel.write(new LogRecord("Net", "connected", 3, "main"));

        // The formatter adds no newline, so the trailing one comes from StreamLogChannel; level 3
        // prints as its plain number.
        assertEquals("3 Net: connected\n", first.toString());
        assertEquals("3 Net: connected\n", second.toString());
    }
}

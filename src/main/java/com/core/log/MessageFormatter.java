/*
 * Turns a log record into one text line: the record's timestamp as local clock time to the
 * millisecond, then its thread, tag and message.
 */
package com.core.log;

import com.a.log.LogFormatter;
import com.a.log.LogRecord;
import com.a.stats.PaddingUtil;

import java.util.Calendar;

/**
 * Formats a record as "HH:MM:SS.mmm [thread] tag: message".
 */
public final class MessageFormatter implements LogFormatter {

    @Override
    public String format(LogRecord record) {
        // Calendar.getInstance uses the default time zone, so the clock fields below are local
        // time.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(record.getTimestamp());
        StringBuffer buffer = new StringBuffer();
        // HOUR_OF_DAY is the 24-hour field, 0 to 23, so no AM/PM marker is needed.
        PaddingUtil.appendZeroPadded(buffer, time.get(Calendar.HOUR_OF_DAY), 2);
        buffer.append(':');
        PaddingUtil.appendZeroPadded(buffer, time.get(Calendar.MINUTE), 2);
        buffer.append(':');
        PaddingUtil.appendZeroPadded(buffer, time.get(Calendar.SECOND), 2);
        buffer.append('.');
        PaddingUtil.appendZeroPadded(buffer, time.get(Calendar.MILLISECOND), 3);
        buffer.append(" [").append(record.getThread()).append("] ");
        buffer.append(record.getTag()).append(": ").append(record.getMessage());
        return buffer.toString();
    }
}

/*
 * Maps each record's integer level to an Android log priority: 0 and 1 go to error, 2 to warning,
 * 3 to info, 4 is dropped, and any other value, negative ones included, goes to verbose.
 */
package com.a.log;

import android.util.Log;

/**
 * Log channel writing into the Android log.
 */
public final class AndroidLogChannel implements LogChannel {

    public AndroidLogChannel() {
    }

    @Override
    public final void close() {
    }

    @Override
    public final void write(LogRecord rec) {
        switch (rec.getLevel()) {
            case 0:
            case 1:
                Log.e(rec.getTag(), rec.getMessage());
                break;
            case 2:
                Log.w(rec.getTag(), rec.getMessage());
                break;
            case 3:
                Log.i(rec.getTag(), rec.getMessage());
                break;
            case 4:
                // level 4 is not written
                break;
            default:
                Log.v(rec.getTag(), rec.getMessage());
                break;
        }
    }
}

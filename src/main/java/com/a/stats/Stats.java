/*
 * Keeps accumulated timing per tag as Timing entries in a static table and renders them as text.
 * reset and report are synchronized on the class, so a report never sees a half-cleared table.
 */
package com.a.stats;

import com.common.util.DecimalFormatter;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Class to help with block performance measurement
 */
public final class Stats {
    private static final DecimalFormatter formatter = new DecimalFormatter("%0.3f");
    private static Hashtable timings = new Hashtable();
    private static Hashtable spareTimings = new Hashtable();

    /**
     * Resets performance statistics
     */
    public synchronized static void reset() {
        timings.clear();
    }


    /**
     * Give performance report of current history
     *
     * @return String - report
     */
    public synchronized static String report() {
        // Hashtable key order is unspecified, so report lines come out in no set order.
        java.util.Enumeration enumer = timings.keys();
        StringBuffer buf = new StringBuffer();
        while (enumer.hasMoreElements()) {
            String tag = (String) enumer.nextElement();
            Timing timing = (Timing) timings.get(tag);

            buf.append('"').append(tag).append('"');
            buf.append(" time=").append(formatter.format(timing.totalTime));
            buf.append(" count=").append(timing.count);
            // Average is totalTime divided by count, e.g. 1.5 over 3 calls gives 0.5; a count of
            // zero makes this double division give NaN or infinity.
            buf.append(" average=").append(formatter.format(timing.totalTime / timing.count));
            buf.append('\n');
        }
        return buf.toString();
    }
}

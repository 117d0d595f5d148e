/*
 * Formats a throwable as its simple class name, the first stack frame whose class lies under this
 * formatter's parent package, and the quoted message. After that come up to extraFrames following
 * frames, one per line.
 */
package com.a.log;

/**
 * Stack trace formatter
 */
public final class StackTraceFormatter implements ExceptionFormatter {
    private int extraFrames = 0;


    /**
     * Creates stack trace formatter which displays 0 extra frames
     * beyond exception information
     */
    public StackTraceFormatter() {
        this(0);
    }

    /**
     * Creates stack trace formatter which displays given number of extra stack frames
     *
     * @param extraFrames number of extra stack frames to display
     */
    public StackTraceFormatter(int extraFrames) {
        this.extraFrames = extraFrames;
    }

    @Override
    public final String format(final Throwable things) {
        // A null throwable yields the text null.
        String result = "null";
        if (things != null) {

            StringBuilder buf = new StringBuilder();
            buf.append(things.getClass().getSimpleName());

            // The last package segment is cut off, e.g. com.a.log becomes com.a; a name without a
            // dot is kept whole.
            String packageName = this.getClass().getPackage().getName();
            int indx = packageName.lastIndexOf('.');
            packageName = packageName.substring(0, ((indx < 0) ? packageName.length() : indx));

            StackTraceElement[] ste = things.getStackTrace();
            int topFrameIndx = 0;
            // Skips library and platform frames until one starts with that prefix; if none
            // matches, topFrameIndx ends equal to the length and the location part is left out.
            for (; (topFrameIndx < ste.length) && (!ste[topFrameIndx].getClassName().startsWith(packageName)); topFrameIndx++) {
                // empty
            }
            if (topFrameIndx < ste.length) {
                StackTraceElement ste0 = ste[topFrameIndx];
                String className = ste0.getClassName();
                className = className.substring(className.lastIndexOf('.') + 1);
                buf.append(" at ").append(className).append('.').append(ste0.getMethodName()).append(" line: ").append(ste0.getLineNumber()).append(' ');
            }
            buf.append('\"').append(things.getMessage()).append('\"');
            int count = this.extraFrames;
            // Extra frames start right after the top frame. For example, extraFrames 2 with the
            // top at index 3 prints indices 4 and 5 if they exist. A zero or negative count prints
            // none. With no matching frame the loop does not run.
            for (int i = topFrameIndx + 1; (i <= topFrameIndx + count) && (i < ste.length); i++) {
                StackTraceElement ste0 = ste[i];
                String className = ste0.getClassName();
                className = className.substring(className.lastIndexOf('.') + 1);
                buf.append('\n');
                buf.append("  at ").append(className).append('.').append(ste0.getMethodName()).append(" line: ").append(ste0.getLineNumber()).append(' ');
            }
            result = buf.toString();
        }
        return result;
    }
}

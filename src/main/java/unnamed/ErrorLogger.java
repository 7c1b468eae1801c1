/*
 * Logs caught exceptions.
 */
package unnamed;

import android.util.Log;

public final class ErrorLogger {
    /**
     * The message is the prefix followed by the exception's toString, at debug level with no stack
     * trace.
     */
    public static void log(Exception e, String prefix, String tag) {
        Log.d(tag, prefix + e);
    }

    /**
     * Adds nothing to log; it and logError write the same line under the same tag.
     */
    public static void logException(Exception e, String prefix, String tag) {
        log(e, prefix, tag);
    }

    public static void logError(Exception e, String prefix, String tag) {
        log(e, prefix, tag);
    }

    /** The measuring units in ordinal order: 1 is metric, 2 imperial. */
    public static int[] enumValues(int count) {
        // Values start at 1, not 0: count 3 gives {1, 2, 3}, and count 0 gives an empty array.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) values[i] = i + 1;
        return values;
    }
}

/*
 * Debug logging under one tag; a message is formatted only when debug logging is enabled for that
 * tag, so disabled calls cost no formatting.
 */
package cn.fenvonix.timechoice;

import android.util.Log;

/**
 * printf-style debug log of the calendar views.
 */
public final class Logger {
    private static final String TAG = "TimeChoice";

    private Logger() {
    }

    public static void d(String fmt, Object... args) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, String.format(fmt, args));
        }
    }

    public static void debug(String fmt, Object... args) {
        d(fmt, args);
    }
}

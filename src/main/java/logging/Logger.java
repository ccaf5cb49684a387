package logging;

import android.util.Log;

/**
 * The older program's log: one tag, messages to logcat. Debug and trace lines are written only
 * after {@link #setup()} (called by the application at start); info and errors always.
 */
public final class Logger {
    private static final String TAG = "VpnApp";

    private static volatile boolean sVerbose;

    private Logger() {
    }

    public static void setup() {
        sVerbose = true;
    }

    public static void log(String message) {
        debug(message);
    }

    public static void debug(String message) {
        if (sVerbose) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void debugValue(Object value) {
        debug(String.valueOf(value));
    }

    public static void trace(String message) {
        if (sVerbose) {
            Log.v(TAG, String.valueOf(message));
        }
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    public static void logError(Throwable error) {
        error(error);
    }
}

package util;

import android.util.Log;

/**
 * Debug log lines, as model.IdleModel writes them.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

}

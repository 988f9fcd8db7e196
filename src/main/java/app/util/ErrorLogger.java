/*
 * Writes a throwable and its stack trace to the Android error log.
 */
package app.util;

import android.util.Log;

public class ErrorLogger {
    public static void log(Throwable t) {
        Log.e("ErrorLogger", String.valueOf(t), t);
    }
}

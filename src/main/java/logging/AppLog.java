package logging;

import android.util.Log;

/**
 * The speech SDK's log, written only while enabled.
 */
public class AppLog {
    public static boolean enabled = true;

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }
}

/*
 * Checks for the Android main thread and queues work on it through one shared Handler bound to the
 * main Looper. post queues the runnable even when called on that thread already.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * The main (UI) thread.
 */
public class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static boolean isCurrent() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}

package helper;

import android.os.Handler;
import android.os.Looper;

import model.Result;
import response.ResponseHandler;

/**
 * Builds and delivers the Results of the picture translation client.
 */
public class TranslateUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Result errorResult(int code, String message) {
        Result result = new Result(code);
        result.msg = message;
        return result;
    }

    /** Hands the result to the handler on the main thread. */
    public static void deliver(final Result result, final ResponseHandler handler) {
        if (handler != null) {
            mainHandler.post(() -> handler.onResult(result));
        }
    }

    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

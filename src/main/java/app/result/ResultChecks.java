package app.result;

import android.text.TextUtils;

/**
 * Only a non-empty text is worth speaking.
 */
public class ResultChecks {
    public static boolean isValid(Object content) {
        return content instanceof CharSequence && !TextUtils.isEmpty((CharSequence) content);
    }
}

/*
 * Handles recognition and translation results for the speech screen: it hides the loading view and
 * shows the recognized and translated text, or shows a toast when the record reports an error.
 */
package app.base;

import androidx.annotation.NonNull;

import com.zalnotor.translate.ui.activity.SpeechTranslateActivity;

import language.LanguageCodes;
import translation.SpeechSupport;
import app.asr.ResultCallback;
import app.result.ResultRecord;
import util2.AppUtils;

public class SpeechTranslateResultCallback implements ResultCallback {
    public final SpeechTranslateActivity activity;

    public SpeechTranslateResultCallback(SpeechTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyResult(int resultCode, @NonNull ResultRecord result) {
        if (resultCode == 1) {
            return;
        }

        // Only result code 0 goes on; code 1 and every other code are dropped without touching the
        // UI.
        if (resultCode != 0) {
            return;
        }

        activity.runOnUiThread(new DelayedViewRunnable(activity.layoutLoading, 1));
        if (result.getCode() == 0) {
            activity.sourceText = result.result;
            // transResult is cast, so it must hold a String or be null.
            activity.targetText = (String) result.transResult;
            // The play button is shown, and hasTranslateResult set, only when the target
            // language's engine code supports speech output.
            if (SpeechSupport.isSupported(LanguageCodes.toEngineCode(activity.targetCode))) {
                activity.hasTranslateResult = true;
                activity.runOnUiThread(new DelayedViewRunnable(activity.resultPlayButton, 0));
            }
            activity.showView(activity.translateResultLl);
            activity.resultSourceTv.setText(activity.sourceText);
            activity.resultContentTv.setText(activity.targetText);
        } else {
            AppUtils.showToast(activity, activity.getResources().getString(2131689602));
        }
    }
}

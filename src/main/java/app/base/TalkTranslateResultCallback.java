/*
 * Handles recognition and translation results for the talk screen. It hides the loading view,
 * copies the texts and metadata into the activity's speechDelegate record, and adds a result view
 * when that record is valid. An error record shows a toast instead.
 */
package app.base;

import androidx.annotation.NonNull;

import com.zalnotor.translate.ui.activity.TalkTranslateActivity;

import language.LanguageCodes;
import translation.SpeechSupport;
import app.asr.ResultCallback;
import app.result.ResultRecord;
import util2.AppUtils;

public class TalkTranslateResultCallback implements ResultCallback {
    public final TalkTranslateActivity activity;

    public TalkTranslateResultCallback(TalkTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyResult(int resultCode, @NonNull ResultRecord result) {
        if (resultCode == 1) {
            return;
        }

        // Codes other than 0 are dropped, and the loading view is left as it is.
        if (resultCode != 0) {
            return;
        }

        activity.runOnUiThread(new DelayedViewRunnable(activity.layoutLoading, 2));
        if (result.getCode() == 0) {
            // Without a delegate the result is discarded, though the loading view is already
            // hidden.
            if (activity.speechDelegate == null) {
                return;
            }
            activity.speechDelegate.setSourceText(result.result);
            activity.speechDelegate.setTargetText((String) result.transResult);
            // The date is stored in whole seconds, so a clock value of 5,999 ms becomes 5.
            activity.speechDelegate.setDate(System.currentTimeMillis() / 1000);
            activity.speechDelegate.setPlatform(activity.defaultEngine);
            activity.speechDelegate.setTalk_id(result.uuid);

            // speechInProgress is only set when the target language supports speech output, while
            // the result view depends only on isValidRecord.
            if (SpeechSupport.isSupported(LanguageCodes.toEngineCode(activity.targetCode))) {
                activity.speechInProgress = true;
            }
            if (AppUtils.isValidRecord(activity.speechDelegate)) {
                TalkTranslateActivity.addResultView(activity);
            }
        } else {
            AppUtils.showToast(activity, activity.getResources().getString(2131689602));
        }
    }
}

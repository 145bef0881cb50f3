package app.base;

import androidx.annotation.NonNull;

import com.zalnotor.translate.ui.activity.TalkTranslateActivity;

import language.LanguageCodes;
import speech.TranslateResultCallback;
import translation.SpeechSupport;
import translation.TranslateResult;
import util.AppUtils;

public class TalkTranslateResultCallback implements TranslateResultCallback {
    public final TalkTranslateActivity activity;

    public TalkTranslateResultCallback(TalkTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTranslateResult(int resultCode, @NonNull TranslateResult result) {
        if (resultCode == 1) {
            return;
        }

        if (resultCode != 0) {
            return;
        }

        // Mode 2 hides the loading layout once a completed result arrives.
        activity.runOnUiThread(new DelayedViewRunnable(activity.layoutLoading, 2));
        if (result.getCode() == 0) {
            // Without a speech delegate the result is dropped after the loading view is hidden.
            if (activity.speechDelegate == null) {
                return;
            }
            activity.speechDelegate.setSourceText(result.sourceText);
            activity.speechDelegate.setTargetText((String) result.targetText);
            // The date is stored in whole seconds since the epoch.
            activity.speechDelegate.setDate(System.currentTimeMillis() / 1000);
            activity.speechDelegate.setPlatform(activity.defaultEngine);
            activity.speechDelegate.setTalk_id(result.talkId);

            if (SpeechSupport.isSupported(LanguageCodes.toEngineCode(activity.targetCode))) {
                activity.speechInProgress = true;
            }
            // The result view is added only when saving succeeded.
            if (AppUtils.saveSpeech(activity.speechDelegate)) {
                TalkTranslateActivity.addResultView(activity);
            }
        } else {
            AppUtils.showToast(activity, activity.getResources().getString(2131689602));
        }
    }
}

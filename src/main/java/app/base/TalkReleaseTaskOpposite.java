/*
 * Delayed task for the target-language talk button after a long press. It sets retryPending,
 * changes the hint text and, while sourceEnabled is still false from the press and permissions
 * pass, starts a session.
 */
package app.base;

import com.zalnotor.translate.ui.activity.TalkTranslateActivity;

import language.LanguageCodes;

public class TalkReleaseTaskOpposite implements Runnable {
    public final TalkTranslateActivity activity;

    public TalkReleaseTaskOpposite(TalkTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.retryPending = true;
        activity.speakButtonTips.setText(activity.getResources().getString(2131689634));
        if (!activity.sourceEnabled && TalkTranslateActivity.checkPermissions(activity)) {
            TalkTranslateActivity.startSpeechSession(activity);
            if (activity.defaultEngine == 1) {
                // The language pair is swapped, so engine 1 recognizes the target language and
                // translates into the source language.
                activity.speechClient.startRecognition(LanguageCodes.toEngineCode(activity.targetCode),
                        LanguageCodes.toEngineCode(activity.sourceCode));
            }
        }
    }
}

/*
 * Delayed task that runs once the source-language talk button has been held for longPressTimeout.
 * It sets retryPending, changes the hint text and, while autoPlay is still false from the press
 * and permissions pass, starts a speech session.
 */
package app.base;

import com.zalnotor.translate.ui.activity.TalkTranslateActivity;

import language.LanguageCodes;

public class TalkReleaseTask implements Runnable {
    public final TalkTranslateActivity activity;

    public TalkReleaseTask(TalkTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.retryPending = true;
        activity.speakButtonTips.setText(activity.getResources().getString(2131689634));
        if (!activity.autoPlay && TalkTranslateActivity.checkPermissions(activity)) {
            TalkTranslateActivity.startSpeechSession(activity);
            if (activity.defaultEngine == 1) {
                // Engine 1 also starts recognition from the source language into the target
                // language.
                activity.speechClient.startRecognition(LanguageCodes.toEngineCode(activity.sourceCode),
                        LanguageCodes.toEngineCode(activity.targetCode));
            }
        }
    }
}

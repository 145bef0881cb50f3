/*
 * Handles the buttons on a talk result. One copies the text to the clipboard with a toast, one
 * opens the text in a full-screen activity under the "data" extra, and one asks the speech client
 * to read it aloud. Empty or null text is ignored by the first two.
 */
package app.base;

import android.content.Intent;
import android.text.TextUtils;

import com.zalnotor.translate.ui.activity.FullScreenResultActivity;
import com.zalnotor.translate.ui.activity.TalkTranslateActivity;

import callback.SpeakListener;
import settings.TalkSettings;
import app.asr.RecognizerListener;
import util2.AppUtils;
import util2.ClipboardUtils;

public class TalkResultListener implements SpeakListener {
    public final TalkTranslateActivity activity;
    public final TalkSettings resultView;

    public TalkResultListener(TalkTranslateActivity activity, TalkSettings resultView) {
        this.activity = activity;
        this.resultView = resultView;
    }

    @Override
    public void onShareClick(String text) {
        if (!TextUtils.isEmpty(text)) {
            ClipboardUtils.copyToClipboard(activity, text);
            AppUtils.showToast(activity, activity.getResources().getString(2131689517));
        }
    }

    @Override
    public void onSlowPlayClick(String text) {
        if (!TextUtils.isEmpty(text)) {
            Intent intent = new Intent(activity, FullScreenResultActivity.class);
            intent.putExtra("data", text);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onPlayClick(String text) {
        // Speech output is only used with engine 1 and when the result view allows it.
        if (activity.defaultEngine == 1 && resultView.enabled) {
            try {
                // Only errors reported through onError reach the user, as a toast; a success does
                // nothing here, and an exception thrown by fetchResult itself is swallowed.
                activity.speechClient.fetchResult(text, new RecognizerListener() {
                    @Override
                    public void onSuccess(String audioPath) {
                    }

                    @Override
                    public void onError(String audioPath, int errorCode, String errorMessage) {
                        AppUtils.showToast(activity, activity.getResources().getString(2131689609));
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }
}

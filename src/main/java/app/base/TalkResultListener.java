package app.base;

import android.content.Intent;
import android.text.TextUtils;

import com.zalnotor.translate.ui.activity.FullScreenResultActivity;
import com.zalnotor.translate.ui.activity.TalkTranslateActivity;

import listener.TalkResultActions;
import settings.TalkSettings;
import speech.TalkCallback;
import util.AppUtils;
import util.ClipboardUtils;

public class TalkResultListener implements TalkResultActions {
    public final TalkTranslateActivity activity;
    public final TalkSettings callback;

    public TalkResultListener(TalkTranslateActivity activity, TalkSettings callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCopy(String text) {
        // Empty or null text copies nothing and shows no toast.
        if (!TextUtils.isEmpty(text)) {
            ClipboardUtils.copy(activity, text);
            AppUtils.showToast(activity, activity.getResources().getString(2131689517));
        }
    }

    @Override
    public void onShowFullScreen(String text) {
        if (!TextUtils.isEmpty(text)) {
            Intent intent = new Intent(activity, FullScreenResultActivity.class);
            intent.putExtra("data", text);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onTranslateRequest(String text) {
        // Speech output is only used with engine 1 and when the setting is enabled.
        if (activity.defaultEngine == 1 && callback.enabled) {
            try {
                activity.speechClient.speak(text, new TalkCallback() {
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

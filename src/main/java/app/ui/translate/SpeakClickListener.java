/*
 * Forwards a play tap from a speech item to its SpeakListener. It passes the string given at
 * construction, not the item's translated text.
 */
package app.ui.translate;

import android.view.View;

import callback.SpeakListener;

/***
 * 播放语音按钮事件
 */
public class SpeakClickListener implements View.OnClickListener {

    public final SpeechItemView view;
    public final String text;

    public SpeakClickListener(SpeechItemView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        SpeakListener listener = view.listener;
        if (listener != null) {
            listener.onPlayClick(text);
        }
    }
}

/*
 * Forwards a slow-playback tap from a compact speech item to its SpeakListener. It passes the
 * item's translated text, read at click time.
 */
package app.ui.translate;

import android.view.View;

import callback.SpeakListener;

/***
 * 语音慢播事件
 */
public class CompactSlowSpeakClickListener implements View.OnClickListener {

    public final SpeechItemCompactView view;

    public CompactSlowSpeakClickListener(SpeechItemCompactView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SpeakListener listener = view.listener;
        if (listener != null) {
            listener.onSlowPlayClick(view.targetText);
        }
    }
}

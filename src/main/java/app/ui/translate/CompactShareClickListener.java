/*
 * Forwards a share tap from a compact speech item to the item's SpeakListener, passing the item's
 * current translated text.
 */
package app.ui.translate;

import android.view.View;

import callback.SpeakListener;

/***
 * 分享内容按钮事件
 */
public class CompactShareClickListener implements View.OnClickListener {

    public final SpeechItemCompactView view;

    public CompactShareClickListener(SpeechItemCompactView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SpeakListener listener = view.listener;
        // Taps made before a listener is registered are dropped.
        if (listener != null) {
            listener.onShareClick(view.targetText);
        }
    }
}

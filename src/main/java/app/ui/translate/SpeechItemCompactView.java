/*
 * Compact row view for one speech entry. It inflates its layout, shows the entry's source and
 * translated text, and routes its play, slow-play and share buttons to the registered
 * SpeakListener through small listener classes. Those listeners read listener and targetText from
 * this view on each click, so a listener set after construction still takes effect.
 */
package app.ui.translate;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalnotor.translate.data.SpeechDelegate;

import callback.SpeakListener;
import settings.TalkSettings;

public class SpeechItemCompactView extends TalkSettings {

    public boolean showPlayButton;

    //语音合成结果 View
    public TextView sourceView;
    public TextView targetView;
    public ImageButton playButton;
    public ImageButton slowPlayButton;
    public ImageButton shareButton;

    //语音条目数据
    public SpeechDelegate speech;

    public String targetText;

    public SpeakListener listener;

    public SpeechItemCompactView(Context context, SpeechDelegate speech, boolean showPlayButton) {
        super(context);
        this.speech = speech;
        // The flag also goes to the inherited enabled field. The play button's visibility follows
        // it at the end of the constructor.
        this.enabled = this.showPlayButton = showPlayButton;
        inflate(context, 2131427488, this);
        sourceView = findViewById(2131231261);
        targetView = findViewById(2131231257);
        playButton = findViewById(2131231260);
        slowPlayButton = findViewById(2131231259);
        shareButton = findViewById(2131231258);
        targetText = this.speech.getTargetText();

        String talkId = "";
        // TextUtils.isEmpty treats null as empty. Play therefore receives the talk id, or an empty
        // string, never null.
        if (!TextUtils.isEmpty(this.speech.getTalk_id())) {
            talkId = this.speech.getTalk_id();
        }

        playButton.setOnClickListener(new CompactSpeakClickListener(this, talkId));
        slowPlayButton.setOnClickListener(new CompactSlowSpeakClickListener(this));

        shareButton.setOnClickListener(new CompactShareClickListener(this));

        //显示原文与译文
        targetText = this.speech.getTargetText();
        sourceView.setText(this.speech.getSourceText());
        targetView.setText(targetText);
        setShowPlayButton(this.showPlayButton);
    }

    public void setOnSpeakViewClickListener(SpeakListener listener) {
        this.listener = listener;
    }

    /***
     * 是否显示播放按钮
     *
     * @param showPlayButton     是否显示播放按钮
     */
    public void setShowPlayButton(boolean showPlayButton) {
        // GONE frees the button's layout space.
        playButton.setVisibility(showPlayButton ? VISIBLE : GONE);
    }
}

/*
 * Wires SpeechTranslateActivity's views to its fields and click handler. The constructor looks up
 * each view by id inside source, casts it to the expected widget type, and stores it on target
 * when target keeps it. Every clickable view gets a debounced listener. All clicks go to the
 * single target.onViewClicked, which must tell them apart by the view it receives: back, either
 * language selector, the swap button, and the play, fullscreen and copy buttons. Every lookup is
 * required, so binding only works once the layout holding all these ids has been inflated.
 */
package com.zalnotor.translate.ui.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotor.translate.R;

public class SpeechTranslateActivity_ViewBinding implements Unbinder {
    /**
     * Runs on the UI thread. Any id listed here that is missing from source makes the lookup fail
     * with the quoted description, so removing a view from the layout means removing its line here
     * too.
     */
    @UiThread
    public SpeechTranslateActivity_ViewBinding(final SpeechTranslateActivity target, View source) {

        View view;
        // view is reused for each clickable lookup: it is found, cast for the field, then given
        // its listener, so each block must keep that find, cast, listen order.
        view = Utils.findRequiredView(source, R.id.btn_speech_back, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.btn_speech_back, "field 'backBtn'", ImageButton.class);
        // The debouncing listener drops a repeat tap that arrives before the previous click has
        // been handled, and passes the tapped view through unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.sourceLanguageTv = Utils.findRequiredViewAsType(source, R.id.txt_speech_source_language, "field 'sourceLanguageTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fr_speech_source_language, "field 'sourceLanguageFr' and method 'onViewClicked'");
        // The cast result is not stored. The call only checks that the view is a FrameLayout, so
        // target has no field for it and it is reached only through its click.
        Utils.castView(view, R.id.fr_speech_source_language, "field 'sourceLanguageFr'", FrameLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Same pattern for the swap button, the target selector and later the fullscreen and copy
        // buttons: they are type-checked and clickable but not kept on target.
        view = Utils.findRequiredView(source, R.id.btn_speech_langs_switch, "field 'switchButton' and method 'onViewClicked'");
        Utils.castView(view, R.id.btn_speech_langs_switch, "field 'switchButton'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.targetLanguageTv = Utils.findRequiredViewAsType(source, R.id.txt_speech_target_language, "field 'targetLanguageTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fr_speech_target_language, "field 'targetLanguageFr' and method 'onViewClicked'");
        Utils.castView(view, R.id.fr_speech_target_language, "field 'targetLanguageFr'", FrameLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The title layout is looked up only to check that it exists and is a RelativeLayout;
        // nothing is stored or listened to.
        Utils.findRequiredViewAsType(source, R.id.RE_title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.translateTips = Utils.findRequiredViewAsType(source, R.id.txt_translate_text_tips, "field 'translateTips'", TextView.class);
        target.resultSourceTv = Utils.findRequiredViewAsType(source, R.id.tv_speech_result_input, "field 'resultSourceTv'", TextView.class);
        target.resultContentTv = Utils.findRequiredViewAsType(source, R.id.tv_speech_result, "field 'resultContentTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_speech_result_play, "field 'resultPlayButton' and method 'onViewClicked'");
        // The play button is both stored on target and clickable, whereas the fullscreen and copy
        // buttons below are only clickable.
        target.resultPlayButton = Utils.castView(view, R.id.btn_speech_result_play, "field 'resultPlayButton'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_speech_result_fullscreen, "field 'resultFullscreenButton' and method 'onViewClicked'");
        Utils.castView(view, R.id.btn_speech_result_fullscreen, "field 'resultFullscreenButton'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_speech_result_copy, "field 'resultCopyButton' and method 'onViewClicked'");
        Utils.castView(view, R.id.btn_speech_result_copy, "field 'resultCopyButton'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The remaining views are plain field assignments with no listener; speakButton in
        // particular gets no click handler here.
        target.translateResultLl = Utils.findRequiredViewAsType(source, R.id.RE_translate_result, "field 'translateResultLl'", LinearLayout.class);
        target.speakButtonTips = Utils.findRequiredViewAsType(source, R.id.txt_speak_button_tips, "field 'speakButtonTips'", TextView.class);
        target.speakButton = Utils.findRequiredViewAsType(source, R.id.imgbtn_Speech_speak_button, "field 'speakButton'", ImageButton.class);
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    }
    @Override
    public void unbind() {
    }
}

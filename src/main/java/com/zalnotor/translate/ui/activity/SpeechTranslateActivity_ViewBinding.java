/*
 * Connects SpeechTranslateActivity to its layout for ButterKnife: the constructor looks up each
 * bound view by ID under the given root, casts it to the field's type and stores it on the
 * activity. Seven of the views also get a debouncing click listener that forwards to
 * onViewClicked, which then branches on the view ID. The speak button is only stored here, and its
 * touch listener is set in onCreate after binding. The description strings passed with each lookup
 * become the message of the exception thrown when a view is missing or has the wrong type.
 */
package com.zalnotor.translate.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.zalnotor.translate.R;

/**
 * The Unbinder that ButterKnife.bind returns; the activity calls bind with its decor view as the
 * root.
 */
public class SpeechTranslateActivity_ViewBinding implements Unbinder {
    @UiThread
    public SpeechTranslateActivity_ViewBinding(SpeechTranslateActivity target, View view) {
        // findRequiredView throws with the given description when the ID is absent, so a layout
        // without back_btn fails at bind time rather than on a later click.
        View backBtn = Utils.findRequiredView(view, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        // castView throws when the found view is not an ImageButton, naming the field in the
        // message.
        target.backBtn = Utils.castView(backBtn, R.id.back_btn, "field 'backBtn'", ImageButton.class);
        // DebouncingOnClickListener ignores further clicks until a runnable it posts to the view
        // has run, so a quick double tap reaches onViewClicked once.
        backBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Each listener forwards the clicked view itself, so onViewClicked can tell the
                // seven sources apart by ID.
                target.onViewClicked(view);
            }
        });
        // Views with no click handler are found and cast in one expression, with no local variable
        // kept.
        target.sourceLanguageTv = Utils.castView(Utils.findRequiredView(view, R.id.source_language_tv, "field 'sourceLanguageTv'"), R.id.source_language_tv, "field 'sourceLanguageTv'", TextView.class);
        View sourceLanguageFr = Utils.findRequiredView(view, R.id.source_language_fr, "field 'sourceLanguageFr' and method 'onViewClicked'");
        target.sourceLanguageFr = Utils.castView(sourceLanguageFr, R.id.source_language_fr, "field 'sourceLanguageFr'", FrameLayout.class);
        sourceLanguageFr.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View switchButton = Utils.findRequiredView(view, R.id.switch_button, "field 'switchButton' and method 'onViewClicked'");
        target.switchButton = Utils.castView(switchButton, R.id.switch_button, "field 'switchButton'", ImageButton.class);
        switchButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.targetLanguageTv = Utils.castView(Utils.findRequiredView(view, R.id.target_language_tv, "field 'targetLanguageTv'"), R.id.target_language_tv, "field 'targetLanguageTv'", TextView.class);
        View targetLanguageFr = Utils.findRequiredView(view, R.id.target_language_fr, "field 'targetLanguageFr' and method 'onViewClicked'");
        target.targetLanguageFr = Utils.castView(targetLanguageFr, R.id.target_language_fr, "field 'targetLanguageFr'", FrameLayout.class);
        targetLanguageFr.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.titleLayout = Utils.castView(Utils.findRequiredView(view, R.id.title_layout, "field 'titleLayout'"), R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.translateTips = Utils.castView(Utils.findRequiredView(view, R.id.translate_tips, "field 'translateTips'"), R.id.translate_tips, "field 'translateTips'", TextView.class);
        target.resultSourceTv = Utils.castView(Utils.findRequiredView(view, R.id.result_source_tv, "field 'resultSourceTv'"), R.id.result_source_tv, "field 'resultSourceTv'", TextView.class);
        target.resultContentTv = Utils.castView(Utils.findRequiredView(view, R.id.result_content_tv, "field 'resultContentTv'"), R.id.result_content_tv, "field 'resultContentTv'", TextView.class);
        // The play button is wired like the others; onViewClicked decides whether its click does
        // anything.
        View resultPlayButton = Utils.findRequiredView(view, R.id.result_play_button, "field 'resultPlayButton' and method 'onViewClicked'");
        target.resultPlayButton = Utils.castView(resultPlayButton, R.id.result_play_button, "field 'resultPlayButton'", ImageButton.class);
        resultPlayButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View resultFullscreenButton = Utils.findRequiredView(view, R.id.result_fullscreen_button, "field 'resultFullscreenButton' and method 'onViewClicked'");
        target.resultFullscreenButton = Utils.castView(resultFullscreenButton, R.id.result_fullscreen_button, "field 'resultFullscreenButton'", ImageButton.class);
        resultFullscreenButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View resultCopyButton = Utils.findRequiredView(view, R.id.result_copy_button, "field 'resultCopyButton' and method 'onViewClicked'");
        target.resultCopyButton = Utils.castView(resultCopyButton, R.id.result_copy_button, "field 'resultCopyButton'", ImageButton.class);
        resultCopyButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.translateResultLl = Utils.castView(Utils.findRequiredView(view, R.id.translate_result_ll, "field 'translateResultLl'"), R.id.translate_result_ll, "field 'translateResultLl'", LinearLayout.class);
        target.speakButtonTips = Utils.castView(Utils.findRequiredView(view, R.id.speak_button_tips, "field 'speakButtonTips'"), R.id.speak_button_tips, "field 'speakButtonTips'", TextView.class);
        // speakButton gets no click listener here, because press handling is done by the
        // activity's touch listener.
        target.speakButton = Utils.castView(Utils.findRequiredView(view, R.id.speak_button, "field 'speakButton'"), R.id.speak_button, "field 'speakButton'", ImageButton.class);
        // This is the last lookup, and an exception in any lookup above leaves every field after
        // it unassigned.
        target.layoutLoading = Utils.castView(Utils.findRequiredView(view, R.id.layout_loading, "field 'layoutLoading'"), R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    }

    // Nothing is released here
    @Override
    public void unbind() {
    }
}

/*
 * Connects the views of a TalkTranslateActivity to its fields as soon as the binding is
 * constructed. Each view is looked up by id under the given root, cast to the widget type its
 * field expects, and stored on the target. Four of them also get a click listener that forwards to
 * the target's single onViewClicked method. Every lookup is required, so the root must already
 * contain all the listed ids. The description strings only name the field and method in the error
 * raised when a lookup or cast fails.
 */
package com.zalnotor.translate.ui.activity;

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

public class TalkTranslateActivity_ViewBinding implements Unbinder {
    @UiThread
    public TalkTranslateActivity_ViewBinding(final TalkTranslateActivity target, View source) {
        // The found view is kept in a local so the listener below goes on the same object that is
        // stored in backBtn.
        View view = Utils.findRequiredView(source, 2131230814, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, 2131230814, "field 'backBtn'", ImageButton.class);
        // DebouncingOnClickListener ignores a click that comes right after another one, so a
        // double tap reaches onViewClicked only once. All four clickable views share that method,
        // so it must tell them apart by the id of the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Display-only views are found and cast in one expression and get no listener.
        target.sourceLanguageTv = Utils.castView(Utils.findRequiredView(source, 2131231177, "field 'sourceLanguageTv'"), 2131231177, "field 'sourceLanguageTv'", TextView.class);
        // Reusing the local does not affect the back button, whose listener stays attached to its
        // own view object.
        view = Utils.findRequiredView(source, 2131231176, "field 'sourceLanguageFr' and method 'onViewClicked'");
        target.sourceLanguageFr = Utils.castView(view, 2131231176, "field 'sourceLanguageFr'", FrameLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131231208, "field 'switchButton' and method 'onViewClicked'");
        target.switchButton = Utils.castView(view, 2131231208, "field 'switchButton'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.targetLanguageTv = Utils.castView(Utils.findRequiredView(source, 2131231227, "field 'targetLanguageTv'"), 2131231227, "field 'targetLanguageTv'", TextView.class);
        // The FrameLayout around the target language label is the clickable part, the same pattern
        // as the source side above.
        view = Utils.findRequiredView(source, 2131231226, "field 'targetLanguageFr' and method 'onViewClicked'");
        target.targetLanguageFr = Utils.castView(view, 2131231226, "field 'targetLanguageFr'", FrameLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The remaining fields are only looked up and cast. Any click or touch handling for them,
        // including the speak buttons, has to be set up by the activity itself.
        target.titleLayout = Utils.castView(Utils.findRequiredView(source, 2131231253, "field 'titleLayout'"), 2131231253, "field 'titleLayout'", RelativeLayout.class);
        target.translateTips = Utils.castView(Utils.findRequiredView(source, 2131231275, "field 'translateTips'"), 2131231275, "field 'translateTips'", TextView.class);
        target.talkResultParent = Utils.castView(Utils.findRequiredView(source, 2131231223, "field 'talkResultParent'"), 2131231223, "field 'talkResultParent'", LinearLayout.class);
        target.speakButtonTips = Utils.castView(Utils.findRequiredView(source, 2131231180, "field 'speakButtonTips'"), 2131231180, "field 'speakButtonTips'", TextView.class);
        target.speakFromButton = Utils.castView(Utils.findRequiredView(source, 2131231181, "field 'speakFromButton'"), 2131231181, "field 'speakFromButton'", TextView.class);
        target.speakToButton = Utils.castView(Utils.findRequiredView(source, 2131231182, "field 'speakToButton'"), 2131231182, "field 'speakToButton'", TextView.class);
        target.layoutLoading = Utils.castView(Utils.findRequiredView(source, 2131230991, "field 'layoutLoading'"), 2131230991, "field 'layoutLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}

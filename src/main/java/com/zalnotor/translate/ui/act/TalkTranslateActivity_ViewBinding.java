/*
 * Binds the views of TalkTranslateActivity by id and routes clicks on the back button, both
 * language frames and the switch button to onViewClicked. Utils.findRequiredView and
 * findRequiredViewAsType throw when an id is missing from the layout or has the wrong type, so the
 * layout must contain every id here. DebouncingOnClickListener drops clicks that follow too
 * closely on an earlier one. The two language frames, the switch button and the title layout are
 * only looked up, checked and kept in locals, because the activity has no fields for them; unbind
 * clears nothing, so the activity's view fields and the click listeners stay in place.
 */
package com.zalnotor.translate.ui.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotor.translate.R;

public class TalkTranslateActivity_ViewBinding implements Unbinder {
    @UiThread
    public TalkTranslateActivity_ViewBinding(final TalkTranslateActivity target, View source) {
        View view;
        // The back button is both stored in a field and given a click listener, so it is looked up
        // as a plain View first and cast afterwards.
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.sourceLanguageTv = Utils.findRequiredViewAsType(source, R.id.source_language_tv, "field 'sourceLanguageTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.source_language_fr, "field 'sourceLanguageFr' and method 'onViewClicked'");
        FrameLayout sourceLanguageFr = Utils.castView(view, R.id.source_language_fr, "field 'sourceLanguageFr'", FrameLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The switch button only needs its click route, so the cast result is kept in a local and
        // then dropped.
        view = Utils.findRequiredView(source, R.id.switch_button, "field 'switchButton' and method 'onViewClicked'");
        ImageButton switchButton = Utils.castView(view, R.id.switch_button, "field 'switchButton'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.targetLanguageTv = Utils.findRequiredViewAsType(source, R.id.target_language_tv, "field 'targetLanguageTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.target_language_fr, "field 'targetLanguageFr' and method 'onViewClicked'");
        FrameLayout targetLanguageFr = Utils.castView(view, R.id.target_language_fr, "field 'targetLanguageFr'", FrameLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        RelativeLayout titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.translateTips = Utils.findRequiredViewAsType(source, R.id.translate_tips, "field 'translateTips'", TextView.class);
        target.talkResultParent = Utils.findRequiredViewAsType(source, R.id.talk_result_parent, "field 'talkResultParent'", LinearLayout.class);
        target.speakButtonTips = Utils.findRequiredViewAsType(source, R.id.speak_button_tips, "field 'speakButtonTips'", TextView.class);
        target.speakFromButton = Utils.findRequiredViewAsType(source, R.id.speak_from_button, "field 'speakFromButton'", TextView.class);
        target.speakToButton = Utils.findRequiredViewAsType(source, R.id.speak_to_button, "field 'speakToButton'", TextView.class);

        // layoutLoading must be bound before resultHandler runs, since that handler passes it to
        // ShowViewRunnable.
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
    }
}

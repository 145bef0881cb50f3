/*
 * Looks up each required view by id in source, stores five of them in the activity's fields, and
 * attaches debounced click listeners to six. Every listener forwards to the same onViewClicked,
 * which receives the clicked view to tell them apart.
 */
package com.zalnotor.translate.ui.act;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalnotor.translate.R;

/**
 * Binds PhotoTranslateActivity's views from source. Every click handler passes the clicked view to
 * target.onViewClicked. unbind() clears the view fields it set on the target.
 */
public class PhotoTranslateActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind() reaches the same activity; unbind() clears it at the end.
     */
    private PhotoTranslateActivity target;

    @UiThread
    public PhotoTranslateActivity_ViewBinding(final PhotoTranslateActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method in the error ButterKnife raises
        // when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.go_photo, "field 'goPhoto' and method 'onViewClicked'");
        target.goPhoto = Utils.castView(view, R.id.go_photo, "field 'goPhoto'", ImageButton.class);
        // Debounced, so a burst of rapid taps is delivered as a single click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView){
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.go_camera, "field 'goCamera' and method 'onViewClicked'");
        // The type is checked but the cast result is discarded: this view gets a listener and no
        // field.
        Utils.castView(view, R.id.go_camera, "field 'goCamera'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView){
                target.onViewClicked(clickedView);
            }
        });
        // Views without a click method are found and cast in one step.
        target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
        target.sourceLanguageTv = Utils.findRequiredViewAsType(source, R.id.source_language_tv, "field 'sourceLanguageTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.source_language_fr, "field 'sourceLanguageFr' and method 'onViewClicked'");
        Utils.castView(view, R.id.source_language_fr, "field 'sourceLanguageFr'", FrameLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView){
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_button, "field 'switchButton' and method 'onViewClicked'");
        Utils.castView(view, R.id.switch_button, "field 'switchButton'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView){
                target.onViewClicked(clickedView);
            }
        });
        target.targetLanguageTv = Utils.findRequiredViewAsType(source, R.id.target_language_tv, "field 'targetLanguageTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.target_language_fr, "field 'targetLanguageFr' and method 'onViewClicked'");
        Utils.castView(view, R.id.target_language_fr, "field 'targetLanguageFr'", FrameLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView){
                target.onViewClicked(clickedView);
            }
        });
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        // The back button has only a click binding and no field, so its description names just the
        // method.
        view = Utils.findRequiredView(source, R.id.back_bt, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView){
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulls exactly the five fields the constructor assigned. Views that only got listeners
        // keep them.
        PhotoTranslateActivity target = this.target;
        target.goPhoto = null;
        target.backImage = null;
        target.sourceLanguageTv = null;
        target.targetLanguageTv = null;
        target.layoutLoading = null;
        this.target = null;
    }
}

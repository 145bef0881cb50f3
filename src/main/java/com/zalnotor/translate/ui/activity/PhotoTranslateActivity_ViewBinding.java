/*
 * Binds views from the source layout to fields of a PhotoTranslateActivity, casting each to its
 * expected type, and sends clicks on six views to the target's single onViewClicked, which must
 * tell them apart by the clicked view. Each lookup passes a description that names the field and
 * method it serves.
 */
package com.zalnotor.translate.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalnotor.translate.R;

public class PhotoTranslateActivity_ViewBinding implements Unbinder {

    @UiThread
    public PhotoTranslateActivity_ViewBinding(final PhotoTranslateActivity target, View source) {

        // One local is reused for each view that needs both a field and a click listener, so each
        // listener is attached right after its cast.
        View view;
        view = Utils.findRequiredView(source, R.id.photo_library, "field 'goPhoto' and method 'onViewClicked'");
        target.goPhoto = Utils.castView(view, R.id.photo_library, "field 'goPhoto'", ImageButton.class);
        // Every listener forwards the clicked view unchanged, so one handler serves all the
        // clickable views bound here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_camera, "field 'goCamera' and method 'onViewClicked'");
        target.goCamera = Utils.castView(view, R.id.photo_camera, "field 'goCamera'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // backImage is looked up by a numeric id rather than a named one and gets no listener.
        target.backImage = Utils.castView(Utils.findRequiredView(source, 2131230815, "field 'backImage'"), 2131230815, "field 'backImage'", ImageView.class);
        // The two language TextViews are bound for display only; clicks go to the FrameLayouts
        // wrapping them.
        target.sourceLanguageTv = Utils.castView(Utils.findRequiredView(source, R.id.source_language_tv, "field 'sourceLanguageTv'"), R.id.source_language_tv, "field 'sourceLanguageTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.source_language_select, "field 'sourceLanguageFr' and method 'onViewClicked'");
        target.sourceLanguageFr = Utils.castView(view, R.id.source_language_select, "field 'sourceLanguageFr'", FrameLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sourceTargetSwitch, "field 'switchButton' and method 'onViewClicked'");
        target.switchButton = Utils.castView(view, R.id.sourceTargetSwitch, "field 'switchButton'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.targetLanguageTv = Utils.castView(Utils.findRequiredView(source, R.id.target_language_tv, "field 'targetLanguageTv'"), R.id.target_language_tv, "field 'targetLanguageTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.target_language_select, "field 'targetLanguageFr' and method 'onViewClicked'");
        target.targetLanguageFr = Utils.castView(view, R.id.target_language_select, "field 'targetLanguageFr'", FrameLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutLoading = Utils.castView(Utils.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'"), R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        // The back button is only given a listener; no field of the target keeps it.
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}

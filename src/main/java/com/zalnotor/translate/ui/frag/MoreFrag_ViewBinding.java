/*
 * ButterKnife binding for MoreFrag. It fills backBtn and titleText, then gives each of the five
 * menu rows a debounced click listener that forwards to onViewClicked. The rows are not kept in
 * fields, so the fragment can only tell them apart by the id of the clicked view.
 */
package com.zalnotor.translate.ui.frag;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalnotor.translate.R;

public class MoreFrag_ViewBinding implements Unbinder {

    @UiThread
    public MoreFrag_ViewBinding(final MoreFrag target, View source) {
        View view;
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageButton.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        // The description names only the method because no field holds this row; a missing id
        // still makes binding throw.
        view = Utils.findRequiredView(source, R.id.history_item, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The order in which listeners are attached does not matter; each row's id picks its
        // branch inside onViewClicked.
        view = Utils.findRequiredView(source, R.id.star_item, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback_item, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_item, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_item, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
    }
}

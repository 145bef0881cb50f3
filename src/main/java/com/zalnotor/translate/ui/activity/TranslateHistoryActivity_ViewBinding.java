/*
 * Connects the views of a TranslateHistoryActivity to its fields. Each id is looked up under the
 * root, cast to its widget type and stored in the matching field. The back and clear buttons also
 * get debounced listeners that call onViewClicked. These are the same ids the activity names in
 * its BindView and OnClick annotations, so a changed id must be changed in both places.
 */
package com.zalnotor.translate.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TranslateHistoryActivity_ViewBinding implements Unbinder {
    @UiThread
    public TranslateHistoryActivity_ViewBinding(final TranslateHistoryActivity target, View source) {
        // The local view is cast into backBtn and then given the listener, so both refer to the
        // same object.
        View view = Utils.findRequiredView(source, 2131230814, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, 2131230814, "field 'backBtn'", ImageButton.class);
        // A quick second tap is dropped, so onViewClicked sees one click, which it tells apart by
        // the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleName = Utils.castView(Utils.findRequiredView(source, 2131231254, "field 'titleName'"), 2131231254, "field 'titleName'", TextView.class);
        target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, 2131230999, "field 'mRecyclerView'"), 2131230999, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyView = Utils.castView(Utils.findRequiredView(source, 2131230909, "field 'emptyView'"), 2131230909, "field 'emptyView'", TextView.class);
        // Reusing the local leaves the back button's listener on its own view.
        view = Utils.findRequiredView(source, 2131230851, "field 'clearBtn' and method 'onViewClicked'");
        target.clearBtn = Utils.castView(view, 2131230851, "field 'clearBtn'", ImageButton.class);
        // A debounced clear tap opens only one confirmation dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
    }
}

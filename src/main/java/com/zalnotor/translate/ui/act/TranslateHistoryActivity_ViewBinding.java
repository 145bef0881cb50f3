/*
 * ButterKnife binding for TranslateHistoryActivity. It finds each annotated view in the source
 * view, casts it into the matching public field of the target, and sends clicks on the back and
 * clear buttons to onViewClicked. Binding runs when ButterKnife.bind is called in onCreate after
 * setContentView, so the layout must already contain every id used here.
 */
package com.zalnotor.translate.ui.act;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotor.translate.R;

public class TranslateHistoryActivity_ViewBinding implements Unbinder {

    @UiThread
    public TranslateHistoryActivity_ViewBinding(final TranslateHistoryActivity target, View source) {
        View view;
        // findRequiredView throws if the id is not in the layout; the string is only the
        // description used in that error message.
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageButton.class);
        // The debounced listener ignores a click that arrives while a previous one is still
        // pending, so one quick double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views that have no click binding are found and cast in a single call.
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleName'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.clear_btn, "field 'clearBtn' and method 'onViewClicked'");
        target.clearBtn = Utils.castView(view, R.id.clear_btn, "field 'clearBtn'", ImageButton.class);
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

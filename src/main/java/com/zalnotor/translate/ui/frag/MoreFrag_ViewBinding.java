package com.zalnotor.translate.ui.frag;

import a.b.b_2;
import a.b.c_2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalnotor.translate.R;

/**
 * Registers a click listener on each of the five rows, all forwarding to MoreFrag.onViewClicked.
 * Only backBtn and titleText are stored as fields.
 */
public class MoreFrag_ViewBinding implements Unbinder {

    @UiThread
    public MoreFrag_ViewBinding(final MoreFrag target, View source) {
        View view;
        target.backBtn = c_2.b(source, R.id.back_btn, "field 'backBtn'", ImageButton.class);
        target.titleText = c_2.b(source, R.id.title_text, "field 'titleText'", TextView.class);
        // The rows are looked up only to attach their listeners, so MoreFrag keeps no reference to
        // them. Each row gets its own listener, so registration order does not matter.
        view = c_2.a(source, R.id.history_item, "method 'onViewClicked'");
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = c_2.a(source, R.id.star_item, "method 'onViewClicked'");
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = c_2.a(source, R.id.feedback_item, "method 'onViewClicked'");
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = c_2.a(source, R.id.privacy_item, "method 'onViewClicked'");
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = c_2.a(source, R.id.share_item, "method 'onViewClicked'");
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
    }
}

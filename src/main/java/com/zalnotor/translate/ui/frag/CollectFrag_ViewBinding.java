/*
 * ButterKnife binding for CollectFrag. It finds the back button, title, list and empty view and
 * casts them into the fragment's public fields, and it throws if any of these ids is missing from
 * the inflated collect layout. No click listeners are attached here.
 */
package com.zalnotor.translate.ui.frag;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalnotor.translate.R;

public class CollectFrag_ViewBinding implements Unbinder {

    @UiThread
    public CollectFrag_ViewBinding(final CollectFrag target, View source) {
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageButton.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleName'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}

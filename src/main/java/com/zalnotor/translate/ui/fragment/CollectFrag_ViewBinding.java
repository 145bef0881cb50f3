/*
 * Wires CollectFrag's four annotated view fields to views in the inflated layout;
 * ButterKnife.bind(this, view) finds this class by name and runs its constructor. Each lookup
 * fails at once with an exception naming the field if the id is missing or the view has another
 * type.
 */
package com.zalnotor.translate.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnotor.translate.R;

public class CollectFrag_ViewBinding implements Unbinder {
  @UiThread
  public CollectFrag_ViewBinding(CollectFrag target,
      View source) {
    target.backBtn = Utils.castView(Utils.findRequiredView(source, R.id.back_button, "field 'backBtn'"),R.id.back_button, "field 'backBtn'", ImageButton.class);
    target.titleName = Utils.castView(Utils.findRequiredView(source, R.id.title_name, "field 'titleName'"),R.id.title_name, "field 'titleName'", TextView.class);
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.list_view, "field 'mRecyclerView'"),R.id.list_view, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.castView(Utils.findRequiredView(source, R.id.empty_collect, "field 'emptyView'"),R.id.empty_collect, "field 'emptyView'", TextView.class);
  }

  /**
   * Does nothing, so unbinding leaves the fragment's view references in place.
   */
  @CallSuper
  @Override
  public void unbind() {}
}

/*
 * Connects MoreFrag to its inflated layout. The back button and title are looked up, cast and
 * stored, and each of the six menu rows gets a click listener that calls onViewClicked with the
 * clicked view. Since every row forwards to the same method, the fragment tells rows apart by view
 * id. Each lookup throws if its id is absent, so the layout must contain all eight ids.
 */
package com.zalnotor.translate.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotor.translate.R;

public class MoreFrag_ViewBinding implements Unbinder {
  @UiThread
  public MoreFrag_ViewBinding(final MoreFrag target,
      View source) {
    target.backBtn = Utils.castView(Utils.findRequiredView(source, R.id.back_button, "field 'backBtn'"),R.id.back_button, "field 'backBtn'", ImageButton.class);
    target.titleText = Utils.castView(Utils.findRequiredView(source, R.id.title_name, "field 'titleText'"),R.id.title_name, "field 'titleText'", TextView.class);
    // Reused for each row: only the listener needs the view, and the rows are not stored on the
    // fragment.
    View view;
    view = Utils.findRequiredView(source, R.id.menu_history, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a further click until the current one has been handled, so
    // a quick double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_pick_word, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_feedback, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_pp, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_agreement, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Empty, so click listeners and field references stay in place after unbinding.
   */
  @CallSuper
  @Override
  public void unbind() {}
}

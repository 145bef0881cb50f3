/*
 * Binds ToolFrag's layout: the two title views and five tool rows are stored on the fragment, and
 * six rows forward clicks to onViewClicked. Each row uses one required lookup for both its field
 * and its listener, so the error text names both when the id is missing. The texture_recognize row
 * gets only a listener.
 */
package com.zalnotor.translate.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotor.translate.R;

public class ToolFrag_ViewBinding implements Unbinder {
  @UiThread
  public ToolFrag_ViewBinding(final ToolFrag target,
      View source) {
    target.backBtn = Utils.castView(Utils.findRequiredView(source, R.id.back_button, "field 'backBtn'"),R.id.back_button, "field 'backBtn'", ImageButton.class);
    target.titleText = Utils.castView(Utils.findRequiredView(source, R.id.title_name, "field 'titleText'"),R.id.title_name, "field 'titleText'", TextView.class);
    View view;
    // findRequiredView throws with this description when the id is absent; castView throws when
    // the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.compass_item, "field 'compass_item' and method 'onViewClicked'");
    target.compass_item = Utils.castView(view,R.id.compass_item, "field 'compass_item'", RelativeLayout.class);
    // Debounced so a quick second tap is dropped before onViewClicked runs; the listener holds a
    // reference to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_item, "field 'map_item' and method 'onViewClicked'");
    target.map_item = Utils.castView(view,R.id.map_item, "field 'map_item'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_item, "field 'hotel_item' and method 'onViewClicked'");
    target.hotel_item = Utils.castView(view,R.id.hotel_item, "field 'hotel_item'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.air_ticket_item, "field 'air_ticket_item' and method 'onViewClicked'");
    target.air_ticket_item = Utils.castView(view,R.id.air_ticket_item, "field 'air_ticket_item'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.currency_item, "field 'currency_item' and method 'onViewClicked'");
    target.currency_item = Utils.castView(view,R.id.currency_item, "field 'currency_item'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Not stored on the fragment; its click goes through the same handler as the rows above.
    view = Utils.findRequiredView(source, R.id.texture_recognize, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Empty, so listeners stay attached and fields keep their views after unbinding.
   */
  @CallSuper
  @Override
  public void unbind() {}
}

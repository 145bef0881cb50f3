/*
 * Connects FeedBackActivity's views to its fields and click handling, starting from a given root
 * view. The constructor finds each view by resource ID, failing if the view is missing or has the
 * wrong type, and assigns it to the activity's public field. The back and submit views also get a
 * debouncing listener that forwards the click to onViewClicked.
 */
package com.zalnotor.translate.ui.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalnotor.translate.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    View view;
    // The back view is looked up once and reused both for the field cast and for the listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageButton.class);
    // The debouncing listener drops repeat clicks that arrive before the main thread has handled
    // the previous one, so a quick double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.feedBackInput = Utils.findRequiredViewAsType(source, R.id.feed_back_input, "field 'feedBackInput'", EditText.class);
    target.feedBackContact = Utils.findRequiredViewAsType(source, R.id.feed_back_contact, "field 'feedBackContact'", EditText.class);
    // Submit routes to the same onViewClicked, where the view's ID selects the branch.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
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

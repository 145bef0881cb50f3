/*
 * Wires CollectDetailActivity's view fields and its click handler to the inflated layout. The
 * constructor looks up each id under source, casts the view to the field's widget type, and gives
 * every clickable view a listener that forwards to onViewClicked, where the id picks the action.
 */
package com.zalnotor.translate.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotor.translate.R;

public class CollectDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public CollectDetailActivity_ViewBinding(final CollectDetailActivity target, View source) {
    // Each lookup and each cast carries a description naming the field it fills.
    target.sourceLanguageTv = Utils.castView(Utils.findRequiredView(source, R.id.source_language_tv, "field 'sourceLanguageTv'"), R.id.source_language_tv, "field 'sourceLanguageTv'", TextView.class);
    target.targetLanguageTv = Utils.castView(Utils.findRequiredView(source, R.id.target_language_tv, "field 'targetLanguageTv'"), R.id.target_language_tv, "field 'targetLanguageTv'", TextView.class);
    target.translateInputEt = Utils.castView(Utils.findRequiredView(source, R.id.translate_input_et, "field 'translateInputEt'"), R.id.translate_input_et, "field 'translateInputEt'", EditText.class);
    // One local variable is reused for every view that needs both a field and a listener. Each
    // assignment is therefore followed by its own setOnClickListener before the next lookup
    // replaces it.
    View view;
    view = Utils.findRequiredView(source, R.id.result_play_ib, "field 'resultPlayIb' and method 'onViewClicked'");
    target.resultPlayIb = Utils.castView(view, R.id.result_play_ib, "field 'resultPlayIb'", ImageButton.class);
    // Every listener passes the clicked view on unchanged, so onViewClicked must switch on
    // view.getId() to tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.resultLanguageTv = Utils.castView(Utils.findRequiredView(source, R.id.result_language_tv, "field 'resultLanguageTv'"), R.id.result_language_tv, "field 'resultLanguageTv'", TextView.class);
    // The collect button gets a listener here, matching its id in the activity's @OnClick list.
    view = Utils.findRequiredView(source, R.id.result_collect_ib, "field 'resultCollectIb' and method 'onViewClicked'");
    target.resultCollectIb = Utils.castView(view, R.id.result_collect_ib, "field 'resultCollectIb'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.resultContentTv = Utils.castView(Utils.findRequiredView(source, R.id.result_content_tv, "field 'resultContentTv'"), R.id.result_content_tv, "field 'resultContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.result_share_ib, "field 'resultShareIb' and method 'onViewClicked'");
    target.resultShareIb = Utils.castView(view, R.id.result_share_ib, "field 'resultShareIb'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.result_fullscreen_ib, "field 'resultFullscreenIb' and method 'onViewClicked'");
    target.resultFullscreenIb = Utils.castView(view, R.id.result_fullscreen_ib, "field 'resultFullscreenIb'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.result_copy_ib, "field 'resultCopyIb' and method 'onViewClicked'");
    target.resultCopyIb = Utils.castView(view, R.id.result_copy_ib, "field 'resultCopyIb'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The switch button is bound as a field only and gets no click listener.
    target.switchButton = Utils.castView(Utils.findRequiredView(source, R.id.switch_button, "field 'switchButton'"), R.id.switch_button, "field 'switchButton'", ImageButton.class);
    // The top-bar back button has no field, only a listener, so the activity reaches it solely
    // through clicks.
    view = Utils.findRequiredView(source, R.id.top_bar_left_ib, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * unbind does nothing, so the activity's fields keep their views after it is called.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}

/*
 * Connects HistoryDetailActivity's view fields and its single click handler to the layout. Each id
 * is found under source and cast to its field type. Views named in the @OnClick list also get a
 * listener that passes the view to onViewClicked, which dispatches on the id.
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

public class HistoryDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public HistoryDetailActivity_ViewBinding(final HistoryDetailActivity target, View source) {
    // Each lookup and each cast carries a description naming the field it fills.
    target.sourceLanguageTv = Utils.castView(Utils.findRequiredView(source, R.id.source_language_tv, "field 'sourceLanguageTv'"), R.id.source_language_tv, "field 'sourceLanguageTv'", TextView.class);
    target.targetLanguageTv = Utils.castView(Utils.findRequiredView(source, R.id.target_language_tv, "field 'targetLanguageTv'"), R.id.target_language_tv, "field 'targetLanguageTv'", TextView.class);
    target.translateInputEt = Utils.castView(Utils.findRequiredView(source, R.id.translate_input_et, "field 'translateInputEt'"), R.id.translate_input_et, "field 'translateInputEt'", EditText.class);
    // This variable is reused for every view that needs a listener. Each lookup is paired with its
    // setOnClickListener before the next reassignment.
    View view;
    view = Utils.findRequiredView(source, R.id.result_play_ib, "field 'resultPlayIb' and method 'onViewClicked'");
    target.resultPlayIb = Utils.castView(view, R.id.result_play_ib, "field 'resultPlayIb'", ImageButton.class);
    // Forwards the clicked view unchanged, and onViewClicked tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.resultLanguageTv = Utils.castView(Utils.findRequiredView(source, R.id.result_language_tv, "field 'resultLanguageTv'"), R.id.result_language_tv, "field 'resultLanguageTv'", TextView.class);
    // The collect button is bound as a field only, with no listener, because the activity hides it
    // and leaves it out of @OnClick.
    target.resultCollectIb = Utils.castView(Utils.findRequiredView(source, R.id.result_collect_ib, "field 'resultCollectIb'"), R.id.result_collect_ib, "field 'resultCollectIb'", ImageButton.class);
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
    // The switch button likewise gets a field and no listener.
    target.switchButton = Utils.castView(Utils.findRequiredView(source, R.id.switch_button, "field 'switchButton'"), R.id.switch_button, "field 'switchButton'", ImageButton.class);
    // The back button has no field and is reached only through its listener.
    view = Utils.findRequiredView(source, R.id.top_bar_left_ib, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * unbind is empty, so the fields keep their views afterward.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}

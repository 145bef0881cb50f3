/*
 * Wires CollectDetailActivity's view fields to views looked up by id in the given root, and routes
 * clicks to onViewClicked. Each required lookup throws, citing the quoted field description, when
 * a view is missing or has the wrong type. Every listener is a DebouncingOnClickListener, which
 * drops rapid repeat clicks. The share, fullscreen and copy buttons are cast only into locals
 * because the activity has no fields for them. The back view gets a listener without any field.
 * unbind does nothing, so the fields and listeners stay in place.
 */
package com.zalnotor.translate.ui.act;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalnotor.translate.R;

public class CollectDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public CollectDetailActivity_ViewBinding(final CollectDetailActivity target, View source) {
    View view;
    target.sourceLanguageTv = Utils.findRequiredViewAsType(source, R.id.source_language_tv, "field 'sourceLanguageTv'", TextView.class);
    target.targetLanguageTv = Utils.findRequiredViewAsType(source, R.id.target_language_tv, "field 'targetLanguageTv'", TextView.class);
    target.translateInputEt = Utils.findRequiredViewAsType(source, R.id.translate_input_et, "field 'translateInputEt'", EditText.class);
    // The play button needs both a field and a listener, so it is looked up as a plain View first
    // and then cast.
    view = Utils.findRequiredView(source, R.id.play_ib, "field 'resultPlayIb' and method 'onViewClicked'");
    target.resultPlayIb = Utils.castView(view, R.id.play_ib, "field 'resultPlayIb'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.resultLanguageTv = Utils.findRequiredViewAsType(source, R.id.translate_target_tv, "field 'resultLanguageTv'", TextView.class);
    // Same two-step lookup for the collect button, whose clicks toggle its selection in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.collect_ib, "field 'resultCollectIb' and method 'onViewClicked'");
    target.resultCollectIb = Utils.castView(view, R.id.collect_ib, "field 'resultCollectIb'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.resultContentTv = Utils.findRequiredViewAsType(source, R.id.result_content_tv, "field 'resultContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_ib, "field 'resultShareIb' and method 'onViewClicked'");
    // The cast result is not stored on the activity, but the call still checks that the view is an
    // ImageButton before the listener is attached.
    ImageButton resultShareIb = Utils.castView(view, R.id.share_ib, "field 'resultShareIb'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fullscreen_ib, "field 'resultFullscreenIb' and method 'onViewClicked'");
    ImageButton resultFullscreenIb = Utils.castView(view, R.id.fullscreen_ib, "field 'resultFullscreenIb'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_ib, "field 'resultCopyIb' and method 'onViewClicked'");
    ImageButton resultCopyIb = Utils.castView(view, R.id.copy_ib, "field 'resultCopyIb'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The swap button is bound so the activity can set its arrow image; no listener is attached.
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_lang_ib, "field 'switchButton'", ImageButton.class);
    // Found only to attach a click listener, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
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

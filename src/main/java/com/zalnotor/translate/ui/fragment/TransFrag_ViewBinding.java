/*
 * Fills a TransFrag's view fields from its inflated layout and sends clicks on its buttons and
 * panels to the fragment's one onViewClicked handler. The constructor does all the work: for each
 * id it finds the view under source, casts it to the field's type, stores it on the target and,
 * for clickable views, attaches a debouncing listener. unbind undoes the field assignments. It
 * reads this.target and then sets it to null, so it can run only once per binding; a second call
 * fails on the first field write.
 */
package com.zalnotor.translate.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalnotor.translate.R;
import com.zalnotor.translate.widget.XWEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Every lookup below is required, so the layout given as source must contain each id or the
 * constructor fails before the fragment can use any field.
 */
public class TransFrag_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; held only so unbind can clear them, and null after
   * unbind.
   */
  private TransFrag target;

  @UiThread
  public TransFrag_ViewBinding(final TransFrag target, View source) {
    // Stored before any lookup so that unbind can later reach the same fragment.
    this.target = target;
    // Views with no click handler are looked up and cast in one step; findRequiredView and castView
    // get the same id and field label.
    target.sourceLanguageTv = Utils.castView(Utils.findRequiredView(source, R.id.source_language_tv, "field 'sourceLanguageTv'"), R.id.source_language_tv, "field 'sourceLanguageTv'", TextView.class);
    // Scratch variable reused for each clickable view, so the listener goes on the same object
    // that was just stored in the field.
    View view;
    // The label names both the field and the click method, so an error message for a missing id
    // points to both users of that view.
    view = Utils.findRequiredView(source, R.id.source_language_fr, "field 'sourceLanguageFr' and method 'onViewClicked'");
    target.sourceLanguageFr = Utils.castView(view, R.id.source_language_fr, "field 'sourceLanguageFr'", FrameLayout.class);
    // Butter Knife's DebouncingOnClickListener drops a click that arrives while an earlier
    // debounced click is still pending, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every clickable view calls this same method with itself as the argument, so the fragment
        // must tell the views apart from the view it receives, for example by its id.
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_ib, "field 'switchIb' and method 'onViewClicked'");
    target.switchIb = Utils.castView(view, R.id.switch_ib, "field 'switchIb'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.targetLanguageTv = Utils.castView(Utils.findRequiredView(source, R.id.target_language_tv, "field 'targetLanguageTv'"), R.id.target_language_tv, "field 'targetLanguageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.target_language_fr, "field 'targetLanguageFr' and method 'onViewClicked'");
    target.targetLanguageFr = Utils.castView(view, R.id.target_language_fr, "field 'targetLanguageFr'", FrameLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Cast to the app's XWEditText, so the layout must declare that class for this id and not a
    // plain EditText.
    target.translateInputEt = Utils.castView(Utils.findRequiredView(source, R.id.translate_input_et, "field 'translateInputEt'"), R.id.translate_input_et, "field 'translateInputEt'", XWEditText.class);
    view = Utils.findRequiredView(source, R.id.input_clear_ib, "field 'inputClearIb' and method 'onViewClicked'");
    target.inputClearIb = Utils.castView(view, R.id.input_clear_ib, "field 'inputClearIb'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_translate_ll, "field 'photoTranslateLl' and method 'onViewClicked'");
    target.photoTranslateLl = Utils.castView(view, R.id.photo_translate_ll, "field 'photoTranslateLl'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_translate_ll, "field 'voiceTranslateLl' and method 'onViewClicked'");
    target.voiceTranslateLl = Utils.castView(view, R.id.voice_translate_ll, "field 'voiceTranslateLl'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.talk_translate_ll, "field 'talkTranslateLl' and method 'onViewClicked'");
    target.talkTranslateLl = Utils.castView(view, R.id.talk_translate_ll, "field 'talkTranslateLl'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.result_play_ib, "field 'resultPlayIb' and method 'onViewClicked'");
    target.resultPlayIb = Utils.castView(view, R.id.result_play_ib, "field 'resultPlayIb'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.resultLanguageTv = Utils.castView(Utils.findRequiredView(source, R.id.result_language_tv, "field 'resultLanguageTv'"), R.id.result_language_tv, "field 'resultLanguageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.result_collect_ib, "field 'resultCollectIb' and method 'onViewClicked'");
    target.resultCollectIb = Utils.castView(view, R.id.result_collect_ib, "field 'resultCollectIb'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.translateResultLl = Utils.castView(Utils.findRequiredView(source, R.id.translate_result_ll, "field 'translateResultLl'"), R.id.translate_result_ll, "field 'translateResultLl'", LinearLayout.class);
    target.resultContentTv = Utils.castView(Utils.findRequiredView(source, R.id.result_content_tv, "field 'resultContentTv'"), R.id.result_content_tv, "field 'resultContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.result_share_ib, "field 'resultShareIb' and method 'onViewClicked'");
    target.resultShareIb = Utils.castView(view, R.id.result_share_ib, "field 'resultShareIb'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.result_fullscreen_ib, "field 'resultFullscreenIb' and method 'onViewClicked'");
    target.resultFullscreenIb = Utils.castView(view, R.id.result_fullscreen_ib, "field 'resultFullscreenIb'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.result_copy_ib, "field 'resultCopyIb' and method 'onViewClicked'");
    target.resultCopyIb = Utils.castView(view, R.id.result_copy_ib, "field 'resultCopyIb'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The id here is a literal number, not an R.id constant, and the same number is used for both
    // the lookup and the cast.
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, 2131230999, "field 'mRecyclerView'"), 2131230999, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutHistory = Utils.castView(Utils.findRequiredView(source, R.id.layout_history, "field 'layoutHistory'"), R.id.layout_history, "field 'layoutHistory'", LinearLayout.class);
    target.layoutLoading = Utils.castView(Utils.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'"), R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    // This view is looked up only to get a click listener; no field stores it, so unbind has
    // nothing to clear for it.
    view = Utils.findRequiredView(source, R.id.del_history_textview, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Clears the fragment's view fields, so the destroyed view tree is no longer reachable from it.
   */
  @Override
  public void unbind() {
    // A local copy is taken first, because the field is cleared on the next line and the writes
    // below still need the fragment.
    TransFrag target = this.target;
    this.target = null;
    // Only the fields are cleared; the click listeners set in the constructor stay attached to
    // their views.
    target.sourceLanguageTv = null;
    target.sourceLanguageFr = null;
    target.switchIb = null;
    target.targetLanguageTv = null;
    target.targetLanguageFr = null;
    target.translateInputEt = null;
    target.inputClearIb = null;
    target.photoTranslateLl = null;
    target.voiceTranslateLl = null;
    target.talkTranslateLl = null;
    target.resultPlayIb = null;
    target.resultLanguageTv = null;
    target.resultCollectIb = null;
    target.translateResultLl = null;
    target.resultContentTv = null;
    target.resultShareIb = null;
    target.resultFullscreenIb = null;
    target.resultCopyIb = null;
    target.mRecyclerView = null;
    target.layoutHistory = null;
    // Each field set in the constructor is cleared here, so after unbind none of them refers to
    // the old view tree.
    target.layoutLoading = null;
  }
}

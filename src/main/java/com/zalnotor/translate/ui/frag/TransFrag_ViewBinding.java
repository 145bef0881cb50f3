/*
 * Binds a translation fragment's inflated views to its fields and routes their clicks to it, in
 * the ButterKnife style. The constructor looks up each view by numeric id in the given source
 * tree, stores some on the fragment, only type-checks others, and gives every clickable control a
 * debounced listener. All those listeners forward to one handler on the fragment. The constructor
 * must run once the view tree exists. unbind later nulls the stored fields, so the binding covers
 * one view lifetime.
 */
package com.zalnotor.translate.ui.frag;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalnotor.translate.widget.XWEditText;

public class TransFrag_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fragment again; it becomes null once unbind runs.
     */
    private TransFrag target;

    @UiThread
    public TransFrag_ViewBinding(TransFrag target, View source) {
        this.target = target;
        // findRequiredViewAsType does the lookup and the cast in one step, for views that are
        // stored but get no listener.
        target.sourceLanguageTv = Utils.findRequiredViewAsType(source, 2131231070, "field 'sourceLanguageTv'", TextView.class);
        // This control is found once and reused: cast to check its type, then given a listener.
        // The cast result is discarded, so the fragment keeps no reference to it and unbind has
        // nothing to clear for it.
        View view  = Utils.findRequiredView(source, 2131231069, "field 'sourceLanguageFr' and method 'onViewClicked'");
        Utils.castView(view, 2131231069, "field 'sourceLanguageFr'", FrameLayout.class);
        // Every listener in this constructor calls the same onViewClicked, so the fragment must
        // tell controls apart by the clicked view. The debouncing base class drops any click on
        // these listeners until a runnable it posts to the view re-enables them, so a quick double
        // tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view  = Utils.findRequiredView(source, 2131231087, "field 'switchIb' and method 'onViewClicked'");
        Utils.castView(view, 2131231087, "field 'switchIb'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.targetLanguageTv = Utils.findRequiredViewAsType(source, 2131231101, "field 'targetLanguageTv'", TextView.class);
        view  = Utils.findRequiredView(source, 2131231100, "field 'targetLanguageFr' and method 'onViewClicked'");
        Utils.castView(view, 2131231100, "field 'targetLanguageFr'", FrameLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.translateInputEt = Utils.findRequiredViewAsType(source, 2131231135, "field 'translateInputEt'", XWEditText.class);
        view  = Utils.findRequiredView(source, 2131230919, "field 'inputClearIb' and method 'onViewClicked'");
        // Unlike the switch and language controls above, this button is both stored on the
        // target and given a click listener.
        target.inputClearIb = Utils.castView(view, 2131230919, "field 'inputClearIb'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, 2131231002, "field 'photoTranslateLl' and method 'onViewClicked'");
        Utils.castView(view, 2131231002, "field 'photoTranslateLl'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, 2131231145, "field 'voiceTranslateLl' and method 'onViewClicked'");
        Utils.castView(view, 2131231145, "field 'voiceTranslateLl'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, 2131231098, "field 'talkTranslateLl' and method 'onViewClicked'");
        Utils.castView(view, 2131231098, "field 'talkTranslateLl'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, 2131231020, "field 'resultPlayIb' and method 'onViewClicked'");
        // Unlike the language and switch controls, this button is stored on the fragment as well
        // as listened to, and unbind clears it again.
        target.resultPlayIb = Utils.castView(view, 2131231020, "field 'resultPlayIb'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.resultLanguageTv = Utils.findRequiredViewAsType(source, 2131231018, "field 'resultLanguageTv'", TextView.class);
        view = Utils.findRequiredView(source, 2131231012, "field 'resultCollectIb' and method 'onViewClicked'");
        target.resultCollectIb = Utils.castView(view, 2131231012, "field 'resultCollectIb'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // These two result views are stored without listeners, so clicks on them never reach
        // onViewClicked.
        target.translateResultLl = Utils.findRequiredViewAsType(source,2131231136, "field 'translateResultLl'", LinearLayout.class);
        target.resultContentTv = Utils.findRequiredViewAsType(source,2131231013, "field 'resultContentTv'", TextView.class);
        view = Utils.findRequiredView(source, 2131231021, "field 'resultShareIb' and method 'onViewClicked'");
        Utils.castView(view, 2131231021, "field 'resultShareIb'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, 2131231017, "field 'resultFullscreenIb' and method 'onViewClicked'");
        Utils.castView(view, 2131231017, "field 'resultFullscreenIb'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, 2131231015, "field 'resultCopyIb' and method 'onViewClicked'");
        Utils.castView(view, 2131231015, "field 'resultCopyIb'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The list, history and loading containers are plain lookups with no listener. The
        // fragment can use them directly once the constructor returns.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131230934, "field 'mRecyclerView'", RecyclerView.class);
        target.layoutHistory = Utils.findRequiredViewAsType(source, 2131230926, "field 'layoutHistory'", LinearLayout.class);
        target.layoutLoading = Utils.findRequiredViewAsType(source, 2131230928, "field 'layoutLoading'", FrameLayout.class);
        // This view has a listener but no field on the fragment. It is therefore neither cast nor
        // cleared in unbind, and its type is never checked.
        view = Utils.findRequiredView(source, 2131230903, "method 'onViewClicked'");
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
        // this.target is nulled first and the fields are cleared through the local copy, so unbind
        // is meant to be called once per binding.
        TransFrag target = this.target;
        this.target = null;
        // Exactly the twelve fields assigned in the constructor are cleared here. The click
        // listeners stay attached to their views; only the fragment's own references are dropped.
        target.sourceLanguageTv = null;
        target.targetLanguageTv = null;
        target.translateInputEt = null;
        target.inputClearIb = null;
        target.resultPlayIb = null;
        target.resultLanguageTv = null;
        target.resultCollectIb = null;
        target.translateResultLl = null;
        target.resultContentTv = null;
        target.mRecyclerView = null;
        target.layoutHistory = null;
        target.layoutLoading = null;
    }
}

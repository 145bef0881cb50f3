/*
 * Implements the content or empty callback for the translation fragment's history section by
 * showing or hiding layoutHistory through the fragment's showView and hideView.
 */
package ui.translate;

import com.zalnotor.translate.ui.fragment.TransFrag;

import callback.ContentCallback;

public class HistoryVisibilityController implements ContentCallback {
    public final TransFrag fragment;

    public HistoryVisibilityController(TransFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showContent() {
        this.fragment.showView(this.fragment.layoutHistory);
    }

    @Override
    public void showEmpty() {
        this.fragment.hideView(this.fragment.layoutHistory);
    }
}

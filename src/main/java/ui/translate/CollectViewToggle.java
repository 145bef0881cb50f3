/*
 * Switches the collect fragment between its list and its empty-state view. INVISIBLE rather than
 * GONE keeps the hidden view's space in the layout.
 */
package ui.translate;

import android.view.View;

import com.zalnotor.translate.ui.fragment.CollectFrag;

import callback.ContentCallback;

public class CollectViewToggle implements ContentCallback {
    public final CollectFrag fragment;

    public CollectViewToggle(CollectFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showContent() {
        this.fragment.mRecyclerView.setVisibility(View.VISIBLE);
        this.fragment.emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmpty() {
        this.fragment.emptyView.setVisibility(View.VISIBLE);
        this.fragment.mRecyclerView.setVisibility(View.INVISIBLE);
    }
}

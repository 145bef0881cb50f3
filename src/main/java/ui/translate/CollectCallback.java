package ui.translate;

import com.zalnotor.translate.ui.fragment.CollectFrag;

import callback.ItemCallback;

/**
 * Keeps a reference to the fragment the item callbacks act on.
 */
public class CollectCallback implements ItemCallback {
    public final CollectFrag fragment;

    public CollectCallback(CollectFrag fragment) {
        this.fragment = fragment;
    }
}

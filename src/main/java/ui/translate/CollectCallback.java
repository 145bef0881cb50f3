package ui.translate;

import android.content.Intent;

import com.zalnotor.translate.ui.activity.CollectDetailActivity;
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

    /**
     * Opens the tapped collect in its detail screen, which reads it from the "data" extra.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(fragment.getActivity(), CollectDetailActivity.class);
        intent.putExtra("data", fragment.adapter.items.get(position));
        fragment.startActivity(intent);
    }
}

/*
 * Feeds a RecyclerView the collected translations in items, with view type 0 for a translation row
 * and 1 for the empty view. While items is null or empty, getItemCount, getItemViewType and
 * onBindViewHolder all switch to the empty case, so the list shows a single unbound emptyView row,
 * or no row at all if emptyView is unset. After changing items, callers call refresh, which
 * redraws and reports through toggle whether there is content. Taps on rows are passed to
 * callback.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotor.translate.R;
import com.zalnotor.translate.data.TranslateCollect;

import java.util.ArrayList;
import java.util.List;

import callback.ContentCallback;
import callback.ItemCallback;

/**
 * Rows of collected translations; while there are none, the empty view is its only row. A tap
 * reports the row's position in items.
 */
public class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<TranslateCollect> items = new ArrayList<>();
    /**
     * The same instance is handed to every empty-row holder that is created, and it is never
     * bound.
     */
    public View emptyView;
    public ItemCallback callback;
    public ContentCallback toggle;

    public CollectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Redraws the rows and tells the toggle whether there are any.
     */
    public void refresh() {
        notifyDataSetChanged();
        if (toggle != null) {
            if (isEmpty()) {
                toggle.showEmpty();
            } else {
                toggle.showContent();
            }
        }
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // While the list is empty the count is at most 1, so only position 0 can ask and it always
        // gets type 1.
        return isEmpty() ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == 1 ? emptyView : LayoutInflater.from(context).inflate(R.layout.item_collect, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (isEmpty()) {
            return;
        }
        // Position indexes items directly because the empty row and translation rows never appear
        // together.
        TranslateCollect collect = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.item_source_tv)).setText(collect.getSourceText());
        ((TextView) holder.itemView.findViewById(R.id.item_target_tv)).setText(collect.getTargetText());
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                // The position is read at tap time, not captured at bind time, so it stays right
                // if rows moved since binding. It is RecyclerView.NO_POSITION (-1) while the row
                // is being removed.
                callback.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        if (isEmpty()) {
            // With no items and no empty view the list has no rows at all.
            return emptyView == null ? 0 : 1;
        }
        return items.size();
    }
}

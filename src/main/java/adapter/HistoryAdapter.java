/*
 * Feeds a RecyclerView the history entries in items, preceded by headerView as row 0 when one is
 * set. headerCount (0 or 1) is the offset between adapter positions and indexes into items.
 * getItemViewType, onBindViewHolder and both click handlers compare against it or subtract it.
 * After changing items, callers call refresh, which redraws and tells visibilityController whether
 * items has entries; the header never counts as content.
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
import com.zalnotor.translate.data.TranslateHistory;

import java.util.ArrayList;
import java.util.List;

import callback.ContentCallback;
import callback.HistoryItemCallback;

/**
 * Rows of translation history (source and result), under an optional header view. A tap opens a
 * row and a long press asks to delete it; both report the row's position in items.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<TranslateHistory> items = new ArrayList<>();
    public View headerView;
    public HistoryItemCallback itemListener;
    public ContentCallback visibilityController;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Redraws the rows and tells the visibility callback whether there are any.
     */
    public void refresh() {
        notifyDataSetChanged();
        if (visibilityController != null) {
            if (items == null || items.isEmpty()) {
                visibilityController.showEmpty();
            } else {
                visibilityController.showContent();
            }
        }
    }

    public int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only when headerView is set.
        return position < headerCount() ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == 1 ? headerView : LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The header holder needs no binding and gets no click handlers.
        if (getItemViewType(position) == 1) {
            return;
        }
        // With a header, adapter position 3 maps to items index 2; without one, to index 3.
        TranslateHistory history = items.get(position - headerCount());
        ((TextView) holder.itemView.findViewById(R.id.item_source_tv)).setText(history.getSourceText());
        ((TextView) holder.itemView.findViewById(R.id.item_target_tv)).setText(history.getTargetText());
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                // The position is read at tap time and shifted by the header so the callback gets
                // an index into items. With a header, NO_POSITION (-1) arrives as -2.
                itemListener.openHistoryDetail(holder.getAdapterPosition() - headerCount());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (itemListener != null) {
                itemListener.confirmDelete(holder.getAdapterPosition() - headerCount());
            }
            // Returning true consumes the long press, so the tap listener does not also fire for
            // the same gesture.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // This is the header plus the entries; a null items list counts as no entries.
        return headerCount() + (items == null ? 0 : items.size());
    }
}

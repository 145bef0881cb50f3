/*
 * Shows each entry of languages as a row with its display name and a check mark on the one whose
 * code equals selectedCode, and passes the tapped LanEntity to selectListener. Changes to
 * selectedCode or languages show only when rows are bound again, since the adapter calls no notify
 * method itself.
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
import com.zalnotor.translate.data.LanEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The selectable languages; the one with selectedCode is marked.
 */
public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<LanEntity> languages = new ArrayList<>();
    public String selectedCode;
    public LanguageSelectListener selectListener;

    public LanguageAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final LanEntity language = languages.get(position);
        ((TextView) holder.itemView.findViewById(R.id.item_language_name)).setText(language.getName(context));
        // Each entry needs a non-null code, since getCode is the receiver of equals; a null
        // selectedCode marks no row.
        boolean selected = language.getCode().equals(selectedCode);
        // INVISIBLE rather than GONE keeps the check's space, so names line up whether or not they
        // are marked.
        holder.itemView.findViewById(R.id.item_language_check).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (selectListener != null) {
                // The entity captured at bind time is passed, not a position.
                selectListener.onLanguageSelected(language);
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages == null ? 0 : languages.size();
    }
}

/*
 * Responds to actions on the translation fragment's history list. One path opens the tapped entry
 * in HistoryDetailActivity; the other asks for confirmation before deleting the entry from the
 * LitePal store. Both return early when the fragment has no activity, and both read the entry from
 * the fragment's historyAdapter by position.
 */
package ui.translate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.zalnotor.translate.data.TranslateHistory;
import com.zalnotor.translate.ui.activity.HistoryDetailActivity;
import com.zalnotor.translate.ui.fragment.TransFrag;

import org.litepal.LitePal;

import callback.HistoryItemCallback;

public class HistoryListener implements HistoryItemCallback {
    public final TransFrag fragment;

    public HistoryListener(TransFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void openHistoryDetail(final int position) {
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        final TranslateHistory history = this.fragment.historyAdapter.items.get(position);
        Intent intent = new Intent(this.fragment.getActivity(), HistoryDetailActivity.class);
        Bundle bundle = new Bundle();
        // The entry travels as a Serializable under the key data.
        bundle.putSerializable("data", history);
        intent.putExtras(bundle);
        this.fragment.startActivity(intent);
    }

    @Override
    public void confirmDelete(final int position) {
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        // The dialog has only a positive button, so closing it any other way deletes nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity(), 2131755782);
        builder.setMessage(this.fragment.getResources().getString(2131689620));
        builder.setPositiveButton(this.fragment.getString(2131689523), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The entry is looked up by position again when the button is pressed, then
                // deleted by its id, after which the fragment's history list is refreshed.
                TranslateHistory history = HistoryListener.this.fragment.historyAdapter.items.get(position);
                LitePal.delete(TranslateHistory.class, history.getId());
                HistoryListener.this.fragment.refreshHistoryList();
            }
        });
        builder.create().show();
    }
}

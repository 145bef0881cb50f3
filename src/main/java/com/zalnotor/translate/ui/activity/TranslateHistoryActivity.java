/*
 * Lists the saved TranslateHistory records, newest first, and lets the user open one, delete one,
 * or clear them all. onCreate binds the views with ButterKnife, loads the records from LitePal,
 * and hands them to a HistoryAdapter. It also gives the adapter a header view, an item callback
 * for opening and deleting records, and a visibility callback that swaps the list for the empty
 * text. Each deletion updates the adapter first and the database second, and sets dataChanged.
 * onBackPressed posts a HistoryChangedBus event on the default EventBus only when that flag is
 * set.
 */
package com.zalnotor.translate.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnotor.translate.data.HistoryChangedBus;
import com.zalnotor.translate.data.TranslateHistory;

import java.util.ArrayList;
import java.util.List;

import adapter.HistoryAdapter;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import callback.ContentCallback;
import callback.HistoryItemCallback;

public class TranslateHistoryActivity extends AppCompatActivity {
    /**
     * ButterKnife.bind in onCreate fills the annotated fields, so they are null before that call.
     */
    @BindView(2131230814)
    public ImageButton backBtn;

    @BindView(2131230851)
    public ImageButton clearBtn;

    @BindView(2131230909)
    public TextView emptyView;

    /**
     * Adapter positions index into this list: after onCreate it is the same object as
     * adapter.items.
     */
    public List<TranslateHistory> historyList;

    @BindView(2131230999)
    public RecyclerView mRecyclerView;

    public HistoryAdapter adapter;

    @BindView(2131231254)
    public TextView titleName;

    @OnClick({2131230814, 2131230851})
    public void onViewClicked(View view) {
        // Back leaves through onBackPressed so that the change event is posted; clear asks for
        // confirmation first.
        if (view.getId() == 2131230814) {
            onBackPressed();
        } else if (view.getId() == 2131230851) {
            // Only the positive button acts; dismissing the dialog leaves both the list and the
            // table untouched.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, 2131755782);
            builder.setMessage(getResources().getString(2131689619));
            builder.setPositiveButton(getString(2131689523), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TranslateHistoryActivity.this.dataChanged = true;
                    // The adapter gets a new empty list and redraws before every row of the table
                    // is deleted.
                    TranslateHistoryActivity.this.adapter.items = new ArrayList<>();
                    TranslateHistoryActivity.this.adapter.refresh();
                    LitePal.deleteAll(TranslateHistory.class);
                }
            });
            builder.create().show();
        }
    }

    /**
     * Set by any confirmed deletion and read only when leaving the screen.
     */
    public boolean dataChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427367);
        // Binding against the decor view fills every annotated field before the code below uses
        // them.
        ButterKnife.bind(this, getWindow().getDecorView());

        this.titleName.setText(getResources().getString(2131689561));
        // Sorting on "date desc" puts the newest record at position 0.
        this.historyList = LitePal.order("date desc").find(TranslateHistory.class);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.mRecyclerView.setHasFixedSize(true);
        this.adapter = new HistoryAdapter(this);
        this.mRecyclerView.setAdapter(this.adapter);
        this.adapter.items = this.historyList;
        // Inflated against the RecyclerView for its layout parameters but not attached; the
        // adapter places it.
        this.adapter.headerView = LayoutInflater.from(this).inflate(2131427394, this.mRecyclerView, false);
        this.adapter.notifyItemInserted(0);
        this.adapter.refresh();
        this.adapter.itemListener = new HistoryItemCallback() {
            @Override
            public void openHistoryDetail(int position) {
                Intent intent = new Intent(TranslateHistoryActivity.this, HistoryDetailActivity.class);
                Bundle bundle = new Bundle();
                // The chosen record goes to HistoryDetailActivity under the key "data" as a
                // Serializable.
                bundle.putSerializable("data", TranslateHistoryActivity.this.historyList.get(position));
                intent.putExtras(bundle);
                TranslateHistoryActivity.this.startActivity(intent);
            }

            @Override
            public void confirmDelete(final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TranslateHistoryActivity.this, 2131755782);
                builder.setMessage(TranslateHistoryActivity.this.getResources().getString(2131689620));
                builder.setPositiveButton(TranslateHistoryActivity.this.getString(2131689523), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The record is looked up by position only when the user confirms. It is
                        // removed from the list as an object and then deleted from the table by
                        // its id. For example, confirming position 2 in a list of five leaves four
                        // rows.
                        TranslateHistory history = historyList.get(position);
                        TranslateHistoryActivity.this.dataChanged = true;
                        historyList.remove(history);
                        TranslateHistoryActivity.this.adapter.items = historyList;
                        TranslateHistoryActivity.this.adapter.refresh();
                        LitePal.delete(TranslateHistory.class, history.getId());
                    }
                });

                builder.create().show();
            }
        };
        this.adapter.visibilityController = new ContentCallback() {
            @Override
            public void showContent() {
                // INVISIBLE hides a view but keeps its space, so swapping the list and the empty
                // text does not shift the layout.
                TranslateHistoryActivity.this.mRecyclerView.setVisibility(View.VISIBLE);
                TranslateHistoryActivity.this.emptyView.setVisibility(View.INVISIBLE);
                TranslateHistoryActivity.this.clearBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void showEmpty() {
                TranslateHistoryActivity.this.emptyView.setVisibility(View.VISIBLE);
                TranslateHistoryActivity.this.mRecyclerView.setVisibility(View.INVISIBLE);
                TranslateHistoryActivity.this.clearBtn.setVisibility(View.INVISIBLE);
            }
        };
    }

    @Override
    public void onBackPressed() {
        // The event is posted only when something was deleted, so just opening and closing the
        // screen notifies nobody.
        if (this.dataChanged)
            EventBus.getDefault().post(new HistoryChangedBus(true));
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list each time the screen returns, for example from the detail screen.
        if (this.adapter != null)
            this.adapter.refresh();
    }
}

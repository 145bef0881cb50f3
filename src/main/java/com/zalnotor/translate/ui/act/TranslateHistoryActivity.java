/*
 * Shows the saved translation history, newest first, in a list with a header row, and lets the
 * user open one entry, delete one, or clear them all. Records are read from the LitePal database
 * into datas, which the adapter displays. The adapter calls back through itemListener for taps and
 * deletes, and through emptyListener to switch between the list and the empty view. Both delete
 * paths change the list and the database and set dataChanged, which onBackPressed turns into a
 * HistoryChangedBus post for EventBus subscribers.
 */
package com.zalnotor.translate.ui.act;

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

import app.core.main.adapter.TranslateHistoryAdapter;
import app.core.main.listener.HistoryEmptyListener;
import app.core.main.listener.HistoryItemListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnotor.translate.R;
import com.zalnotor.translate.data.HistoryChangedBus;
import com.zalnotor.translate.data.TranslateHistory;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class TranslateHistoryActivity extends AppCompatActivity {

    @BindView(R.id.back_btn)
    public ImageButton backBtn;
    @BindView(R.id.title_text)
    public TextView titleName;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    public TextView emptyView;
    @BindView(R.id.clear_btn)
    public ImageButton clearBtn;

    public TranslateHistoryAdapter adapter;
    public List<TranslateHistory> datas;
    /**
     * Set by both the single-delete and the clear-all confirm handlers and never reset; read only
     * in onBackPressed.
     */
    public boolean dataChanged = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate_history);
        ButterKnife.bind(this);
        titleName.setText(getResources().getString(R.string.history_record));

        // Sorted on the date column descending, so index 0 of datas is the most recent record.
        datas = LitePal.order("date desc").find(TranslateHistory.class);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        adapter = new TranslateHistoryAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // The adapter is handed the same list object as datas, so removing from datas also changes
        // what the adapter holds.
        adapter.dataList = datas;

        View headerView = LayoutInflater.from(this).inflate(R.layout.top_layout, mRecyclerView, false);
        // The header is attached after the adapter is set on the RecyclerView and is announced as
        // an insertion at position 0 before refresh redraws the data rows.
        adapter.headerView = headerView;
        adapter.notifyItemInserted(0);
        adapter.refresh();

        // The position the adapter reports is used directly as an index into datas by both
        // callbacks.
        adapter.itemListener = new HistoryItemListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(TranslateHistoryActivity.this, HistoryDetailActivity.class);
                Bundle bundle = new Bundle();
                // The whole record is passed as a Serializable extra under the key "data", so
                // TranslateHistory has to stay Serializable for this to work.
                bundle.putSerializable("data", datas.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemDelete(int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TranslateHistoryActivity.this, R.style.DialogStyle);
                builder.setMessage(getResources().getString(R.string.remove_item));
                builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The record is fetched inside the confirm handler, so the position is
                        // resolved when the user confirms, not when the dialog opens.
                        TranslateHistory translateHistory = datas.get(position);
                        dataChanged = true;
                        // The record is removed from the list by object and the adapter is
                        // refreshed first; only then is its row deleted from the database by id.
                        datas.remove(translateHistory);
                        adapter.dataList = datas;
                        adapter.refresh();
                        LitePal.delete(TranslateHistory.class, translateHistory.getId());
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        };


        // Fed by the adapter's refresh calls; the empty state also hides the clear button, and
        // having data shows it again.
        adapter.emptyListener = new HistoryEmptyListener() {
            @Override
            public void onHasData() {
                mRecyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
                clearBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEmpty() {
                emptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.INVISIBLE);
                clearBtn.setVisibility(View.INVISIBLE);
            }
        };
    }

    @OnClick({R.id.back_btn, R.id.clear_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_btn) {
            onBackPressed();
        } else if (view.getId() == R.id.clear_btn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
            builder.setMessage(getResources().getString(R.string.remove_all_items));
            builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dataChanged = true;
                    // The adapter gets a fresh empty list, while datas itself is left unchanged
                    // before every row of the table is deleted.
                    adapter.dataList = new ArrayList<>();
                    adapter.refresh();
                    LitePal.deleteAll(TranslateHistory.class);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // A HistoryChangedBus(true) is posted through EventBus only when something was deleted, and
        // before super.onBackPressed closes the screen.
        if (dataChanged) {
            EventBus.getDefault().post(new HistoryChangedBus(true));
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null only if onCreate has not assigned it; refresh redraws from the adapter's
        // current list and does not reload from the database.
        if (adapter != null){
            adapter.refresh();
        }
    }
}

/*
 * Lists the user's saved translation favourites under a header row, with an empty view when there
 * are none. The list is read from LitePal in onCreateView. It is read again each time the fragment
 * is shown or resumed, and every read hands the new list to the adapter and refreshes it. Taps and
 * the empty state are handled by CollectItemListener and CollectEmptyListener, which are given
 * this fragment.
 */
package com.zalnotor.translate.ui.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.main.adapter.CollectAdapter;
import app.core.main.ui.fragment.BaseFragment;
import app.core.main.ui.fragment.CollectItemListener;
import app.core.main.ui.fragment.CollectEmptyListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnotor.translate.R;
import com.zalnotor.translate.data.TranslateCollect;

import java.util.List;

import org.litepal.LitePal;

/**
 * 翻译收藏列表界面
 * */
public class CollectFrag extends BaseFragment {


    @BindView(R.id.back_btn)
    public ImageButton backBtn;
    @BindView(R.id.title_text)
    public TextView titleName;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    public TextView emptyView;

    public CollectAdapter collectAdapter;
    public List<TranslateCollect> collectList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collect_frag, container, false);
        ButterKnife.bind(this, view);
        titleName.setText(getResources().getString(R.string.love));
        backBtn.setVisibility(View.GONE);

        // No order clause is given, unlike the history screen, which sorts by date.
        collectList = LitePal.findAll(TranslateCollect.class);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);

        collectAdapter = new CollectAdapter(getActivity());
        mRecyclerView.setAdapter(collectAdapter);
        collectAdapter.dataList = collectList;
        // Same header setup as the history list: the header is assigned, an insertion at 0 is
        // notified, then refresh is called.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.top_layout, mRecyclerView, false);
        collectAdapter.headerView = headerView;
        collectAdapter.notifyItemInserted(0);
        collectAdapter.refresh();
        // Both listeners are assigned after the first refresh call above.
        collectAdapter.itemListener = new CollectItemListener(CollectFrag.this);
        collectAdapter.emptyListener = new CollectEmptyListener(CollectFrag.this);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            collectList = LitePal.findAll(TranslateCollect.class);
            if (collectAdapter != null) {
                collectAdapter.dataList = collectList;
                collectAdapter.refresh();
            }
        }
    }

    @Override
    public void onResume() {
        // Reloads again on resume, so changes made while another activity was in front are picked
        // up.
        super.onResume();
        collectList = LitePal.findAll(TranslateCollect.class);
        if (collectAdapter != null) {
            collectAdapter.dataList = collectList;
            collectAdapter.refresh();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}

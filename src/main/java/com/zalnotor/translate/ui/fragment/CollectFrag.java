/*
 * Shows the saved collection entries as a list. It reloads every TranslateCollect row from LitePal
 * and hands the list to a CollectAdapter when the view is created, when the fragment resumes and
 * when it is shown again. The adapter is built once in onCreateView and kept in a field, and both
 * refresh hooks reuse it only once it exists. The adapter's callback and view toggle are
 * CollectCallback and CollectViewToggle objects, each built around this fragment.
 */
package com.zalnotor.translate.ui.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnotor.translate.R;
import com.zalnotor.translate.data.TranslateCollect;

import java.util.List;

import org.litepal.LitePal;

import adapter.CollectAdapter;

import ui.translate.CollectCallback;
import ui.translate.CollectViewToggle;
import ui.translate.TranslateFragment;

public class CollectFrag extends TranslateFragment {


    @BindView(R.id.back_button)
    public ImageButton backBtn;
    @BindView(R.id.title_name)
    public TextView titleName;
    @BindView(R.id.list_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.empty_collect)
    public TextView emptyView;
    public CollectAdapter adapter;
    public List<TranslateCollect> collects;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_collect, container, false);

        // Fills the annotated view fields from the inflated layout; every later line that touches
        // them needs this to run first.
        ButterKnife.bind(this, view);
        titleName.setText(getResources().getString(R.string.collect));
        backBtn.setVisibility(View.GONE);
        collects = LitePal.findAll(TranslateCollect.class);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        // The adapter field stays null until this runs, which is why onHiddenChanged and onResume
        // check it before use.
        adapter = new CollectAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        adapter.items = collects;
        // The empty placeholder is inflated with the RecyclerView as parent but not attached, so
        // its layout params match the list.
        adapter.emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, mRecyclerView, false);
        adapter.notifyItemInserted(0);
        adapter.refresh();
        adapter.callback = new CollectCallback(this);
        adapter.toggle = new CollectViewToggle(this);
        return  view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // A fragment shown again through hide and show does not pass through onResume, so the
            // list is reloaded here once it becomes visible.
            collects = LitePal.findAll(TranslateCollect.class);
            if (adapter != null){
                adapter.items = collects;
                adapter.refresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database so entries saved while this fragment was in the background
        // appear on return.
        collects = LitePal.findAll(TranslateCollect.class);
        if (adapter != null){
            adapter.items = collects;
            adapter.refresh();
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

/*
 * Presents a list of languages and hands the chosen one back to the calling screen. onCreate reads
 * the current code from the intent and makes this activity the adapter's selection listener. It
 * fills the list either from a serialized list passed in the intent or from a bundled raw JSON
 * resource. A tap reaches onLanguageSelected, which sets a RESULT_OK result holding both the code
 * and the whole entity and then closes the screen.
 */
package com.zalnotor.translate.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.common.utils.AppUtils;
import lib.app.translate.adapter.LanguageAdapter;
import lib.app.translate.adapter.LanguageSelectListener;
import lib.app.translate.ui.act.BackClickListener;
import lib.app.translate.ui.act.BaseActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnotor.translate.R;
import com.zalnotor.translate.data.LanEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectLanguageActivity extends BaseActivity implements LanguageSelectListener {
    public String selectedCode;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public LanguageAdapter adapter;
    public List<LanEntity> languages = new ArrayList<>();
    public ImageButton backButton;
    public TextView titleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        selectedCode = getIntent().getStringExtra("code");
        getIntent().getStringExtra("flag");

        recyclerView = findViewById(R.id.recycler_view);
        backButton = findViewById(R.id.backBtn);
        titleView = findViewById(R.id.title_tv);
        titleView.setText(getResources().getString(R.string.setting_language_name));
        // 使用线性布局管理器
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // 设置适配器
        adapter = new LanguageAdapter(this);
        adapter.listener = this;
        // The adapter gets the caller's current code so it can compare rows with it; this is null
        // when the caller sent no "code" extra.
        adapter.selectCode = selectedCode;

        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(new BackClickListener(this));
        // A passed-in list is used only when it is present and non-empty; a missing, null or empty
        // extra falls back to the raw resource.
        if (getIntent() != null && getIntent().getSerializableExtra("data") != null) {
            List<LanEntity> passedLanguages = (List<LanEntity>) getIntent().getSerializableExtra("data");
            if (passedLanguages != null && passedLanguages.size() > 0) {
                // The entries are copied into a fresh list, so the adapter holds this activity's
                // list rather than the object taken from the intent.
                languages = new ArrayList<>();
                languages.addAll(passedLanguages);
            } else {
                loadLanguages();
            }
        } else {
            loadLanguages();
        }
        // This is assigned after both branches because loadLanguages replaces the field with a new
        // list instead of filling the old one, so the adapter must take the final reference.
        adapter.dataList = languages;
        adapter.notifyDataSetChanged();

    }

    /**
     * Reads and parses the whole raw JSON resource on every call and swaps the result into the
     * languages field; the caller must then pass the new list to the adapter.
     */
    public final void loadLanguages() {
        String json = AppUtils.readRawText(this, R.raw.language_list);
        // 将一个json的字符串转为 List<LanEntity>
        Gson gson = new Gson();
        languages = gson.fromJson(json, new TypeToken<List<LanEntity>>() {
        }.getType());
    }

    @Override
    public void onLanguageSelected(LanEntity language) {
        Intent intent = new Intent();
        // The caller gets the code twice, as a plain extra and inside the serialized entity, and
        // can read whichever it needs.
        intent.putExtra("code", language.getCode());
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", language);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}

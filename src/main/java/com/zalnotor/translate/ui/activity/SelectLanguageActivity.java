/*
 * Lists selectable languages in a RecyclerView and marks the code passed in the intent as
 * selected. The list is parsed from a raw JSON resource with Gson, and this activity is the
 * adapter's select listener. onCreate has to finish configuring the adapter before it hands over
 * the list and triggers a redraw.
 */
package com.zalnotor.translate.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.LanguageAdapter;
import adapter.LanguageSelectListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnotor.translate.R;
import com.zalnotor.translate.data.LanEntity;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseTranslateActivity;
import app.base.SelectLanguageCloseListener;

import util2.AppUtils;

/**
 * {@link SelectLanguageActivity}<br>
 * 选择语言页面<br>
 */
public class SelectLanguageActivity extends BaseTranslateActivity implements LanguageSelectListener
{
    public RecyclerView recyclerView;
    public ImageButton backButton;
    public LanguageAdapter adapter;

    public List<LanEntity> languages = new ArrayList<>();

    public String languageCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selectlanguage);

        // The code may be null if the extra is absent; it goes to the adapter as its selected code
        // unchanged.
        languageCode = getIntent().getStringExtra("code");
        getIntent().getStringExtra("flag");

        recyclerView = findViewById(R.id.language_list);
        backButton = findViewById(R.id.back_button);

        TextView titleTv = findViewById(R.id.text_title);
        titleTv.setText(getResources().getString(R.string.select_language));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LanguageAdapter(this);
        // The activity itself receives selection callbacks through LanguageSelectListener.
        adapter.selectListener = this;
        adapter.selectedCode = languageCode;
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(new SelectLanguageCloseListener(this));

        // A non-empty list in the "data" extra is copied into a new list; an empty one triggers a
        // parse of the raw resource instead.
        if (getIntent() != null && getIntent().getSerializableExtra("data") != null) {
            List<LanEntity> data = (List<LanEntity>) getIntent().getSerializableExtra("data");
            if (data != null && data.size() > 0) {
                languages = new ArrayList<>();
                languages.addAll(data);
            } else {
                loadLanguages();
            }
        }

        // Without a list from the caller, the raw list is parsed, once.
        if (languages.isEmpty()) {
            loadLanguages();
        }
        //把语言列表交给适配器
        adapter.languages = languages;
        adapter.notifyDataSetChanged();
    }
    public final void loadLanguages() {
        String json = AppUtils.readRawText(this, R.raw.language);

        Gson gson = new Gson();
        // A TypeToken is needed because erasure removes List's element type, and Gson needs that
        // type to build LanEntity objects rather than generic maps.
        languages = gson.fromJson(json, new TypeToken<List<LanEntity>>() {
        }.getType());
    }

    /**
     * Hands the chosen language back to the caller ("code" and "data") and closes the list.
     */
    @Override
    public void onLanguageSelected(LanEntity entity) {
        Intent intent = new Intent();
        intent.putExtra("code", entity.getCode());
        intent.putExtra("data", entity);
        setResult(RESULT_OK, intent);
        finish();
    }
}

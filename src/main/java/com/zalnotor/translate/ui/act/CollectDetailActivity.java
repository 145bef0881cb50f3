/*
 * Shows one saved translation record read-only on the shared translate layout, and lets the user
 * replay its stored speech, share it, copy it, open it full screen or unmark it. onCreate binds
 * the views and reads the record from the "data" extra. It fills the language labels through
 * getLanguageName, which parses a bundled JSON list on each call. The selected state of the
 * collect button is the only unsaved state, and toggling it just shows a toast. onBackPressed is
 * what acts on that state: if the button is unselected, it deletes the record with LitePal and
 * posts a CollectChangedBus event.
 */
package com.zalnotor.translate.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.tools.helper.AppUtils;
import app.lib.common.media.SdkInitializer;
import app.lib.common.ui.base.BaseActivity;
import app.lib.common.util.ClipboardUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnotor.translate.R;
import com.zalnotor.translate.data.CollectChangedBus;
import com.zalnotor.translate.data.LanEntity;
import com.zalnotor.translate.data.TranslateCollect;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

public class CollectDetailActivity extends BaseActivity {

    @BindView(2131231070) public TextView sourceLanguageTv;
    @BindView(2131231101) public TextView targetLanguageTv;
    @BindView(2131231135) public EditText translateInputEt;

    @BindView(2131231020) public ImageButton resultPlayIb;

    @BindView(2131231018) public TextView resultLanguageTv;

    @BindView(2131231012) public ImageButton resultCollectIb;

    @BindView(2131231013) public TextView resultContentTv;

    @BindView(2131231087) public ImageButton switchButton;
    public SdkInitializer player;
    /**
     * File name of the record's speech audio. It is resolved against AppUtils.getAudioDir both for
     * the visibility check and for playback.
     */
    public String ttsFileName;

    public TranslateCollect collect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        ButterKnife.bind(this);
        player = SdkInitializer.getInstance();
        // The record arrives serialized in the "data" extra. If it is absent, onCreate returns
        // early and every view keeps its layout defaults.
        collect = (TranslateCollect) getIntent().getSerializableExtra("data");
        if(!AppUtils.isNotNull(collect)){
            return;
        }
        sourceLanguageTv.setText(getLanguageName(collect.getFromCode()));

        targetLanguageTv.setText(getLanguageName(collect.getTargetCode()));
        // The header target label and the result label both show the same target language name.
        resultLanguageTv.setText(getLanguageName(collect.getTargetCode()));


        // Disabled so the saved source text is shown but cannot be edited.
        translateInputEt.setEnabled(false);

        resultPlayIb.setVisibility(View.GONE);

        switchButton.setImageResource(R.drawable.ic_arrow_to_right);
        // Null or empty source text becomes "" before it is set.
        translateInputEt.setText(TextUtils.isEmpty(collect.getSourceText())?"":collect.getSourceText());
        // Starts selected because the record is already saved. Clearing this selection is what
        // onBackPressed later treats as a request to delete.
        resultCollectIb.setSelected(true);
        resultContentTv.setText(TextUtils.isEmpty(collect.getTargetText())?"":collect.getTargetText());

        ttsFileName = collect.getTtsFileName();

        // The play button is shown only if the audio file exists in the audio directory, so a
        // record whose file is gone offers no playback.
        if (new File(AppUtils.getAudioDir(this),ttsFileName).exists()) {
            resultPlayIb.setVisibility(View.VISIBLE);
        } else {
            resultPlayIb.setVisibility(View.GONE);

        }
    }

    @OnClick({2131230802, 2131231012, 2131231015, 2131231017, 2131231020, 2131231021})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.collect_ib://收藏

                // Toggling only flips the visual state and shows a toast. Nothing is written to
                // storage until the user backs out.
                resultCollectIb.setSelected(!resultCollectIb.isSelected());

                if (resultCollectIb.isSelected()) {
                    AppUtils.showToast(this, getResources().getString(R.string.collect_success));
                } else {
                    AppUtils.showToast(this, getResources().getString(R.string.cancel_collect));
                }

                break;
            case R.id.play_ib://语音播放
                // Any exception from play is printed and swallowed, so the screen stays open.
                try {
                    player.play(AppUtils.getAudioDir(this) + File.separator + ttsFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.share_ib://分享
                // Passes the share title string, an empty third argument and the translated text.
                ClipboardUtil.share(this,
                        getString(R.string.share),
                        "",
                        collect.getTargetText());
                break;
            case R.id.copy_ib://复制
                ClipboardUtil.copy(this,collect.getTargetText());
                AppUtils.showToast(this,getResources().getString(R.string.copy_success));
                break;
            case R.id.fullscreen_ib://全屏查看
                // Only the target text is handed on, under the "data" key that
                // FullScreenResultActivity reads with getStringExtra.
                Intent fullIntent = new Intent(this, FullScreenResultActivity.class);
                fullIntent.putExtra("data", collect.getTargetText());
                startActivity(fullIntent);
                break;
            case R.id.iv_back://点击返回
                // Routes through onBackPressed so that the unmark check also runs for the header
                // back view, not only for the system back key.
                onBackPressed();
                break;
        }
    }


    /**
     * Reads and parses the raw language_list JSON into LanEntity objects on every call. It returns
     * the localized name of the first entry whose code equals the argument, or "" if none matches,
     * which leaves the label blank. code must be non-null because equals is called on it.
     */
    public final String getLanguageName(String code) {
        String data = AppUtils.readRawText(this, R.raw.language_list);
        Gson gson = new Gson();
        List<LanEntity> list = gson.fromJson(data, new TypeToken<List<LanEntity>>() {}.getType());
        for (LanEntity info : list) {
            if (code.equals(info.getCode())) {
                return info.getName(this);
            }
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        //取消收藏时删除记录并发送收藏变化事件
        if(!resultCollectIb.isSelected() ){
            // Deletes by the record's id, then posts the record itself so that EventBus
            // subscribers learn which record changed.
            LitePal.delete(TranslateCollect.class,collect.getId());
            EventBus.getDefault().post(new CollectChangedBus(collect));
        }
        // super runs last, so the delete and the event happen before the default back handling.
        super.onBackPressed();
    }
}

/*
 * Shows one translation history record read-only on the same layout the collect screen uses,
 * offering replay of its stored speech, share, copy and a full-screen view. onCreate binds the
 * views, reads the record from the "data" extra and hides the collect button. It fills the
 * language labels through getLanguageName, which parses the bundled language JSON on each call. No
 * click case writes to storage, and onBackPressed only defers to the default behavior.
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
import com.zalnotor.translate.data.LanEntity;
import com.zalnotor.translate.data.TranslateHistory;

import java.io.File;
import java.util.List;

public class HistoryDetailActivity extends BaseActivity {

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
     * File name of the stored speech audio. It is joined to AppUtils.getAudioDir for the existence
     * check and for playback.
     */
    public String ttsFileName;

    public TranslateHistory history;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        ButterKnife.bind(this);
        player = SdkInitializer.getInstance();
        // If the extra is absent, onCreate stops here and the views keep their layout defaults.
        history = (TranslateHistory) getIntent().getSerializableExtra("data");
        if(!AppUtils.isNotNull(history)){
            return;
        }
        sourceLanguageTv.setText(getLanguageName(history.getFromCode()));

        targetLanguageTv.setText(getLanguageName(history.getTargetCode()));
        resultLanguageTv.setText(getLanguageName(history.getTargetCode()));


        // Disabled so the saved source text is shown but cannot be edited.
        translateInputEt.setEnabled(false);

        resultPlayIb.setVisibility(View.GONE);

        // The collect button is hidden, and onViewClicked has no case for it.
        resultCollectIb.setVisibility(View.GONE);

        switchButton.setImageResource(R.drawable.ic_arrow_to_right);
        // Null or empty texts become "" before they are set.
        translateInputEt.setText(TextUtils.isEmpty(history.getSourceText())?"":history.getSourceText());
        resultContentTv.setText(TextUtils.isEmpty(history.getTargetText())?"":history.getTargetText());

        ttsFileName = history.getTtsFileName();

        // The play button appears only when the audio file exists in the audio directory.
        if (new File(AppUtils.getAudioDir(this),ttsFileName).exists()) {
            resultPlayIb.setVisibility(View.VISIBLE);
        } else {
            resultPlayIb.setVisibility(View.GONE);

        }
    }


    /**
     * Parses the raw language_list JSON into LanEntity objects on every call. It returns the
     * localized name of the first entry with a matching code, or "" when none matches. code must
     * be non-null because equals is called on it.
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


    /**
     * Only calls super, so the back view and the system back key behave the same.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


    @OnClick({2131230802, 2131231015, 2131231017, 2131231020, 2131231021})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.play_ib://语音播放
                // Any exception from play is printed and swallowed, so the screen stays open.
                try {
                    player.play(AppUtils.getAudioDir(this) + File.separator + ttsFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.share_ib://分享
                ClipboardUtil.share(this,
                        getString(R.string.share),
                        "",
                        history.getTargetText());
                break;
            case R.id.copy_ib://复制
                ClipboardUtil.copy(this,history.getTargetText());
                AppUtils.showToast(this,getResources().getString(R.string.copy_success));
                break;
            case R.id.fullscreen_ib://全屏查看
                // Only the translated text is passed on, under the "data" key that
                // FullScreenResultActivity reads.
                Intent fullIntent = new Intent(this, FullScreenResultActivity.class);
                fullIntent.putExtra("data", history.getTargetText());
                startActivity(fullIntent);
                break;
            case R.id.iv_back://点击返回
                onBackPressed();
                break;
        }
    }
}

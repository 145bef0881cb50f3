/*
 * Read-only detail screen for one translation-history record received as the "data" extra.
 * onCreate fills the shared result layout and hides the collect button. It shows the play button
 * only when the speech file derived from the record's date already exists. onViewClicked handles
 * back, play, share, full screen and copy. Nothing in the database changes here, so leaving the
 * screen is a plain back press.
 */
package com.zalnotor.translate.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.base.BaseTranslateActivity;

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

import tts.TtsPlayer;

import util2.AppUtils;
import util2.ClipboardUtils;

/**
 * 翻译历史详情界面
 */
public class HistoryDetailActivity extends BaseTranslateActivity {

    @BindView(R.id.source_language_tv)
    public TextView sourceLanguageTv;//翻译的原语言

    @BindView(R.id.target_language_tv)
    public TextView targetLanguageTv;//翻译的目标语言

    @BindView(R.id.translate_input_et)
    public EditText translateInputEt;//翻译输入

    @BindView(R.id.result_play_ib)
    public ImageButton resultPlayIb;//播放结果

    @BindView(R.id.result_language_tv)
    public TextView resultLanguageTv;//翻译结果语言切书

    @BindView(R.id.result_collect_ib)
    public ImageButton resultCollectIb;//收藏

    @BindView(R.id.result_content_tv)
    public TextView resultContentTv;//翻译的内容

    @BindView(R.id.result_share_ib)
    public ImageButton resultShareIb;//分享

    @BindView(R.id.result_fullscreen_ib)
    public ImageButton resultFullscreenIb;//全屏

    @BindView(R.id.result_copy_ib)
    public ImageButton resultCopyIb;//复制

    @BindView(R.id.switch_button)
    public ImageButton switchButton;//切换语言


    /**
     * Set in onCreate from the intent extra. The click handlers read its result text.
     */
    public TranslateHistory translateHistory;
    public TtsPlayer ttsPlayer;
    /**
     * Holds "tts_" plus the record's date, taken from TranslateHistory.getTtsFileName, so the
     * existence check and playback use one name.
     */
    public String ttsFileName ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate_result);
        // Binds the fields and the @OnClick handler before the views are used below.
        ButterKnife.bind(this,getWindow().getDecorView());
        ttsPlayer = TtsPlayer.getInstance();

        translateHistory = (TranslateHistory) getIntent().getSerializableExtra("data");
        // An invalid record stops setup here, leaving the layout's default views.
        if(!AppUtils.isValidRecord(translateHistory)){
            return;
        }

        // getLanguageName parses the whole language list again on each of these three calls.
        sourceLanguageTv.setText(getLanguageName(translateHistory.getFromCode()));
        targetLanguageTv.setText(getLanguageName(translateHistory.getTargetCode()));
        resultLanguageTv.setText(getLanguageName(translateHistory.getTargetCode()));

        translateInputEt.setEnabled(false);
        resultPlayIb.setVisibility(View.GONE);
        // The collect button is hidden and left out of the @OnClick list, so history items cannot
        // be collected from this screen.
        resultCollectIb.setVisibility(View.GONE);
        switchButton.setImageResource(R.mipmap.ic_switch_disable_v2);

        // Null or empty text is shown as "", so setText always receives a non-null string.
        translateInputEt.setText(TextUtils.isEmpty(translateHistory.getSourceText())?"":translateHistory.getSourceText());

        resultContentTv.setText(TextUtils.isEmpty(translateHistory.getTargetText())?"":translateHistory.getTargetText());

        // 只有语音文件已缓存时才显示播放按钮
        ttsFileName = translateHistory.getTtsFileName();
        File ttsFile = new File(AppUtils.getTtsDirectory(this),ttsFileName);
        // With a date of 42 this checks for tts_42 in the speech directory, and the play button
        // appears only if that file exists.
        if(ttsFile.exists()){
            resultPlayIb.setVisibility(View.VISIBLE);
        }else {
            resultPlayIb.setVisibility(View.GONE);
        }

    }



    @OnClick({
            R.id.top_bar_left_ib,

            R.id.result_play_ib,
            R.id.result_share_ib,
            R.id.result_fullscreen_ib,
            R.id.result_copy_ib,
    })
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.top_bar_left_ib://返回
                onBackPressed();
                break;

            case R.id.result_play_ib://播放语音
                try {
                    // Builds the same path as the onCreate check. Player exceptions are caught and
                    // printed, so a missing or bad file does not close the screen.
                    ttsPlayer.play(AppUtils.getTtsDirectory(HistoryDetailActivity.this)+ File.separator+ttsFileName);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.result_share_ib://分享
                ClipboardUtils.shareText(this,getString(R.string.translate_share),"",translateHistory.getTargetText());
                break;

            case R.id.result_fullscreen_ib://全屏
                Intent intent = new Intent(HistoryDetailActivity.this, FullScreenResultActivity.class);
                intent.putExtra("data",translateHistory.getTargetText());
                startActivity(intent);
                break;

            case R.id.result_copy_ib://复制
                ClipboardUtils.copyToClipboard(this,translateHistory.getTargetText());
                AppUtils.showToast(HistoryDetailActivity.this,getResources().getString(R.string.copy_result));

                break;
        }
    }


    /**
     * Returns the display name of the entry whose code equals the argument, or "" when none
     * matches. A null code would throw, because equals is called on it.
     */
    public final String getLanguageName(String code){
        String languageData=AppUtils.readRawText(this, R.raw.language);
        Gson gson=new Gson();
        List<LanEntity> languages=gson.fromJson(languageData, new TypeToken<List<LanEntity>>(){}.getType());
        for(LanEntity entity:languages){
            if(code.equals(entity.getCode())){
                return entity.getName(HistoryDetailActivity.this);
            }
        }
        return "";
    }

    /**
     * Only defers to the base class. Unlike the collect screen, nothing is deleted on exit.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}

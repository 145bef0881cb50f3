/*
 * Read-only detail screen for a collected translation that arrives as the "data" intent extra.
 * onCreate fills the shared result layout from the record and shows the play button only when the
 * record's speech file is already cached. onViewClicked handles back, play, share, full screen,
 * copy and the collect toggle. Un-collecting only flips the button's state. The row is deleted and
 * a CollectChangedBus event is posted when the user leaves through onBackPressed, so toggling back
 * before leaving keeps the record.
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
import com.zalnotor.translate.data.CollectChangedBus;
import com.zalnotor.translate.data.LanEntity;
import com.zalnotor.translate.data.TranslateCollect;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import tts.TtsPlayer;

import util2.AppUtils;
import util2.ClipboardUtils;

/**
 * 收藏记录详情界面
 */
public class CollectDetailActivity extends BaseTranslateActivity {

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
     * Set once in onCreate from the intent. The click handlers and onBackPressed read it.
     */
    public TranslateCollect translateCollect;
    public TtsPlayer ttsPlayer;
    /**
     * Kept so that playback uses the same name as the existence check in onCreate.
     */
    public String ttsFileName ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate_result);
        // Binds against the decor view, so the @BindView fields and the @OnClick handler are live
        // before any of them is used below.
        ButterKnife.bind(this,getWindow().getDecorView());
        ttsPlayer = TtsPlayer.getInstance();

        translateCollect = (TranslateCollect)getIntent().getSerializableExtra("data");
        // When the record is rejected, setup stops here and the views keep their layout defaults.
        if(!AppUtils.isValidRecord(translateCollect)){
            return;
        }

        // Each getLanguageName call re-reads and re-parses the whole language list, so these three
        // lines parse it three times.
        sourceLanguageTv.setText(getLanguageName(translateCollect.getFromCode()));
        targetLanguageTv.setText(getLanguageName(translateCollect.getTargetCode()));
        resultLanguageTv.setText(getLanguageName(translateCollect.getTargetCode()));

        // The input box is disabled and the switch icon is swapped to its disabled image, because
        // this screen only shows a stored translation.
        translateInputEt.setEnabled(false);
        resultPlayIb.setVisibility(View.GONE);
        switchButton.setImageResource(R.mipmap.ic_switch_disable_v2);

        translateInputEt.setText(TextUtils.isEmpty(translateCollect.getSourceText())?"":translateCollect.getSourceText());

        // Starts selected because the record is already collected. onBackPressed reads this state
        // to decide whether to delete.
        resultCollectIb.setSelected(true);
        resultContentTv.setText(TextUtils.isEmpty(translateCollect.getTargetText())?"":translateCollect.getTargetText());

        // 只有语音文件已缓存时才显示播放按钮
        ttsFileName = translateCollect.getTtsFileName();
        // Looks for the record's file under AppUtils.getTtsDirectory. If the file is absent, the
        // play button stays hidden.
        File ttsFile = new File(AppUtils.getTtsDirectory(this),ttsFileName);
        if(ttsFile.exists()){
            resultPlayIb.setVisibility(View.VISIBLE);
        }else {
            resultPlayIb.setVisibility(View.GONE);
        }

    }

    @OnClick({
            R.id.top_bar_left_ib,

            R.id.result_collect_ib,
            R.id.result_play_ib,
            R.id.result_share_ib,
            R.id.result_fullscreen_ib,
            R.id.result_copy_ib,
    })
    public void onViewClicked(View view) {
        switch (view.getId()){
            // The top-bar back button goes through onBackPressed, so it also carries out the
            // pending delete.
            case R.id.top_bar_left_ib://返回
                onBackPressed();
                break;

            case R.id.result_collect_ib://收藏
                // Only the selected state changes here. Nothing is written to the database until
                // the screen is left.
                resultCollectIb.setSelected(!resultCollectIb.isSelected());
                AppUtils.showToast(this,resultCollectIb.isSelected()?getResources().getString(R.string.collect_success):getResources().getString(R.string.collect_cancel));
                break;

            case R.id.result_play_ib://播放语音
                try {
                    // The path is the directory plus a separator plus ttsFileName, the same file
                    // checked in onCreate. Any exception from the player is caught and printed, so
                    // the screen stays open.
                    ttsPlayer.play(AppUtils.getTtsDirectory(CollectDetailActivity.this)+ File.separator+ttsFileName);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.result_share_ib://分享
                ClipboardUtils.shareText(this,getString(R.string.translate_share),"",translateCollect.getTargetText());
                break;

            case R.id.result_fullscreen_ib://全屏
                Intent intent = new Intent(CollectDetailActivity.this, FullScreenResultActivity.class);
                intent.putExtra("data",translateCollect.getTargetText());
                startActivity(intent);
                break;

            case R.id.result_copy_ib://复制
                ClipboardUtils.copyToClipboard(this,translateCollect.getTargetText());
                AppUtils.showToast(CollectDetailActivity.this,getResources().getString(R.string.copy_result));

                break;
        }
    }


    /**
     * Looks the code up in the raw translate_language JSON list and returns that entry's display
     * name, or "" when no entry matches. The code must be non-null, because it is the receiver of
     * equals.
     */
    public final String getLanguageName(String code){
        String languageData=AppUtils.readRawText(this, R.raw.language);
        Gson gson=new Gson();
        List<LanEntity> languages=gson.fromJson(languageData, new TypeToken<List<LanEntity>>(){}.getType());
        for(LanEntity entity:languages){
            if(code.equals(entity.getCode())){
                return entity.getName(CollectDetailActivity.this);
            }
        }
        return "";
    }

    @Override
    public void onBackPressed() {

        // 取消收藏后离开时删除记录并通知列表刷新; a rejected record was never shown, so it is kept
        if(AppUtils.isValidRecord(translateCollect) && !resultCollectIb.isSelected()){

            LitePal.delete(TranslateCollect.class,translateCollect.getId());
            EventBus.getDefault().post(new CollectChangedBus(translateCollect));
        }

        super.onBackPressed();
    }
}

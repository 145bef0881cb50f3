/*
 * Runs a two-way spoken translation screen: the user picks a source and a target language, holds
 * one of two speak buttons, and each successful recognition is saved and shown as a result card.
 * onCreate reads the stored language codes and engine from preferences, builds a LanguageSelect
 * for each side, attaches touch listeners to the speak buttons and sets up a SpeechRecognizer
 * whose session forwards results to SpeechResultListener. The static helpers checkPrerequisites,
 * startSpeech and addResultView work on the activity's public fields, so outer listener classes
 * can drive a recording. fromSource says which side is speaking: it picks the language that is
 * checked and the kind of result view added. Language choices are saved in onPause and
 * onBackPressed, and a LanguageChangedBus event is posted on exit if any language changed; an
 * interstitial ad and its config are loaded alongside.
 */
package com.zalnotor.translate.ui.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.util.AppUtils;
import com.language.LanguageCodeMapper;
import com.zalnotor.adlibrary.data.config.ConfigLoader;
import com.zalnotor.translate.R;
import com.zalnotor.translate.crypto.CipherUtil;
import com.zalnotor.translate.listener.LanguageChangeListener;
import com.zalnotor.translate.view.TalkResultCompactView;
import com.zalnotor.translate.view.TalkResultView;
import com.speech.asr.client.SpeechConfig;
import com.speech.asr.client.SpeechRecognizer;
import com.speech.asr.client.language.LanguageSupportChecker;
import com.speech.asr.client.session.RecognizerSession;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalnotor.translate.data.LanEntity;
import com.zalnotor.translate.data.LanguageChangedBus;
import com.zalnotor.translate.data.LanguageSelect;
import com.zalnotor.translate.data.SpeechDelegate;
import com.zalnotor.translate.data.TencentSpeechResult;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Both LanguageSelect instances are built with this activity as their third-to-last argument's
 * listener, so their language-change callbacks arrive in onSourceLanguageChanged and
 * onTargetLanguageChanged.
 */
public class TalkTranslateActivity extends BaseActivity
        implements LanguageChangeListener,UnifiedInterstitialADListener, UnifiedInterstitialMediaListener
{

    @BindView(R.id.back_btn)
    public ImageButton backBtn;
    @BindView(R.id.source_language_tv)
    public TextView sourceLanguageTv;
    @BindView(R.id.target_language_tv)
    public TextView targetLanguageTv;
    @BindView(R.id.translate_tips)
    public TextView translateTips;
    @BindView(R.id.talk_result_parent)
    public LinearLayout talkResultParent;
    @BindView(R.id.speak_button_tips)
    public TextView speakButtonTips;
    @BindView(R.id.speak_from_button)
    public TextView speakFromButton;
    @BindView(R.id.speak_to_button)
    public TextView speakToButton;
    @BindView(R.id.layout_loading)
    public FrameLayout layoutLoading;

    /**
     * The system long-press delay, read once when the activity object is created.
     */
    public int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    /**
     * Created with no Looper argument during construction, so it binds to the main thread's
     * looper.
     */
    public Handler handler = new Handler();
    public SpeechRecognizer speechService;
    public String fromCode;
    public LanguageSelect sourceSelect;
    public LanguageSelect targetSelect;
    public String targetCode;
    public int defaultEngine;
    public boolean languageChanged;
    /**
     * A single worker thread, so any submitted tasks run one at a time in submission order.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * True while the source-language button is the one speaking; checkPrerequisites then checks
     * fromCode instead of targetCode, and addResultView adds a full TalkResultView instead of the
     * compact one.
     */
    public boolean fromSource = true;
    /**
     * Replaced by startSpeech for each recording; stays null until the first one, and
     * resultHandler drops results while it is null.
     */
    public SpeechDelegate speechDelegate = null;
    /**
     * Reset to false by startSpeech and handed to each result view's constructor.
     */
    public boolean resultPending = false;
    public boolean firstFlag = true;
    public boolean secondFlag = true;
    public boolean thirdFlag = false;
    /**
     * checkPrerequisites sets this to false whenever one of its checks fails.
     */
    public boolean permissionsReady = true;


    // 后台播放视频准备好后是否马上现实
    public boolean showAdPending = false;
    public String adPosId = "YOUR_AD_POS_ID";
    public UnifiedInterstitialAD interstitialAd;

    /**
     * Request codes 1001 and 1002 must match the cases in onActivityResult, and the "flag" extra
     * tells SelectLanguageActivity which side is being chosen; the switch button swaps the two
     * codes in place, e.g. from "zh" and target "en" become from "en" and target "zh".
     */
    @OnClick(value = {R.id.back_btn, R.id.source_language_fr, R.id.switch_button, R.id.target_language_fr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.source_language_fr:
                Intent intent1 = new Intent(this, SelectLanguageActivity.class);
                intent1.putExtra("flag", "from_convert");
                intent1.putExtra("code", fromCode);
                startActivityForResult(intent1, 1001);
                break;
            case R.id.switch_button:
                String tmpCode = fromCode;
                fromCode = targetCode;
                targetCode = tmpCode;
                sourceSelect.setLanguage(fromCode);
                targetSelect.setLanguage(targetCode);

                speakFromButton.setText(sourceSelect.getName());
                speakToButton.setText(targetSelect.getName());

                // Marks a change so onBackPressed posts a LanguageChangedBus event.
                languageChanged = true;

                break;
            case R.id.target_language_fr:
                Intent intent = new Intent(this, SelectLanguageActivity.class);
                intent.putExtra("flag", "from_chart");
                intent.putExtra("code", targetCode);
                startActivityForResult(intent, 1002);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_translate);
        ButterKnife.bind(this);

        fromCode = AppUtils.getString(this, "from_code", "zh");
        targetCode = AppUtils.getString(this, "target_code", "en");

        defaultEngine = AppUtils.getInt(this, "default_engine", 2);

        languageChanged = false;

        sourceSelect = new LanguageSelect(this, 1, fromCode, this);
        targetSelect = new LanguageSelect(this, 2, targetCode, this);

        sourceLanguageTv.setText(sourceSelect.getName());
        targetLanguageTv.setText(targetSelect.getName());

        speakFromButton.setText(sourceSelect.getName());
        speakToButton.setText(targetSelect.getName());

        translateTips.setVisibility(View.VISIBLE);

        speakFromButton.setOnTouchListener(new SpeakFromTouchListener(this));

        speakToButton.setOnTouchListener(new SpeakToTouchListener(this));

        SpeechConfig speechConfig;
        // System.currentTimeMillis() is positive, so the remainder is 0 to 3 and picks one of four
        // app-id and decrypted-value pairs; for example a clock ending in ...1002 gives 1002 % 4 =
        // 2 and the third pair.
        int keyIndex = ((int) (System.currentTimeMillis() % (4)));
        if (keyIndex == 0) {
            speechConfig = new SpeechConfig("YOUR_APP_ID_1",
                    new String(CipherUtil.decrypt(AppUtils.hexToBytes("CA02442849A77E515B5742249CAA484103FFEBE04EC415C16C8D2D2225E0EA59"), "YOUR_CIPHER_KEY")));
        } else if (keyIndex == 1) {
            speechConfig = new SpeechConfig("YOUR_APP_ID_2",
                    new String(CipherUtil.decrypt(AppUtils.hexToBytes("6329ADDD74A3433C64DF58B098287CFCD69034DA420EA6D9D0C730EE95EE3E3F"), "YOUR_CIPHER_KEY")));
        } else if (keyIndex == 2) {
            speechConfig = new SpeechConfig("YOUR_APP_ID_3",
                    new String(CipherUtil.decrypt(AppUtils.hexToBytes("D99DAEF4375CFBE9EA95D7970C515D1CAEE4403EA82ECE21D6B628BF381E1CB3"), "YOUR_CIPHER_KEY")));
        } else {
            speechConfig = new SpeechConfig("YOUR_APP_ID_4",
                    new String(CipherUtil.decrypt(AppUtils.hexToBytes("EDE5E1FE8D69AAF64B7F47CAA1E5FE653686469EDC05FCDB50BCCB039CEAAE08"), "YOUR_CIPHER_KEY")));
        }

        speechConfig.enabled = true;
        speechConfig.mode = 0;

        // The recognizer takes the finished config, so enabled and mode must be set before this
        // call.
        speechService = new SpeechRecognizer(this, speechConfig);

        SpeechResultListener listener = new SpeechResultListener(this);

        // If the recognizer has no session, no listener is attached and recognition results never
        // reach SpeechResultListener.
        RecognizerSession session = speechService.session;
        if (session != null) {
            session.listener = listener;
        }


        // This activity is the ad listener; the media listener for video callbacks is only
        // attached later, in onADReceive.
        interstitialAd = new UnifiedInterstitialAD(this, adPosId, this);

        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(0)
                .build();
        interstitialAd.setVideoOption(videoOption);
        interstitialAd.setMinVideoDuration(3);
        interstitialAd.setMaxVideoDuration(120);
        // The ad config is loaded on an io thread and delivered to AdConfigObserver2 on the main
        // thread, so the observer may touch views.
        ConfigLoader.getInstance().loadConfig("orange_translate/config_ad3.json").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AdConfigObserver2(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (speechService != null)
            speechService.cancel();
    }

    @Override
    public void onPause() {

        AppUtils.putString(this, "from_code", fromCode);

        AppUtils.putString(this, "target_code", targetCode);

        AppUtils.putInt(this, "default_engine", defaultEngine);

        super.onPause();

        showAdPending = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        speechService.cancel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.putString(this, "from_code", fromCode);

        AppUtils.putString(this, "target_code", targetCode);

        AppUtils.putInt(this, "default_engine", defaultEngine);
        if (languageChanged) {
            LanguageChangedBus bus = new LanguageChangedBus(true);
            EventBus.getDefault().post(bus);
        }
    }


    @Override
    public void onTargetLanguageChanged(String code) {
        targetLanguageTv.setText(targetSelect.getName());

        if (defaultEngine == 1 && !LanguageSupportChecker.isSupported(LanguageCodeMapper.toLanguageId(code))) {
            AppUtils.showToast(this, getResources().getString(R.string.ms_language_not_supported));
        }
    }

    @Override
    public void onSourceLanguageChanged(String code) {
        sourceLanguageTv.setText(sourceSelect.getName());

        if (defaultEngine == 1 && !LanguageSupportChecker.isSupported(LanguageCodeMapper.toLanguageId(code))) {
            AppUtils.showToast(this, getResources().getString(R.string.ms_language_not_supported));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || data.getExtras() == null)
            return;

        if (resultCode == RESULT_OK) {
            LanEntity lan;
            switch (requestCode) {
                case 1001:
                    String code = (String) data.getSerializableExtra("code");
                    if (!TextUtils.isEmpty(code))
                        fromCode = code;
                    lan = (LanEntity) data.getSerializableExtra("data");
                    if (lan == null)
                        return;
                    sourceSelect.setLanguage(lan);
                    sourceLanguageTv.setText(lan.getName(this));
                    speakFromButton.setText(lan.getName(this));
                    languageChanged = true;
                    break;
                case 1002:
                    String code1 = (String) data.getSerializableExtra("code");
                    if (!TextUtils.isEmpty(code1))
                        targetCode = code1;
                    lan = (LanEntity) data.getSerializableExtra("data");
                    if (lan == null)
                        return;
                    targetSelect.setLanguage(lan);
                    targetLanguageTv.setText(lan.getName(this));
                    speakToButton.setText(lan.getName(this));
                    languageChanged = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 检查权限
     */
    public static boolean checkPrerequisites(TalkTranslateActivity activity) {
        boolean isWorkingReady;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> needRequestPrerequisties = new ArrayList<>();
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                needRequestPrerequisties.add(Manifest.permission.RECORD_AUDIO);
            }
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                needRequestPrerequisties.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                needRequestPrerequisties.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                needRequestPrerequisties.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (needRequestPrerequisties.size() == 0) {
                isWorkingReady = true;
            } else {
                isWorkingReady = false;
                String[] permissions = new String[needRequestPrerequisties.size()];
                needRequestPrerequisties.toArray(permissions);
                activity.requestPermissions(permissions, 1024);
            }

            if (!isWorkingReady) {
                activity.permissionsReady = false;
                return false;
            }
        }

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AppUtils.showToast(activity, activity.getResources().getString(R.string.please_insert_sdcard));
            activity.permissionsReady = false;
            return false;
        }


        // fromSource decides which side's code is checked, e.g. with fromSource false and
        // targetCode "en" only "en" is looked up.
        if (activity.defaultEngine == 1) {//check language support or not
            int lanId;
            if (activity.fromSource)
                lanId = LanguageCodeMapper.toLanguageId(activity.fromCode);
            else
                lanId = LanguageCodeMapper.toLanguageId(activity.targetCode);
            if (!LanguageSupportChecker.isSupported(lanId)) {
                AppUtils.showToast(activity, activity.getResources().getString(R.string.ms_language_not_supported));
                activity.permissionsReady = false;
                return false;
            }

        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024) {
            boolean granted = true;
            for (int ret : grantResults) {
                if (ret == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                return;
            }
        }

        AppUtils.showToast(this, getResources().getString(R.string.permissions_warning));
    }

    /**
     * The delegate copies both codes when the recording starts, so a language change made during
     * the recording does not alter it; the tips view is shown through runOnUiThread because this
     * may be called off the main thread.
     */
    public static void startSpeech(TalkTranslateActivity activity) {

        // 展示翻译tips
        activity.runOnUiThread(new ShowViewRunnable(activity, activity.translateTips));

        activity.speechDelegate = new SpeechDelegate();
        activity.speechDelegate.setFromCode(activity.fromCode);
        activity.speechDelegate.setTargetCode(activity.targetCode);
        activity.resultPending = false;
    }

    /**
     * Keeps at most two result views: when two are present the oldest, at index 0, is removed
     * before the new one is appended, so the list always shows the latest two.
     */
    public static void addResultView(TalkTranslateActivity activity) {
        if (activity.talkResultParent.getChildCount() == 2) {
            activity.talkResultParent.removeViewAt(0);
        }
        if (activity.fromSource) {
            TalkResultView talkResultView = new TalkResultView(activity, activity.speechDelegate,
                    activity.resultPending);
            activity.talkResultParent.addView(talkResultView);
            talkResultView.setOnSpeakViewClickListener(new GroupSpeakClickListener(activity, talkResultView));
        } else {
            TalkResultCompactView talkResultCompactView = new TalkResultCompactView
                    (activity, activity.speechDelegate, activity.resultPending);
            activity.talkResultParent.addView(talkResultCompactView);
            talkResultCompactView.setOnSpeakViewClickListener(new SimpleSpeakClickListener(activity, talkResultCompactView));
        }
    }

    /**
     * Handles message what == 1, whose obj is the recognizer's JSON string; it is parsed with Gson
     * and a recognize status of 0 counts as success. Any other status shows the generic error, and
     * a parse exception is printed and ignored.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            runOnUiThread(new ShowViewRunnable(TalkTranslateActivity.this, layoutLoading));
            if (msg.what == 1) {
                String result = (String) msg.obj;
                try {
                    TencentSpeechResult speechResult = new Gson().fromJson(result, TencentSpeechResult.class);
                    if (speechResult != null && speechResult.getRecognizeStatus() == 0) {
                        if (speechDelegate == null)
                            return;
                        speechDelegate.setSourceText(speechResult.getSourceText());
                        speechDelegate.setTargetText(speechResult.getTargetText());
                        // Milliseconds are divided down to whole seconds, e.g. 1700000000123
                        // becomes 1700000000.
                        speechDelegate.setDate(System.currentTimeMillis() / 1000);
                        speechDelegate.setPlatform(defaultEngine);
                        // The result view is added only after the speech record is saved; if
                        // saveSpeech returns false the user sees the generic error instead.
                        if (AppUtils.saveSpeech(speechDelegate)) {
                            addResultView(TalkTranslateActivity.this);
                        } else {
                            AppUtils.showToast(TalkTranslateActivity.this, getResources().getString(R.string.generic_error));
                        }
                    } else {
                        AppUtils.showToast(TalkTranslateActivity.this, getResources().getString(R.string.generic_error));
                    }
                } catch (Exception e) {
                e.printStackTrace();
            }
            }
        }
    };

    @Override
    public void onVideoReady(long l) {
        Log.d("ADSTATE", "");
    }

    @Override
    public void onVideoStart() {
        Log.d("ADSTATE", "onVideoStart");
    }

    @Override
    public void onVideoPause() {
        Log.d("ADSTATE", "onVideoPause");
    }

    @Override
    public void onVideoComplete() {
        Log.d("ADSTATE", "onVideoComplete");
    }

    @Override
    public void onVideoError(AdError adError) {
        Log.d("ADSTATE", "onVideoError"
                + adError.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen() {
        Log.d("ADSTATE", "onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose() {
        Log.d("ADSTATE", "onVideoPageClose");
    }

    @Override
    public void onADReceive() {
        Log.d("ADSTATE", "onADReceive");
        if (interstitialAd.getAdPatternType() == 2) {
            interstitialAd.setMediaListener(this);
        }
        if (showAdPending) {
            interstitialAd.show();
            showAdPending = false;
        }
    }

    @Override
    public void onVideoCached() {
        Log.d("ADSTATE", "onVideoCached");
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d("ADSTATE", "adError" + adError.getErrorMsg());
    }

    @Override
    public void onADExposure() {
        Log.d("ADSTATE", "onADExposure");
    }

    @Override
    public void onADClicked() {
        Log.d("ADSTATE", "onADClicked");
    }

    @Override
    public void onADClosed() {
        Log.d("ADSTATE", "onADClosed");
    }

    @Override
    public void onADLeftApplication() {
        Log.d("ADSTATE", "onADLeftApplication");
    }

    @Override
    public void onADOpened() {
        Log.d("ADSTATE", "onADOpened");
    }

    @Override
    public void onVideoLoading() {
        Log.d("ADSTATE", "onVideoLoading");
    }

    @Override
    public void onVideoInit() {
        Log.d("ADSTATE", "onVideoInit");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();

        }
    }

}

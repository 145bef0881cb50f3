/*
 * Runs a two-way spoken translation screen with a source and a target language, each with its own
 * push-to-talk button, plus an interstitial ad. onCreate restores the language codes and engine
 * from preferences, picks one of four speech credential branches from the clock, builds the
 * SpeechClient with TalkTranslateResultCallback on its recognizer, and sets up the interstitial
 * and a background ad-config load. A recording needs checkPermissions to pass and
 * startSpeechSession to create speechDelegate; the recognized JSON then reaches handler as message
 * 1, which fills the delegate and calls addResultView. Language choices come back through
 * onActivityResult or the switch button, are saved in onPause and onBackPressed, and a change is
 * posted on EventBus when the user leaves with back.
 */
package com.zalnotor.translate.ui.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalnotor.translate.R;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import check.SupportCheck;

import config.ConfigLoader;

import language.LanguageCodes;

import listener.LanguageChangeListener;

import app.speech.SpeechRecognizer;

import app.base.BaseTranslateActivity;
import app.base.DelayedViewRunnable;
import app.base.TalkAdCallback;
import app.base.TalkResultListener;
import app.base.TalkTouchListener;
import app.base.TalkTranslateResultCallback;

import app.asr.SpeechClient;
import app.asr.SpeechConfig;

import util.AesUtils;
import util2.AppUtils;
import util.PrefUtils;

import app.ui.translate.SpeechItemCompactView;
import app.ui.translate.SpeechItemView;

public class TalkTranslateActivity extends BaseTranslateActivity implements LanguageChangeListener, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    /**
     * Log tag for the interstitial ad listener callbacks below.
     */
    private static final String TAG = "ADSTATE";

    @BindView(R.id.back_btn)
    public ImageButton backBtn;

    /**
     * Created in the constructor; it receives each recognition result as message 1, with the JSON
     * string in obj.
     */
    public final Handler handler;

    @BindView(R.id.source_language_fr)
    public FrameLayout sourceLanguageFr;
    @BindView(R.id.target_language_fr)
    public FrameLayout targetLanguageFr;
    @BindView(R.id.source_language_tv)
    public TextView sourceLanguageTv;
    @BindView(R.id.target_language_tv)
    public TextView targetLanguageTv;

    @BindView(R.id.speak_from_button)
    public TextView speakFromButton;
    @BindView(R.id.speak_to_button)
    public TextView speakToButton;
    @BindView(R.id.speak_button_tips)
    public TextView speakButtonTips;
    @BindView(R.id.translate_tips)
    public TextView translateTips;
    @BindView(R.id.switch_button)
    public ImageButton switchButton;
    @BindView(R.id.layout_loading)
    public FrameLayout layoutLoading;
    @BindView(R.id.title_layout)
    public RelativeLayout titleLayout;
    @BindView(R.id.talk_result_parent)
    public LinearLayout talkResultParent;

    /**
     * Selection state and display name for each side, created in onCreate with this activity as
     * their LanguageChangeListener.
     */
    public LanguageSelect sourceSelect;
    public LanguageSelect targetSelect;
    /**
     * Current codes for the two sides: restored in onCreate, swapped by the switch button,
     * replaced by onActivityResult, and written back in onPause and onBackPressed.
     */
    public String sourceCode;
    public String targetCode;
    /**
     * Engine id read from preferences with a default of 2. The value 1 turns on the language
     * support checks, and the id is stored as the platform of each result.
     */
    public int defaultEngine;
    public static final int DEFAULT_VALUE = 0;
    public final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    /**
     * Picks the speaking side: true uses sourceCode in checkPermissions and SpeechItemView in
     * addResultView, while false uses targetCode and SpeechItemCompactView.
     */
    public boolean sourceMode = true;
    public SpeechClient speechClient;
    /**
     * Record for the current utterance, created by startSpeechSession and filled by handler; while
     * it is null, results are dropped without a toast.
     */
    public SpeechDelegate speechDelegate = null;
    /**
     * Passed to each result view; startSpeechSession resets it to false.
     */
    public boolean speechInProgress = false;
    public boolean autoPlay = true;
    public boolean sourceEnabled = true;
    public boolean retryPending = false;
    /**
     * Set when either language changes on this screen; onBackPressed posts LanguageChangedBus only
     * when it is true.
     */
    public boolean languageChanged;
    /**
     * checkPermissions sets this to false on each failing check and never sets it to true.
     */
    public boolean permissionGranted = true;
    public UnifiedInterstitialAD interstitialAd;
    /**
     * When true, onRenderSuccess shows the interstitial as soon as it renders and then clears the
     * flag, so each arming shows at most one ad.
     */
    public boolean showAdOnRender = false;

    public TalkTranslateActivity() {
        handler = new Handler() {
            @Override
            public void handleMessage(@androidx.annotation.NonNull Message msg) {
                // Runs for every message, before its kind is checked.
                runOnUiThread(new DelayedViewRunnable(layoutLoading, 2));
                switch (msg.what) {
                    case 1:
                        String speechResult = (String) msg.obj;
                        try {
                            Gson gson = new Gson();
                            // A null result, a nonzero recognizeStatus or a parsing exception each
                            // end in the speech_failed toast.
                            TencentSpeechResult result = gson.fromJson(speechResult, TencentSpeechResult.class);

                            if (result != null && result.getRecognizeStatus() == 0) {
                                if (null == speechDelegate) {
                                    return;
                                }
                                speechDelegate.setSourceText(result.getSourceText());
                                speechDelegate.setTargetText(result.getTargetText());
                                // The date is kept in whole seconds, so 12345 ms is stored as 12.
                                speechDelegate.setDate(System.currentTimeMillis() / 1000);
                                speechDelegate.setPlatform(defaultEngine);

                                // Only records accepted by AppUtils.isValidRecord become a result
                                // view; other records show the failure toast instead.
                                if (AppUtils.isValidRecord(speechDelegate)) {
                                    addResultView(TalkTranslateActivity.this);
                                } else {
                                    AppUtils.showToast(TalkTranslateActivity.this, getResources().getString(R.string.speech_failed));
                                }
                            } else {
                                AppUtils.showToast(TalkTranslateActivity.this, getResources().getString(R.string.speech_failed));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showToast(TalkTranslateActivity.this, getResources().getString(R.string.speech_failed));
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_translate);
        ButterKnife.bind(this, getWindow().getDecorView());

        // Restores the last languages and engine; a first run gets "zh", "en" and engine 2.
        sourceCode = PrefUtils.getString(this, "from_code", "zh");
        targetCode = PrefUtils.getString(this, "target_code", "en");
        defaultEngine = PrefUtils.getInt(this, "default_engine", 2);

        languageChanged = false;

        sourceSelect = new LanguageSelect(this, 1, sourceCode, this);
        targetSelect = new LanguageSelect(this, 2, targetCode, this);
        sourceLanguageTv.setText(sourceSelect.getName());
        targetLanguageTv.setText(targetSelect.getName());
        speakFromButton.setText(sourceSelect.getName());
        speakToButton.setText(targetSelect.getName());
        translateTips.setVisibility(View.VISIBLE);
        // Each speak button gets its own TalkTouchListener, with 0 for the source button and 1 for
        // the target button.
        speakFromButton.setOnTouchListener(new TalkTouchListener(this, 0));
        speakToButton.setOnTouchListener(new TalkTouchListener(this, 1));

        SpeechConfig config;
        // The millisecond clock modulo 4 picks the branch for this launch, and remainders 0 and 1
        // share the same app id and ciphertext; for example, 1006 ms gives 2 and the third branch.
        // Each branch decrypts its hex ciphertext with AesUtils to get the key string for
        // SpeechConfig.
        int count = (int) (System.currentTimeMillis() % 4);
        if (count == 0) {
            byte[] des = AesUtils.decrypt(AppUtils.hexToBytes("CA0CA9803C0442C701C77BC9D343D2125D4B93372931D6451A75CAAA69F46BD7"), "YOUR_AES_KEY");
            String key = new String(des);
            config = new SpeechConfig("YOUR_APP_ID_1", key); // 写上自己的appid和appkey
        } else if (count == 1) {
            byte[] des = AesUtils.decrypt(AppUtils.hexToBytes("CA0CA9803C0442C701C77BC9D343D2125D4B93372931D6451A75CAAA69F46BD7"), "YOUR_AES_KEY");
            String key = new String(des);
            config = new SpeechConfig("YOUR_APP_ID_1", key); // 写上自己的appid和appkey
        } else if (count == 2) {
            byte[] des = AesUtils.decrypt(AppUtils.hexToBytes("D993FB5C554A3F89D832A4738FD3DD3FD18A8E4F59F9B816B5F82794655A4B94"), "YOUR_AES_KEY");
            String key = new String(des);
            config = new SpeechConfig("YOUR_APP_ID_2", key); // 写上自己的appid和appkey
        } else {
            byte[] des = AesUtils.decrypt(AppUtils.hexToBytes("EDEC0B253A98073772384F8DA6B7A9760071A1A3612A52D614683C8CAABD5274"), "YOUR_AES_KEY");
            String key = new String(des);
            config = new SpeechConfig("YOUR_APP_ID_3", key); // 写上自己的appid和appkey
        }

        // Both fields are set on the chosen config before SpeechClient is built from it.
        config.enabled = true;
        config.mode = 0;
        speechClient = new SpeechClient(this, config);
        TalkTranslateResultCallback resultCallback = new TalkTranslateResultCallback(this);
        // Results reach TalkTranslateResultCallback only through this recognizer; when
        // speechClientData is null, no callback is attached.
        SpeechRecognizer recognizer = (SpeechRecognizer) speechClient.speechClientData;
        if (recognizer != null) {
            recognizer.callback = resultCallback;
        }

        // This activity is both the ad listener and the media listener, and video auto-plays
        // muted; the ad configuration loaded afterwards is handed to TalkAdCallback on the main
        // thread.
        interstitialAd = new UnifiedInterstitialAD(this, "YOUR_GDT_INTERSTITIAL_POS_ID", this);
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .build();//获取VideoOption对象
        interstitialAd.setVideoOption(videoOption);
        interstitialAd.setMediaListener(this);
        ConfigLoader.getInstance().load("orange_translate/config_ad3.json").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TalkAdCallback(this));
    }

    /**
     * Each language frame opens SelectLanguageActivity with the current code and its own flag
     * extra, under request code 1001 for the source and 1002 for the target, which
     * onActivityResult matches. The switch button swaps the two codes, updates both selects and
     * the speak button labels, and marks the languages as changed.
     */
    @OnClick({R.id.back_btn, R.id.source_language_fr, R.id.switch_button, R.id.target_language_fr})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.source_language_fr:
                intent = new Intent(this, SelectLanguageActivity.class);
                intent.putExtra("flag", "from_convert");
                intent.putExtra("code", sourceCode);
                startActivityForResult(intent, 1001);
                break;
            case R.id.target_language_fr:
                intent = new Intent(this, SelectLanguageActivity.class);
                intent.putExtra("flag", "from_chart");
                intent.putExtra("code", targetCode);
                startActivityForResult(intent, 1002);
                break;
            case R.id.switch_button:
                String temp = sourceCode;
                sourceCode = targetCode;
                targetCode = temp;
                sourceSelect.setLanguage(sourceCode);
                targetSelect.setLanguage(targetCode);
                speakFromButton.setText(sourceSelect.getName());
                speakToButton.setText(targetSelect.getName());
                languageChanged = true;
                break;
        }
    }

    @Override
    public void onSourceLanguageChanged(String code) {
        sourceLanguageTv.setText(sourceSelect.getName());

        // Only under engine 1, a language whose mapped engine code is unsupported shows the
        // need_update toast; the selection itself is kept.
        if (defaultEngine == 1 && !SupportCheck.isSupported(LanguageCodes.toEngineCode(code))) {
            AppUtils.showToast(TalkTranslateActivity.this, getResources().getString(R.string.need_update));
        }
    }

    @Override
    public void onTargetLanguageChanged(String code) {
        targetLanguageTv.setText(targetSelect.getName());

        if (defaultEngine == 1 && !SupportCheck.isSupported(LanguageCodes.toEngineCode(code))) {
            AppUtils.showToast(TalkTranslateActivity.this, getResources().getString(R.string.need_update));
        }
    }

    /**
     * Applies a language picked in SelectLanguageActivity, but only for RESULT_OK with extras
     * present; missing data or extras return at once. A non-empty "code" extra replaces the stored
     * code even when the "data" entity is missing, and in that case the method returns before any
     * label or the languageChanged flag changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || data.getExtras() == null) return;
        Bundle bundle = data.getExtras();
        LanEntity languageBean;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    String code = (String) bundle.getSerializable("code");
                    if (!TextUtils.isEmpty(code)) {
                        sourceCode = code;
                    }
                    languageBean = (LanEntity) bundle.getSerializable("data");
                    if (languageBean == null) return;
                    sourceSelect.setLanguage(languageBean);
                    sourceLanguageTv.setText(languageBean.getName(this));
                    languageChanged = true;
                    speakFromButton.setText(languageBean.getName(this));
                    break;
                case 1002:
                    String codes = (String) bundle.getSerializable("code");
                    if (!TextUtils.isEmpty(codes)) {
                        targetCode = codes;
                    }
                    languageBean = (LanEntity) bundle.getSerializable("data");
                    if (languageBean == null) return;
                    targetSelect.setLanguage(languageBean);
                    targetLanguageTv.setText(languageBean.getName(this));
                    languageChanged = true;
                    speakToButton.setText(languageBean.getName(this));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1024 with every result granted returns quietly; a denial or any other
        // request code shows need_permission. An empty grantResults array counts as all granted.
        if (requestCode == 1024) {
            boolean hasAllGranted = true;

            // 判断是否所有的权限都已经授予了
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    hasAllGranted = false;
                    break;
                }
            }

            if (hasAllGranted) {
                return;
            }
        }
        AppUtils.showToast(TalkTranslateActivity.this, getResources().getString(R.string.need_permission));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels any running recognition whenever the screen comes back to the foreground.
        if (null != speechClient) {
            speechClient.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        speechClient.cancel();
    }

    /**
     * Returns true only when three checks pass in order: on API 23 and later all four runtime
     * permissions are held, external storage is mounted, and under engine 1 the speaking side's
     * language is supported. Missing permissions are requested under code 1024 and false is
     * returned at once, so the user's answer arrives later in onRequestPermissionsResult. For
     * example, if only RECORD_AUDIO is missing, a one-element array is requested.
     */
    public static boolean checkPermissions(TalkTranslateActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            // Check for permissions
            if (permissions.size() == 0) {
                // All permissions are granted.
            } else {
                // Some permissions are not granted, ask the user.
                String[] permissionsArray = new String[permissions.size()];
                permissions.toArray(permissionsArray);
                activity.requestPermissions(permissionsArray, 1024);
                activity.permissionGranted = false;
                return false;
            }
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AppUtils.showToast(activity, activity.getResources().getString(R.string.media_storage));
            activity.permissionGranted = false;
            return false;
        }
        if (activity.defaultEngine == 1) {
            // sourceMode decides whether the source or the target language is checked.
            String languageCode = activity.sourceMode ? activity.sourceCode : activity.targetCode;
            String engineCode = LanguageCodes.toEngineCode(languageCode);
            if (!SupportCheck.isSupported(engineCode)) {
                AppUtils.showToast(activity, activity.getResources().getString(R.string.need_update));
                activity.permissionGranted = false;
                return false;
            }
        }
        return true;
    }

    /**
     * Starts a new utterance: posts the DelayedViewRunnable for translateTips, creates a fresh
     * speechDelegate with the current codes, and resets speechInProgress. It must run before a
     * result reaches handler, which drops results while speechDelegate is null.
     */
    public static void startSpeechSession(TalkTranslateActivity activity) {
        activity.runOnUiThread(new DelayedViewRunnable(activity.translateTips, 2));
        activity.speechDelegate = new SpeechDelegate();
        activity.speechDelegate.setFromCode(activity.sourceCode);
        activity.speechDelegate.setTargetCode(activity.targetCode);
        activity.speechInProgress = false;
    }

    /**
     * Keeps at most two result views by removing the oldest, at index 0, when two are already
     * present; with A and B shown, adding C leaves B and C. The source side gets SpeechItemView
     * and the target side SpeechItemCompactView, each with a TalkResultListener.
     */
    public static void addResultView(TalkTranslateActivity activity) {
        if (activity.talkResultParent.getChildCount() == 2) {
            activity.talkResultParent.removeViewAt(0);
        }
        if (activity.sourceMode) {
            final SpeechItemView talkResultView = new SpeechItemView(activity, activity.speechDelegate, activity.speechInProgress);
            activity.talkResultParent.addView(talkResultView);
            talkResultView.setOnSpeakViewClickListener(new TalkResultListener(activity, talkResultView));
        } else {
            SpeechItemCompactView talkAltResultView = new SpeechItemCompactView(activity, activity.speechDelegate, activity.speechInProgress);
            activity.talkResultParent.addView(talkAltResultView);
            talkAltResultView.setOnSpeakViewClickListener(new TalkResultListener(activity, talkAltResultView));
        }
    }

    /**
     * Saves the codes and engine as onPause does and, only if a language changed on this screen,
     * posts LanguageChangedBus(true) on the default EventBus.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PrefUtils.putString(this, "from_code", sourceCode);
        PrefUtils.putString(this, "target_code", targetCode);
        PrefUtils.putInt(this, "default_engine", defaultEngine);
        if (languageChanged) {
            EventBus.getDefault().post(new LanguageChangedBus(true));
        }
    }

    @Override
    public void onPause() {
        // Written before super.onPause, so the current codes and engine are stored however the
        // activity is left.
        PrefUtils.putString(this, "from_code", sourceCode);
        PrefUtils.putString(this, "target_code", targetCode);
        PrefUtils.putInt(this, "default_engine", defaultEngine);
        super.onPause();
    }

    /**
     * The interstitial listener callbacks from here on only log under TAG; onRenderSuccess is the
     * one that also shows the ad.
     */
    @Override
    public void onNoAD(AdError adError) {
        Log.d(TAG, "adError" + adError.getErrorMsg());
    }

    @Override
    public void onADReceive() {
        Log.d(TAG, "onADReceive");
    }

    @Override
    public void onVideoCached() {
        Log.d(TAG, "onVideoCached");
    }

    @Override
    public void onRenderSuccess() {
        Log.d(TAG, "onRenderSuccess");
        // Shows the ad only when it was armed and the SDK still reports it valid; clearing
        // showAdOnRender keeps a later render from showing it again.
        if (showAdOnRender && interstitialAd != null && interstitialAd.isValid()) {
            interstitialAd.show();
            showAdOnRender = false;
        }
    }

    @Override
    public void onRenderFail() {
        Log.d(TAG, "onRenderFail");
    }

    @Override
    public void onADExposure() {
        Log.d(TAG, "onADExposure");
    }

    @Override
    public void onADClicked() {
        Log.d(TAG, "onADClicked");
    }

    @Override
    public void onADClosed() {
        Log.d(TAG, "onADClosed");
    }

    @Override
    public void onVideoInit() {
        Log.d(TAG, "onVideoInit");
    }

    @Override
    public void onVideoLoading() {
        Log.d(TAG, "onVideoLoading");
    }

    @Override
    public void onVideoReady(long videoDuration) {
        Log.d(TAG, "");
    }

    @Override
    public void onVideoStart() {
        Log.d(TAG, "onVideoStart");
    }

    @Override
    public void onVideoPause() {
        Log.d(TAG, "onVideoPause");
    }

    @Override
    public void onVideoComplete() {
        Log.d(TAG, "onVideoComplete");
    }

    @Override
    public void onVideoError(AdError adError) {
        Log.d(TAG, "onVideoError" + adError.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen() {
        Log.d(TAG, "onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose() {
        Log.d(TAG, "onVideoPageClose");
    }

    @Override
    public void onADOpened() {
        Log.d(TAG, "onADOpened");
    }

    @Override
    public void onADLeftApplication() {
        Log.d(TAG, "onADLeftApplication");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the interstitial created in onCreate.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

}

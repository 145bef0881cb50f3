/*
 * Hold-to-talk speech translation screen. onCreate reads the language pair and engine type from
 * preferences, and onPause and back-press write them back. Pressing the speak button schedules a
 * task that runs after the long-press timeout; it checks permissions, storage and language
 * support, then clears the old result and starts the recognizer. Releasing the button cancels that
 * task, stops recognition and shows the loading overlay if recording had been allowed. Language
 * pickers answer through onActivityResult under request codes 1001 and 1002. An interstitial ad is
 * created up front, and remote ad config is fetched on an IO thread and delivered to an observer
 * on the main thread.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.common.utils.AppUtils;
import lib.speech.sdk.core.SpeechConfig;
import lib.speech.sdk.core.SpeechRecognizer;
import lib.speech.sdk.core.session.RecognizerSession;
import lib.speech.sdk.core.support.LanguageSupportChecker;
import lib.language.LanguageCodeMapper;
import lib.app.base.net.api.ConfigLoader;
import lib.app.translate.listener.LanguageChangeListener;
import lib.app.translate.init.SdkInitializer;
import lib.app.translate.ui.act.AdConfigObserver;
import lib.app.translate.ui.act.BaseActivity;
import lib.app.translate.ui.act.SpeechRecognitionCallback;
import lib.app.translate.util.CipherUtil;
import lib.app.translate.util.ClipboardUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalnotor.translate.R;
import com.zalnotor.translate.data.LanEntity;
import com.zalnotor.translate.data.LanguageChangedBus;
import com.zalnotor.translate.data.LanguageSelect;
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
import java.util.concurrent.Executors;

public class SpeechTranslateActivity extends BaseActivity implements View.OnTouchListener, LanguageChangeListener, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    @BindView(R.id.resultSource_tv)
    public TextView resultSourceTv;
    @BindView(R.id.backBtn)
    public ImageButton backBtn;
    @BindView(R.id.sourceLanguage_tv)
    public TextView sourceLanguageTv;
    @BindView(R.id.speakButton)
    public ImageButton speakButton;
    @BindView(R.id.speakButtonTips)
    public TextView speakButtonTips;
    @BindView(R.id.translateTips)
    public TextView translateTips;
    @BindView(R.id.target_language_tv)
    public TextView targetLanguageTv;
    @BindView(R.id.translate_result_ll)
    public LinearLayout translateResultLl;
    @BindView(R.id.result_content_tv)
    public TextView resultContentTv;
    @BindView(R.id.result_play_button)
    public ImageButton resultPlayButton;
    @BindView(R.id.layout_loading)
    public FrameLayout layoutLoading;
    /**
     * fromCode and targetCode are the raw language codes saved under "from_code" and
     * "target_code"; sourceLanguage and targetLanguage wrap them for display.
     */
    public String targetCode;
    public LanguageSelect sourceLanguage;
    public LanguageSelect targetLanguage;
    public String fromCode;

    public String sourceText;
    public String targetText;
    /**
     * Holds the last successfully parsed recognition result, or null after a failed parse.
     */
    public TencentSpeechResult speechResult;
    public SpeechRecognizer speechRecognizer;
    /**
     * Gates the play button; it is reset to false whenever a new recording starts.
     */
    public boolean speechPlayable = false;


    /**
     * Platform long-press delay; the speak button must be held this long before recording is
     * attempted.
     */
    public int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    public boolean longPressed = false;//长按后才开始录音
    /**
     * Set on release; the delayed start task returns early when it sees this, as a second guard
     * besides removing the task.
     */
    public boolean touchReleased;
    public Handler handler;
    /**
     * Set when the pair changes through swap or a picker, so back-press can post a
     * LanguageChangedBus event.
     */
    public boolean languageChanged;
    /**
     * Cleared whenever a pre-recording check fails, so the release handler does not show the
     * loading overlay for a recording that never began.
     */
    public boolean recordingAllowed = true;

    public String adPlacementId = "YOUR_AD_PLACEMENT_ID";
    /**
     * When true, onADReceive shows the ad as soon as it arrives; it is cleared on pause and after
     * showing.
     */
    public boolean showAdWhenReady = false;
    public UnifiedInterstitialAD interstitialAd;

    public SpeechTranslateActivity() {
        Executors.newSingleThreadExecutor();
        // The Handler binds to the looper of the constructing thread. For what == 1 it expects
        // msg.obj to be a JSON string. The loading overlay is hidden for every message before the
        // what check.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                hideView(layoutLoading);
                if (msg.what == 1) {
                    String result = (String) msg.obj;
                    try {
                        Gson gson = new Gson();
                        TencentSpeechResult speechResult = gson.fromJson(result, TencentSpeechResult.class);
                        // A recognize status of 0 counts as success. Any other status, or a null
                        // parse, clears the stored result and both text views so stale text is not
                        // left on screen.
                        if (speechResult == null || speechResult.getRecognizeStatus() != 0) {
                            AppUtils.showToast(SpeechTranslateActivity.this, getResources().getString(R.string.tip_result_error));
                            hideView(translateResultLl);
                            SpeechTranslateActivity.this.speechResult = null;
                            resultSourceTv.setText("");
                            resultContentTv.setText("");
                        } else {
                            SpeechTranslateActivity.this.speechResult = speechResult;
                            sourceText = SpeechTranslateActivity.this.speechResult.getSourceText();
                            targetText = SpeechTranslateActivity.this.speechResult.getTargetText();
                            showView(translateResultLl);
                            resultSourceTv.setText(sourceText);
                            resultContentTv.setText(targetText);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(SpeechTranslateActivity.this, getResources().getString(R.string.tip_result_error));
                    }
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_translate);
        // ButterKnife must bind after setContentView; before this every @BindView field is still
        // null.
        ButterKnife.bind(this);//绑定ButterKnife
        SdkInitializer.init();
        // Defaults apply on first launch: source "zh", target "en", engine 2.
        fromCode = AppUtils.getString(this, "from_code", "zh");
        targetCode = AppUtils.getString(this, "target_code", "en");
        engineType = AppUtils.getInt(this, "default_engine", 2);
        languageChanged = false;
        // Roles 1 and 2 mark source and target. Passing this as the listener routes changes to
        // onSourceLanguageChanged and onTargetLanguageChanged.
        sourceLanguage = new LanguageSelect(this, 1, fromCode, this);
        targetLanguage = new LanguageSelect(this, 2, targetCode, this);

        sourceLanguageTv.setText(sourceLanguage.getName());
        targetLanguageTv.setText(targetLanguage.getName());

        translateResultLl.setVisibility(View.GONE);
        translateTips.setVisibility(View.VISIBLE);
        speakButton.setOnTouchListener(this);//设置监听
        SpeechConfig config;
        // currentTimeMillis is non-negative, so the remainder is always 0 to 3 and picks one of
        // four app-id configurations per launch. For example, a millisecond value ending in 1002
        // gives 2, the third branch. Each branch decrypts its secret from a hex string with
        // CipherUtil.
        int type = (int) (System.currentTimeMillis() % 4);
        if (type == 0) {
            byte[] bytes = CipherUtil.decrypt(AppUtils.hexToBytes("CA02442849A77E515B5742249CAA484103FFEBE04EC415C16C8D2D2225E0EA59"), "YOUR_CIPHER_KEY");
            String secretKey = new String(bytes);
            config = new SpeechConfig("YOUR_APP_ID_1", secretKey);
        } else if (type == 1) {
            byte[] bytes = CipherUtil.decrypt(AppUtils.hexToBytes("6329ADDD74A3433C64DF58B098287CFCD69034DA420EA6D9D0C730EE95EE3E3F"), "YOUR_CIPHER_KEY");
            String secretKey = new String(bytes);
            config = new SpeechConfig("YOUR_APP_ID_2", secretKey);
        } else if (type == 2) {
            byte[] bytes = CipherUtil.decrypt(AppUtils.hexToBytes("D99DAEF4375CFBE9EA95D7970C515D1CAEE4403EA82ECE21D6B628BF381E1CB3"), "YOUR_CIPHER_KEY");
            String secretKey = new String(bytes);
            config = new SpeechConfig("YOUR_APP_ID_3", secretKey);
        } else {
            byte[] bytes = CipherUtil.decrypt(AppUtils.hexToBytes("EDE5E1FE8D69AAF64B7F47CAA1E5FE653686469EDC05FCDB50BCCB039CEAAE08"), "YOUR_CIPHER_KEY");
            String secretKey = new String(bytes);
            config = new SpeechConfig("YOUR_APP_ID_4", secretKey);
        }
        // Both fields are set before the recognizer is built because its constructor receives this
        // config.
        config.enabled = true;
        config.mode = 0;
        speechRecognizer = new SpeechRecognizer(this, config);
        SpeechRecognitionCallback recognitionCallback = new SpeechRecognitionCallback(this);
        // The session can be null; the callback is attached only when it exists, and the
        // play-button path checks it again.
        RecognizerSession session = speechRecognizer.session;
        if (session != null) {
            session.callback = recognitionCallback; //设置识别回调
        }
        // 插页广告
        interstitialAd = new UnifiedInterstitialAD(this, adPlacementId, this);
        // 视频广告的相关属性需在load广告前设置
        VideoOption.Builder builder = new VideoOption.Builder();
        // Video ads auto-play muted under policy 0.
        VideoOption option = builder.setAutoPlayMuted(true).setAutoPlayPolicy(0).build();
        interstitialAd.setVideoOption(option);
        interstitialAd.setMinVideoDuration(3); // 设置广告接受的最小视频时长
        interstitialAd.setMaxVideoDuration(120); // 设置广告接受的最大视频时长
        AdConfigObserver observer = new AdConfigObserver(this);
        // The fetch runs on an IO thread and its result is handled on the main thread, so the
        // observer may touch views.
        ConfigLoader.getInstance().loadConfig("orange_translate/config_ad3.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void onPause() {
        // Saving on pause keeps the latest pair and engine even if the process is killed after
        // leaving, and onCreate reads them back under the same keys.
        AppUtils.putString(this, "from_code", fromCode);
        AppUtils.putString(this, "target_code", targetCode);
        AppUtils.putInt(this, "default_engine", engineType);
        super.onPause();
        // Cleared so an ad that arrives late is not shown after the user has left this screen.
        showAdWhenReady = false;
    }

    @Override
    public void onBackPressed() {
        // super runs first and starts finishing the activity. The same values are saved again, and
        // the change event is posted only if the pair was swapped or picked during this visit.
        super.onBackPressed();
        AppUtils.putString(this, "from_code", fromCode);
        AppUtils.putString(this, "target_code", targetCode);
        AppUtils.putInt(this, "default_engine", engineType);
        if (languageChanged) {
            LanguageChangedBus bus = new LanguageChangedBus(true);
            EventBus.getDefault().post(bus);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean valid = true;
        // Only request code 1024 with every result granted returns quietly; any denial, or any
        // other code, shows the permission toast. An empty grantResults array counts as granted.
        // For example, [GRANTED, DENIED] sets valid to false and shows the toast. The user must
        // hold the button again to record.
        if (requestCode == 1024) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    valid = false;
                    break;
                }
            }
            if (valid) {
                return;
            }
        }
        AppUtils.showToast(this, getResources().getString(R.string.tip_permission));
    }

    @OnClick({R.id.backBtn, R.id.exchangeBtn, R.id.sourceLanguage_ll, R.id.targetLanguage_ll, R.id.translate_result_copy, R.id.translate_result_fullscreen, R.id.result_play_button})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.exchangeBtn:
                // Swaps the codes and both display wrappers. This branch does not set the label
                // text itself, and marks the pair as changed.
                String temp = fromCode;
                fromCode = targetCode;
                targetCode = temp;
                sourceLanguage.setLanguage(fromCode);
                targetLanguage.setLanguage(targetCode);
                languageChanged = true;
                break;
            case R.id.sourceLanguage_ll:
                // Request codes 1001 (source) and 1002 (target) must match the cases in
                // onActivityResult; the picker receives the current code so it can compare rows
                // with it.
                intent = new Intent(this, SelectLanguageActivity.class);
                intent.putExtra("flag", "from_convert");
                intent.putExtra("code", fromCode);
                startActivityForResult(intent, 1001);
                break;
            case R.id.targetLanguage_ll:
                intent = new Intent(this, SelectLanguageActivity.class);
                intent.putExtra("flag", "from_chart");
                intent.putExtra("code", targetCode);
                startActivityForResult(intent, 1002);
                break;
            case R.id.translate_result_copy:
                // Copy and full-screen do nothing while there is no translated text, for example
                // before the first result or after a new recording cleared it.
                if (!TextUtils.isEmpty(targetText)) {
                    ClipboardUtil.copy(this, targetText);
                    AppUtils.showToast(this, getResources().getString(R.string.tips_copy));
                }
                break;
            case R.id.translate_result_fullscreen:
                if (!TextUtils.isEmpty(targetText)) {
                    intent = new Intent(this, FullScreenResultActivity.class);
                    intent.putExtra("data", targetText);
                    startActivity(intent);
                }
                break;
            case R.id.result_play_button:
                // Playback runs only for engine 1 and only after speechPlayable has been set. Any
                // exception from the session is swallowed, so a failed playback leaves the screen
                // unchanged.
                if (engineType == 1) {
                    if (speechPlayable) {
                        try {
                            RecognizerSession session = speechRecognizer.session;
                            if (session != null) {
                                session.playResult();
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Posts to the UI thread so recognizer callbacks on other threads can call it; runOnUiThread
     * runs immediately when already on the UI thread.
     */
    public final void hideView(final View view) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (View.GONE != view.getVisibility()) {
                    view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only a GONE view is made VISIBLE; an INVISIBLE view stays invisible.
     */
    public final void showView(final View view) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (View.GONE == view.getVisibility()) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        String code = null;
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no extras, changes nothing.
        if (data == null || data.getExtras() == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                // The code is applied before the entity is checked, so a result carrying a code
                // but no entity updates fromCode while the label and languageChanged stay
                // unchanged.
                code = (String) data.getSerializableExtra("code");
                if (!TextUtils.isEmpty(code)) {
                    fromCode = code;
                }
                LanEntity language = (LanEntity) data.getSerializableExtra("data");
                if (language == null) {
                    return;
                }
                sourceLanguage.setLanguage(language);
                sourceLanguageTv.setText(language.getName(this));
                languageChanged = true;
                break;
            case 1002:
                // Same rule as the source case: targetCode may change even when the entity is
                // missing and the label is not updated.
                code = (String) data.getSerializableExtra("code");
                if (!TextUtils.isEmpty(code)) {
                    targetCode = code;
                }
                LanEntity language1 = (LanEntity) data.getSerializableExtra("data");
                if (language1 == null) {
                    return;
                }
                targetLanguage.setLanguage(language1);
                targetLanguageTv.setText(language1.getName(this));
                languageChanged = true;
                break;

            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the interstitial ad when the screen is destroyed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops any recognition left running from before the screen was last hidden; the null
        // check guards against a recognizer that was never built.
        if (speechRecognizer != null) {
            speechRecognizer.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops recognition whenever the screen is no longer visible. There is no null check here,
        // so this relies on onCreate having built the recognizer.
        speechRecognizer.stop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new press resets all three flags so results from the previous gesture do
                // not leak into this one.
                recordingAllowed = true;
                longPressed = false;
                touchReleased = false;
                speakButtonTips.setText(getResources().getString(R.string.trans_touch_down));
                // The task runs on the main-thread handler after longPressTimeout. A release
                // before then removes it, so a short tap never records.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        longPressed = true;
                        // longPressed is set before the release check, which lets the release
                        // handler tell a long press from a short tap.
                        translateTips.setText(getResources().getString(R.string.trans_touch_start));
                        if (touchReleased) {
                            return;
                        }
                        boolean valid = true;
                        // Runtime permissions apply only from API 23. All missing ones are
                        // requested together under code 1024, and this press then skips recording.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            List<String> list = new ArrayList<String>();
                            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                list.add(Manifest.permission.RECORD_AUDIO);
                            }
                            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                            }
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                list.add(Manifest.permission.READ_PHONE_STATE);
                            }
                            if (list.size() == 0) {
                                valid = true;
                            } else {
                                String[] permissions = new String[list.size()];
                                list.toArray(permissions);
                                requestPermissions(permissions, 1024);
                                valid = false;
                            }
                            if (!valid) {
                                recordingAllowed = false;
                            }
                        }
                        // External storage must be mounted; otherwise this press is refused with a
                        // toast.
                        if (valid && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            AppUtils.showToast(SpeechTranslateActivity.this, getResources().getString(R.string.tip_sdcard));
                            valid = false;
                            recordingAllowed = false;
                        }
                        if (valid) {
                            // Engine 1 needs the recognizer to support the mapped source code; an
                            // unsupported code gets a toast and no recording.
                            if (engineType == 1 && !LanguageSupportChecker.isSupported(LanguageCodeMapper.convert(fromCode))) {
                                AppUtils.showToast(SpeechTranslateActivity.this, getResources().getString(R.string.using_baidu_prompt));
                                valid = false;
                                recordingAllowed = false;
                            }
                        }
                        // Clears the previous result and disables playback before starting, so old
                        // text never mixes with the new recognition.
                        if (valid) {
                            hideView(translateResultLl);
                            resultSourceTv.setText("");
                            resultContentTv.setText("");
                            hideView(resultPlayButton);
                            sourceText = "";
                            targetText = "";
                            speechPlayable = false;
                            if (engineType == 1) {
                                speechRecognizer.start(LanguageCodeMapper.convert(fromCode), LanguageCodeMapper.convert(targetCode));
                            }
                        }
                    }
                }, longPressTimeout);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchReleased = true;
                speakButtonTips.setText(getResources().getString(R.string.trans_touch_up));
                translateTips.setText(getResources().getString(R.string.tips_speak_pressed));
                // Removing every pending callback cancels the start task. For example, with a 500
                // ms timeout, a release at 300 ms leaves longPressed false and no overlay appears.
                handler.removeCallbacksAndMessages(null);
                // Recognition is stopped on release for every engine except 2.
                if (engineType != 2) {
                    speechRecognizer.stop();
                }
                // The overlay appears only when the hold reached the timeout and every check
                // passed.
                if (longPressed && recordingAllowed) {
                    showView(layoutLoading);
                }
                break;
        }
        // Returning false lets the button's own touch handling, such as its pressed state,
        // continue.
        return false;
    }


    /**
     * Engine 1 is the only value that starts the speech recognizer or allows playback; the value
     * is saved under "default_engine".
     */
    public int engineType;

    @Override
    public void onTargetLanguageChanged(String selectLang) {
        // The label is refreshed from the wrapper rather than from the argument.
        targetLanguageTv.setText(targetLanguage.getName());
    }

    @Override
    public void onSourceLanguageChanged(String selectLang) {
        sourceLanguageTv.setText(sourceLanguage.getName());
        // For engine 1 an unsupported source only triggers a warning here; the selection is kept.
        if (engineType == 1 && !LanguageSupportChecker.isSupported(LanguageCodeMapper.convert(selectLang))) {
            AppUtils.showToast(this, getResources().getString(R.string.using_baidu_prompt));
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // A failed ad load is only logged and not retried.
        Log.d("ADSTATE", "adError" + adError.getErrorMsg());
    }

    @Override
    public void onADReceive() {
        Log.d("ADSTATE", "onADReceive");
        // The media listener is attached only for video ads, so the video callbacks below fire
        // only for that type.
        if (interstitialAd.getAdPatternType() == 2) { // 视频广告
            interstitialAd.setMediaListener(this);
        }
        // The ad shows only if it was requested while this screen was active; it is shown once and
        // the request is then cleared.
        if (showAdWhenReady) {
            interstitialAd.show();
            showAdWhenReady = false;
        }
    }

    @Override
    public void onVideoCached() {
        // This and the remaining ad and video callbacks only log their event under the ADSTATE tag
        // and change no state.
        Log.d("ADSTATE", "onVideoCached");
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
    public void onADLeftApplication() {
        Log.d("ADSTATE", "onADLeftApplication");
    }

    @Override
    public void onADOpened() {
        Log.d("ADSTATE", "onADOpened");
    }

    @Override
    public void onADClosed() {
        Log.d("ADSTATE", "onADClosed");
    }

    @Override
    public void onVideoInit() {
        Log.d("ADSTATE", "onVideoInit");
    }

    @Override
    public void onVideoLoading() {
        Log.d("ADSTATE", "onVideoLoading");
    }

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
        Log.d("ADSTATE", "onVideoError" + adError.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen() {
        Log.d("ADSTATE", "onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose() {
        Log.d("ADSTATE", "onVideoPageClose");
    }

}

/*
 * Runs a hold-to-talk speech translation screen. A press on the speak button that outlasts the
 * long-press timeout checks permissions, storage and engine support, then clears the last result;
 * for engine 1 it also starts recognition through the shared SpeechClient. Lifting the finger
 * releases the client and shows a loading view. Results arrive as JSON strings in messages to
 * uiHandler, which hides the loading view and fills the source and target text views. Source and
 * target codes are read from preferences in onCreate, change through the swap button or
 * SelectLanguageActivity results, and are written back only on back navigation; an interstitial ad
 * is built at start-up and shown on render only while showAdOnRender is set.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.speech.SpeechRecognizer;
import app.base.BaseTranslateActivity;
import app.base.DelayedViewRunnable;
import app.base.SpeechAdCallback;
import app.base.SpeechTranslateResultCallback;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import config.ConfigLoader;
import language.LanguageCodes;
import listener.LanguageChangeListener;
import app.asr.SpeechClient;
import app.asr.SpeechConfig;
import startup.StartupTasks;
import check.SupportCheck;
import util.AesUtils;
import util2.AppUtils;
import util2.ClipboardUtils;
import util.PrefUtils;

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

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the speak button's touch listener, as the LanguageChangeListener for language changes,
 * and as both listeners of the interstitial ad; of the ad callbacks only onRenderSuccess does more
 * than log.
 */
public class SpeechTranslateActivity extends BaseTranslateActivity
        implements View.OnTouchListener, LanguageChangeListener, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    /**
     * Passed as the SpeechConfig mode in onCreate.
     */
    public static final int ZERO_CODE = 0;
    /**
     * Every BindView field is assigned by SpeechTranslateActivity_ViewBinding during
     * ButterKnife.bind in onCreate, so all of them are null before that call.
     */
    @BindView(R.id.back_btn)
    public ImageButton backBtn;
    @BindView(R.id.source_language_tv)
    public TextView sourceLanguageTv;
    @BindView(R.id.source_language_fr)
    public FrameLayout sourceLanguageFr;
    @BindView(R.id.switch_button)
    public ImageButton switchButton;
    @BindView(R.id.target_language_tv)
    public TextView targetLanguageTv;
    @BindView(R.id.target_language_fr)
    public FrameLayout targetLanguageFr;
    @BindView(R.id.title_layout)
    public RelativeLayout titleLayout;
    @BindView(R.id.translate_tips)
    public TextView translateTips;
    @BindView(R.id.result_source_tv)
    public TextView resultSourceTv;
    @BindView(R.id.result_content_tv)
    public TextView resultContentTv;
    @BindView(R.id.result_play_button)
    public ImageButton resultPlayButton;
    @BindView(R.id.result_fullscreen_button)
    public ImageButton resultFullscreenButton;
    @BindView(R.id.result_copy_button)
    public ImageButton resultCopyButton;
    @BindView(R.id.translate_result_ll)
    public LinearLayout translateResultLl;
    @BindView(R.id.speak_button_tips)
    public TextView speakButtonTips;
    @BindView(R.id.speak_button)
    public ImageButton speakButton;
    @BindView(R.id.layout_loading)
    public FrameLayout layoutLoading;
    /**
     * Delay between ACTION_DOWN and the recording checks, read once from the platform setting when
     * the activity object is built.
     */
    public int longPressTimeout = ViewConfiguration.getLongPressTimeout();

    /**
     * Holds the delayed long-press runnable and handles the result messages; ACTION_UP clears
     * everything pending on it at once.
     */
    public Handler uiHandler;
    /**
     * Set by the long-press runnable; together with recordAllowed it decides on finger-up whether
     * the loading view appears.
     */
    public boolean longPressTriggered = false;
    /**
     * True from ACTION_UP or ACTION_CANCEL until the next ACTION_DOWN; the long-press runnable
     * skips all checks and recording while it is set.
     */
    public boolean released;
    /**
     * Reset to true on each ACTION_DOWN and cleared by any failed permission, storage or engine
     * check, so a refused press never shows the loading view.
     */
    public boolean recordAllowed = true;
    /**
     * Last recognised and translated text; both become empty when a new recording starts, so
     * fullscreen and copy do nothing until the next result fills them.
     */
    public String sourceText;
    public String targetText;
    /**
     * Gates the play button for engine 1; cleared whenever a new recording starts.
     */
    public boolean hasTranslateResult = false;
    public UnifiedInterstitialAD interstitialAd;
    /**
     * When true, the next successful ad render shows the interstitial once and turns this back
     * off; if the ad is null or invalid at that moment the flag stays set for a later render.
     */
    public boolean showAdOnRender = false;

    /**
     * Language codes used for recognition and persisted as from_code and target_code; they default
     * to zh and en when nothing is stored.
     */
    public String sourceCode;
    public String targetCode;
    /**
     * Engine selector persisted as default_engine, default 2. Value 1 enables the support checks,
     * starts recognition and enables the play button; only value 2 skips releasing the client on
     * finger-up.
     */
    public int defaultEngine;
    /**
     * Set when the user swaps or picks a language during this visit, so back navigation posts
     * LanguageChangedBus.
     */
    public boolean languageChanged;
    public LanguageSelect sourceLanguageSelect;
    public LanguageSelect targetLanguageSelect;

    public SpeechClient speechClient;
    /**
     * Last parsed result whose recognise status was 0, or null after a result with another status.
     */
    public TencentSpeechResult recognitionResult;

    public SpeechTranslateActivity() {
        // The handler is built without an explicit looper, so it binds to the looper of the thread
        // that constructs the activity.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Every message hides the loading view first, whatever its what value, so any
                // reply ends the wait that began on finger-up.
                hideView(layoutLoading);

                switch (msg.what) {
                    case 1:
                        //解析json
                        String json = (String) msg.obj;
                        try {
                            Gson gson = new Gson();
                            TencentSpeechResult data = gson.fromJson(json, TencentSpeechResult.class);
                            // Status 0 is the only accepted result. Any other status, or a null
                            // parse such as from a null or empty string, hides the result area,
                            // clears both texts and shows the no-data toast.
                            if (data != null && data.getRecognizeStatus() == 0) {
                                recognitionResult = data;

                                sourceText = recognitionResult.getSourceText();
                                targetText = recognitionResult.getTargetText();
                                showView(translateResultLl);
                                resultSourceTv.setText(sourceText);
                                resultContentTv.setText(targetText);
                            } else {
                                AppUtils.showToast(SpeechTranslateActivity.this, getResources().getString(R.string.can_not_return_data));
                                hideView(translateResultLl);
                                recognitionResult = null;
                                resultSourceTv.setText("");
                                resultContentTv.setText("");
                            }

                        } catch (Exception e) {
                            // Malformed JSON makes Gson throw; the toast is shown but the result
                            // views keep whatever they showed before.
                            e.printStackTrace();
                            AppUtils.showToast(SpeechTranslateActivity.this, getResources().getString(R.string.can_not_return_data));
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, but the writes below still run in this call, so the
        // current codes and engine are what the next onCreate reads. This is the only place in
        // this class that persists them.
        super.onBackPressed();
        PrefUtils.putString(this, "from_code", sourceCode);
        PrefUtils.putString(this, "target_code", targetCode);
        PrefUtils.putInt(this, "default_engine", defaultEngine);
        if (languageChanged) {
            EventBus.getDefault().post(new LanguageChangedBus(true));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_translate);
        // Binding to the decor view runs SpeechTranslateActivity_ViewBinding, which fills the view
        // fields and wires the click listeners; every view access below depends on this order.
        ButterKnife.bind(this, getWindow().getDecorView());

        StartupTasks.run();
        sourceCode = PrefUtils.getString(this, "from_code", "zh");
        targetCode = PrefUtils.getString(this, "target_code", "en");
        defaultEngine = PrefUtils.getInt(this, "default_engine", 2);
        languageChanged = false;

        sourceLanguageSelect = new LanguageSelect(this, 1, sourceCode, this);
        targetLanguageSelect = new LanguageSelect(this, 2, targetCode, this);

        // The labels start from the selectors' names for the stored codes, and the result area
        // stays hidden until a result arrives.
        sourceLanguageTv.setText(sourceLanguageSelect.getName());
        targetLanguageTv.setText(targetLanguageSelect.getName());
        translateResultLl.setVisibility(View.GONE);
        translateTips.setVisibility(View.VISIBLE);

        // The speak button is driven by raw touches rather than clicks so the press duration can
        // be measured; see onTouch.
        speakButton.setOnTouchListener(this);

        // currentTimeMillis is non-negative, so the index is 0 to 3, and cases 0 and 1 share the
        // first app ID, giving it about half of all starts. For example a clock value of 1002 ms
        // gives 2 and selects the second ID.
        int index = (int) (System.currentTimeMillis() % 4);
        SpeechConfig configModel;
        switch (index) {
            case 0:
                // Each branch turns its hex string into bytes, decrypts them with AesUtils and
                // passes the result, as a String, as the second SpeechConfig argument.
                configModel = new SpeechConfig("YOUR_APP_ID_1",
                        new String(AesUtils.decrypt(AppUtils.hexToBytes("CA0CA9803C0442C701C77BC9D343D2125D4B93372931D6451A75CAAA69F46BD7"), "YOUR_AES_KEY")));
                break;
            case 1:
                configModel = new SpeechConfig("YOUR_APP_ID_1",
                        new String(AesUtils.decrypt(AppUtils.hexToBytes("CA0CA9803C0442C701C77BC9D343D2125D4B93372931D6451A75CAAA69F46BD7"), "YOUR_AES_KEY")));
                break;
            case 2:
                configModel = new SpeechConfig("YOUR_APP_ID_2",
                        new String(AesUtils.decrypt(AppUtils.hexToBytes("D993FB5C554A3F89D832A4738FD3DD3FD18A8E4F59F9B816B5F82794655A4B94"), "YOUR_AES_KEY")));
                break;
            default:
                configModel = new SpeechConfig("YOUR_APP_ID_3",
                        new String(AesUtils.decrypt(AppUtils.hexToBytes("EDEC0B253A98073772384F8DA6B7A9760071A1A3612A52D614683C8CAABD5274"), "YOUR_AES_KEY")));
                break;
        }
        // Set after the branch so every choice gets the same enabled flag and mode.
        configModel.enabled = true;
        configModel.mode = ZERO_CODE;

        speechClient = new SpeechClient(SpeechTranslateActivity.this, configModel);
        SpeechTranslateResultCallback speechTranslateResultCallback = new SpeechTranslateResultCallback(SpeechTranslateActivity.this);
        // The recogniser is read back from the client so the result callback can be attached to
        // it; when it is null the callback is simply not attached.
        SpeechRecognizer recognizer = (SpeechRecognizer) speechClient.speechClientData;
        if (recognizer != null) {
            recognizer.callback = speechTranslateResultCallback;
        }
        // The interstitial reports load and render events to this activity, and video events
        // through setMediaListener.
        interstitialAd = new UnifiedInterstitialAD(this, "YOUR_AD_POS_ID", this);
        // Video in the ad autoplays muted.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .build();
        interstitialAd.setVideoOption(videoOption);
        interstitialAd.setMediaListener(this);

        // The ad config is fetched on an IO thread and delivered on the main thread to
        // SpeechAdCallback, which is given this activity.
        ConfigLoader.getInstance().load("orange_translate/config_ad3.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpeechAdCallback(this));
    }

    @Override
    public void onSourceLanguageChanged(String code) {
        // Source support is not checked here; it is checked each time a recording is about to
        // start.
        sourceLanguageTv.setText(sourceLanguageSelect.getName());
    }

    @Override
    public void onTargetLanguageChanged(String code) {
        // Only engine 1 needs the target checked; an unsupported choice is kept and only warned
        // about.
        targetLanguageTv.setText(targetLanguageSelect.getName());
        if (defaultEngine == 1) {
            if (!SupportCheck.isSupported(LanguageCodes.toEngineCode(code))) {
                AppUtils.showToast(this, getResources().getString(R.string.not_support));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1024 is the code onTouch uses to request recording permissions. For it the toast appears
        // only if some result is denied; results for any other request code always reach the
        // toast.
        if (requestCode == 1024) {
            boolean denied = false;
            // An empty grantResults array counts as not denied, so it shows nothing.
            for (int value : grantResults) {
                if (value == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                    break;
                }
            }
            if (!denied) {
                return;
            }
        }
        AppUtils.showToast(this, getResources().getString(R.string.permission_tips));
    }

    @OnClick({R.id.back_btn, R.id.source_language_fr,
            R.id.switch_button, R.id.target_language_fr,
            R.id.result_play_button, R.id.result_fullscreen_button,
            R.id.result_copy_button})
    public void onViewClicked(View view) {
        // Handles clicks from the seven views wired in SpeechTranslateActivity_ViewBinding; the
        // play button is left out of the middle branch and handled last.
        int id = view.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.switch_button) {
            // The swap exchanges only the codes and the selectors; the label TextViews are not
            // written in this branch.
            String temp = sourceCode;
            sourceCode = targetCode;
            targetCode = temp;
            sourceLanguageSelect.setLanguage(sourceCode);
            targetLanguageSelect.setLanguage(targetCode);
            languageChanged = true;
        } else if (id != R.id.result_play_button) {
            Intent intent;
            if (id == R.id.source_language_fr) {
                intent = new Intent(this, SelectLanguageActivity.class);
                // Request codes 1001 and 1002 tell onActivityResult whether the chosen language is
                // the source or the target.
                intent.putExtra("flag", "from_convert");
                intent.putExtra("code", sourceCode);
                startActivityForResult(intent, 1001);
            } else if (id == R.id.target_language_fr) {
                intent = new Intent(this, SelectLanguageActivity.class);
                intent.putExtra("flag", "from_chart");
                intent.putExtra("code", targetCode);
                startActivityForResult(intent, 1002);
            } else if (id == R.id.result_fullscreen_button) {
                // Nothing opens while there is no translated text.
                if (!TextUtils.isEmpty(targetText)) {
                    Intent fullscreen = new Intent(this, FullScreenResultActivity.class);
                    fullscreen.putExtra("data", targetText);
                    startActivity(fullscreen);
                }

            } else if (id == R.id.result_copy_button) {
                if (!TextUtils.isEmpty(targetText)) {
                    ClipboardUtils.copyToClipboard(this, targetText);
                    AppUtils.showToast(this, getResources().getString(R.string.copied));
                }

            }
        } else if (defaultEngine == 1) {
            if (hasTranslateResult) {
                try {
                    SpeechRecognizer recognizer = (SpeechRecognizer) speechClient.speechClientData;
                    if (recognizer != null) {
                        recognizer.decodeResult();
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent, or one without extras, returns before the result code is even checked.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        String code;
        LanEntity lanEntity;

        if (resultCode != RESULT_OK) {
            return;
        }
        // tv defaults to the target label and the 1001 branch points it at the source label, so
        // one setText below serves both cases.
        TextView tv = targetLanguageTv;
        switch (requestCode) {
            case 1001:
                // The code is applied before the entity check, so a result with a code but no data
                // entity changes sourceCode while the label and languageChanged stay as they were.
                code = (String) intent.getSerializableExtra("code");
                if (!TextUtils.isEmpty(code)) {
                    sourceCode = code;
                }
                lanEntity = (LanEntity) intent.getSerializableExtra("data");
                if (lanEntity == null) {
                    return;
                }
                sourceLanguageSelect.setLanguage(lanEntity);
                tv = sourceLanguageTv;
                break;
            case 1002:
                code = (String) intent.getSerializableExtra("code");
                if (!TextUtils.isEmpty(code)) {
                    targetCode = code;
                }
                lanEntity = (LanEntity) intent.getSerializableExtra("data");
                if (lanEntity == null) {
                    return;
                }
                targetLanguageSelect.setLanguage(lanEntity);
                break;
            default:
                return;
        }

        // Reached only with a non-null entity for 1001 or 1002; the flag makes back navigation
        // broadcast the change.
        tv.setText(lanEntity.getName(this));
        languageChanged = true;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction is compared without masking, so a second finger's pointer events match no case
        // and change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL are handled alike, so a cancelled gesture ends the press the same
                // way as lifting the finger.
                released = true;
                speakButtonTips.setText(getResources().getString(R.string.release_to_translate));
                translateTips.setText(getResources().getString(R.string.translate_tips));
                // 如果up或者cancel时候还没有触发longClick，则说明longClick肯定不会触发了，移除消息
                uiHandler.removeCallbacksAndMessages(null);
                // The clearing call above passes a null token, so it drops every pending runnable
                // and message on uiHandler, including any result message still queued there. Every
                // engine except 2 then releases the client.
                if (defaultEngine != 2) {
                    speechClient.release();
                }
                // The loading view is shown only if recording actually started, meaning the long
                // press fired and every check passed.
                if (longPressTriggered && recordAllowed) {
                    showView(layoutLoading);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // 要判断权限
                recordAllowed = true;
                // All three flags are reset on each press so the outcome of an earlier press
                // cannot carry into this one.
                longPressTriggered = false;
                released = false;
                speakButtonTips.setText(getResources().getString(R.string.press_and_hold_speak));
                // The checks and recording run only if the finger is still down after
                // longPressTimeout; an earlier ACTION_UP removes this runnable from uiHandler.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Set before the released check, so finger-up knows the long press fired
                        // even when recording is then refused; recordAllowed keeps the loading
                        // view hidden in that case.
                        longPressTriggered = true;
                        translateTips.setText(getResources().getString(R.string.long_press_tips));
                        // 如果长按超时之前已经 released 了，则后续动作不用执行。
                        if (!released) {
                            boolean prepareOk = true;
                            // Runtime permissions apply from API 23; older versions go straight to
                            // the storage check.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // check 手机权限
                                boolean permissionOk = false;
                                String[] needed = new String[]{
                                        Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_PHONE_STATE,
                                };
                                // Only permissions not yet granted are requested; for example, if
                                // only RECORD_AUDIO is missing, the request array has one entry.
                                List<String> missing = new ArrayList<>();
                                for (String perm : needed) {
                                    int ret = checkSelfPermission(perm);
                                    if (ret != PackageManager.PERMISSION_GRANTED) {
                                        missing.add(perm);
                                    }
                                }
                                if (missing.size() == 0) {
                                    permissionOk = true;
                                } else {
                                    String[] newPerms = new String[missing.size()];
                                    missing.toArray(newPerms);
                                    requestPermissions(newPerms, 1024);
                                }
                                // Any missing permission abandons this press even if the user
                                // grants it at once, so a new press is needed; the answer arrives
                                // in onRequestPermissionsResult with code 1024.
                                if (!permissionOk) {
                                    prepareOk = false;
                                    recordAllowed = false;
                                }
                            }
                            if (prepareOk) {
                                // 检查存储是否可用
                                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    AppUtils.showToast(SpeechTranslateActivity.this, getResources().getString(R.string.sdcard_tips));
                                    prepareOk = false;
                                    recordAllowed = false;
                                } else {
                                    // Only engine 1 requires the source language to be supported,
                                    // like the target check in onTargetLanguageChanged.
                                    if (defaultEngine == 1 && !SupportCheck.isSupported(LanguageCodes.toEngineCode(sourceCode))) {
                                        // 选择的源语言不支持当前引擎
                                        AppUtils.showToast(SpeechTranslateActivity.this, getResources().getString(R.string.not_support));
                                        prepareOk = false;
                                        recordAllowed = false;
                                    }
                                }
                            }
                            // 开启录音
                            if (prepareOk) {
                                // The previous result is cleared and the play button hidden for
                                // every engine, but only engine 1 starts recognition here, with
                                // both codes converted by LanguageCodes.
                                hideView(translateResultLl);
                                resultSourceTv.setText("");
                                resultContentTv.setText("");
                                hideView(resultPlayButton);
                                sourceText = "";
                                targetText = "";
                                hasTranslateResult = false;
                                if (defaultEngine == 1) {
                                    speechClient.startRecognition(LanguageCodes.toEngineCode(sourceCode), LanguageCodes.toEngineCode(targetCode));
                                }
                            }
                        }
                    }
                }, longPressTimeout);
                break;
        }
        // Returning false lets the button's own touch handling run after this listener.
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The client is released on every stop, without the null check used in onResume, so it
        // relies on onCreate having created speechClient.
        speechClient.release();
    }

    /**
     * Used to reveal the result area after a good parse and the loading view on finger-up.
     */
    public final void showView(final View view) {
        // The view is posted to the UI thread, so it can be called from callbacks on any thread.
        // Mode 0 makes it visible; hideView passes mode 1, which makes it gone.
        runOnUiThread(new DelayedViewRunnable(view, 0));
    }

    /**
     * Counterpart of showView: hides the loading view at the start of every handler message, and
     * the result area and play button on failure or a new recording.
     */
    public final void hideView(final View view) {
        runOnUiThread(new DelayedViewRunnable(view, 1));
    }

    /**
     * The ad callbacks from here to onVideoPageClose only log under the ADSTATE tag, except
     * onRenderSuccess.
     */
    @Override
    public void onADReceive() {
        Log.d("ADSTATE", "onADReceive");
    }

    @Override
    public void onVideoCached() {
        Log.d("ADSTATE", "onVideoCached");
    }

    @Override
    public void onNoAD(final AdError adError) {
        //进行AdError的处理
        Log.d("ADSTATE", "adError" + adError.getErrorMsg());
    }

    @Override
    public void onADOpened() {
        Log.d("ADSTATE", "onADOpened");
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
    public void onADClosed() {
        Log.d("ADSTATE", "onADClosed");
    }

    @Override
    public void onRenderSuccess() {
        Log.d("ADSTATE", "onRenderSuccess");
        if (showAdOnRender) {
            // The interstitial is shown only from this callback, and only when showAdOnRender is
            // set and isValid reports that the loaded ad can still be shown.
            if (interstitialAd != null && interstitialAd.isValid()) {
                interstitialAd.show();
                showAdOnRender = false;
            }
        }
    }

    @Override
    public void onRenderFail() {
        Log.d("ADSTATE", "onRenderFail");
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
    public void onVideoReady(long videoDuration) {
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

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen, including from SelectLanguageActivity or
        // FullScreenResultActivity, releases the client before any new press.
        if (this.speechClient != null) {
            this.speechClient.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the ad is freed here; the speech client is handled by the release calls in onStop
        // and onResume.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}

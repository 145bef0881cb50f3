/*
 * Drives the main text translation screen: it reads the input box, runs a request on a
 * single-thread executor, and shows the reply that resultHandler receives on the main thread. Each
 * translation is kept in currentHistory, which saveHistory stores through LitePal and which the
 * collect button copies into a TranslateCollect. Speech links play through the shared TTS player
 * and are downloaded to the audio directory once storage permission is held; entries waiting for
 * that permission sit in pendingHistories and pendingCollects until onRequestPermissionsResult
 * drains them. Language codes and the engine are read by loadPreferences and written back in
 * onPause. EventBus messages update the engine, history list, languages and collect state.
 */
package com.zalnotor.translate.ui.frag;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppUtils;
import app.translate.core.adapter.HistoryAdapter;
import app.translate.core.listener.LanguageChangeListener;
import app.translate.core.tts.SdkInitializer;
import app.translate.core.tts.TtsEvent;
import app.translate.core.tts.TtsListener;
import app.translate.core.ui.dialog.PrivacyDialog;
import app.translate.core.ui.fragment.BaseFragment;
import app.translate.core.ui.fragment.OnHistoryClickListener;
import app.translate.core.ui.fragment.OnHistoryLongClickListener;
import app.translate.core.ui.fragment.TranslateTask;
import app.translate.core.util.ClipboardUtil;
import app.translate.core.util.FileDownloadCallback;
import app.translate.core.util.TranslateApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalnotor.translate.R;
import com.zalnotor.translate.data.BaiduTranslateResult;
import com.zalnotor.translate.data.CollectChangedBus;
import com.zalnotor.translate.data.EngineChanedBus;
import com.zalnotor.translate.data.HistoryChangedBus;
import com.zalnotor.translate.data.LanEntity;
import com.zalnotor.translate.data.LanguageChangedBus;
import com.zalnotor.translate.data.LanguageSelect;
import com.zalnotor.translate.data.TencentTranslateResult;
import com.zalnotor.translate.data.TranslateCollect;
import com.zalnotor.translate.data.TranslateHistory;
import com.zalnotor.translate.ui.act.FullScreenResultActivity;
import com.zalnotor.translate.ui.act.PhotoTranslateActivity;
import com.zalnotor.translate.ui.act.PrivacyPolicyActivity;
import com.zalnotor.translate.ui.act.SelectLanguageActivity;
import com.zalnotor.translate.ui.act.SpeechTranslateActivity;
import com.zalnotor.translate.ui.act.TalkTranslateActivity;
import com.zalnotor.translate.ui.act.TranslateHistoryActivity;
import com.zalnotor.translate.widget.XWEditText;
import com.umeng.analytics.AnalyticsConfig;

import okhttp3.Call;
import okhttp3.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Acts as its own listener for the input box (editor actions, keys and text changes), for the TTS
 * player and for the two LanguageSelect helpers built in onCreateView.
 */
public class TransFrag extends BaseFragment implements TextView.OnEditorActionListener, TextWatcher
        , View.OnKeyListener, TtsListener, LanguageChangeListener {

    /**
     * When true, canTranslate shows a toast for empty or too long input. The Enter key sets it
     * true and a language change sets it false, so changing languages while the box is empty stays
     * silent.
     */
    public boolean autoTranslate = true;

    @BindView(R.id.translate_result_ll)
    public LinearLayout translateResultLl;
    @BindView(R.id.result_language_tv)
    public TextView resultLanguageTv;
    @BindView(R.id.result_content_tv)
    public TextView resultContentTv;
    @BindView(R.id.result_play_ib)
    public ImageButton resultPlayIb;
    @BindView(R.id.result_collect_ib)
    public ImageButton resultCollectIb;

    @BindView(R.id.input_clear_ib)
    public ImageButton inputClearIb;
    @BindView(R.id.translate_input_et)
    public XWEditText translateInputEt;
    @BindView(R.id.layout_history)
    public LinearLayout layoutHistory;
    @BindView(R.id.history_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.source_language_tv)
    public TextView sourceLanguageTv;
    @BindView(R.id.target_language_tv)
    public TextView targetLanguageTv;
    @BindView(R.id.layout_loading)
    public FrameLayout layoutLoading;

    /**
     * Codes used for requests and for saved history; loadPreferences fills them and onPause writes
     * them back under the same keys.
     */
    public String sourceCode;
    public String targetCode;
    /**
     * Text of the latest result; copy, share and full screen read it, and saveHistory stores it as
     * the history's target text.
     */
    public String resultText;

    // 1为百度翻译,2为腾讯翻译
    public int enginePlatform;

    /**
     * Speech link of the latest result, set only in the what == 2 branch of resultHandler; the
     * play button does nothing while it is empty.
     */
    public String ttsUrl;

    public SdkInitializer ttsPlayer;
    public HistoryAdapter historyAdapter;
    public LanguageSelect sourceSelect;
    public LanguageSelect targetSelect;

    /**
     * Built fresh by each startTranslation call and read by saveHistory, buildCollectFromHistory
     * and reloadHistory; null until the first translation.
     */
    public TranslateHistory currentHistory;	// 当前的历史记录
    /**
     * One worker thread, so translation tasks run one at a time in the order they were submitted.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * beforeText is captured in beforeTextChanged; the selection pair is captured in
     * afterTextChanged and used to trim input past 400 characters.
     */
    public CharSequence beforeText;
    public int selectionStart;
    public int selectionEnd;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ttsPlayer = SdkInitializer.getInstance();
        // The TTS player is a shared instance. This fragment is added to its listener list and
        // removed again in onDestroy.
        ttsPlayer.listeners.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets queued tasks finish but makes later execute calls throw, so no translation
        // can be started after this point.
        ttsPlayer.listeners.remove(this);
        executor.shutdown();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_main2, container, false);
        ButterKnife.bind(this, root);
        // Registered for each view, as onDestroyView unregisters.
        EventBus.getDefault().register(this);

        // Preferences must be loaded before the two LanguageSelect objects are built, because they
        // are given sourceCode and targetCode.
        loadPreferences();
        sourceSelect = new LanguageSelect(getActivity(), 1, sourceCode, this);
        targetSelect = new LanguageSelect(getActivity(), 2, targetCode, this);
        sourceLanguageTv.setText(sourceSelect.getName());
        targetLanguageTv.setText(targetSelect.getName());

        translateInputEt.setOnEditorActionListener(this);
        translateInputEt.setOnKeyListener(this);
        translateInputEt.addTextChangedListener(this);
        translateInputEt.setImeActionLabel(getResources().getString(R.string.translate),
                EditorInfo.IME_ACTION_DONE);
        // Caps input in the box at 400 characters; afterTextChanged also trims when the earlier
        // text was longer than that.
        translateInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});

        translateResultLl.setVisibility(View.GONE);
        inputClearIb.setVisibility(View.GONE);

        // Shows the three newest history rows; with none, the history block is hidden.
        List<TranslateHistory> histories = LitePal.limit(3)
                .order("date desc")
                .find(TranslateHistory.class);
        if (histories.size() == 0) {
            hideView(layoutHistory);
        }

        historyAdapter = new HistoryAdapter(getActivity());
        // This list is replaced later by reloadHistory, which drops the current record from the
        // results.
        historyAdapter.dataSource = histories;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(historyAdapter);
        historyAdapter.refresh();

        historyAdapter.itemClickListener = new OnHistoryClickListener(this);
        historyAdapter.itemLongClickListener = new OnHistoryLongClickListener(this);

        //未获得同意
        String channel = AnalyticsConfig.getChannel(getActivity());
        // From Android N on, the first entry of the user's locale list is used; older versions
        // fall back to the default locale.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
        String country = locale.getCountry();
        boolean isChinese = country.contains("CN");  // 是否处于中国大陆
        // The dialog shows only when the install channel is not google, the country contains CN
        // and the one-time flag is still true, which is its default when unset.
        boolean shouldShowPrivacyDialog = !"google".equals(channel) && isChinese && PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("show_policy_dialog_for_once", true);
        if (shouldShowPrivacyDialog) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = settings.edit();
            // The flag is written false before the dialog is shown, so even if showPrivacyDialog
            // throws it is not tried again. Example: the first launch on a CN device with another
            // channel shows it; each later launch reads false and skips it.
            editor.putBoolean("show_policy_dialog_for_once", false);
            editor.apply();
            // Any exception from building or showing the dialog is printed and view creation goes
            // on.
            try {
                showPrivacyDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return root;
    }

    @Override
    public void onPause() {
        // Saved under the keys loadPreferences reads, so the next view creation and any
        // LanguageChangedBus reload restore these values.
        AppUtils.putString(getActivity(), "from_code", sourceCode);
        AppUtils.putString(getActivity(), "target_code", targetCode);
        AppUtils.putInt(getActivity(), "default_engine", enginePlatform);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request codes are not checked: 1024 from saveHistory and 1025 from the collect button
        // are handled the same way.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result means the request was cancelled, which is not a grant.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                granted = false;
                break;
            }
        }

        // On a grant both pending queues are downloaded and emptied. On a denial they are kept, so
        // a later grant for either request code also downloads the earlier entries.
        if (granted) {
            // 将待处理的收藏保存到本地
            for (TranslateHistory history : pendingHistories) {
                downloadTtsIfNeeded(history);
            }
            pendingHistories.clear();
            for (TranslateCollect collect : pendingCollects) {
                downloadTtsIfNeeded(collect);
            }
            pendingCollects.clear();
        } else {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.save_failed_permission_deny));
        }
    }

    /**
     * Single ButterKnife handler for every button on the screen, dispatched on the view id.
     */
    @OnClick({R.id.source_language_tv, R.id.target_language_tv, R.id.convert_ib, R.id.talk_ib,
            R.id.speech_ib, R.id.photo_ib, R.id.view_history_tv, R.id.input_clear_ib,
            R.id.result_fullscreen_ib, R.id.result_play_ib, R.id.result_collect_ib, R.id.result_share_ib, R.id.result_copy_ib})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.source_language_tv:
                intent = new Intent(getActivity(), SelectLanguageActivity.class);
                intent.putExtra("flag", "from_convert");
                intent.putExtra("code", sourceCode);
                // Request codes 1001 and 1002 let onActivityResult tell a source pick from a
                // target pick.
                startActivityForResult(intent, 1001);
                break;
            case R.id.target_language_tv:
                intent = new Intent(getActivity(), SelectLanguageActivity.class);
                intent.putExtra("flag", "from_chart");
                intent.putExtra("code", targetCode);
                startActivityForResult(intent, 1002);
                break;
            case R.id.convert_ib:
                // 交换语言
                String temp = sourceCode;
                // Only the codes and the selectors are swapped here; the label texts are not set
                // in this branch and no translation is started.
                sourceCode = targetCode;
                targetCode = temp;
                sourceSelect.setLanguage(sourceCode);
                targetSelect.setLanguage(targetCode);
                break;
            case R.id.input_clear_ib:
                translateInputEt.setText("");
                break;
            case R.id.view_history_tv:
                intent = new Intent(getActivity(), TranslateHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.talk_ib:
                intent = new Intent(getActivity(), TalkTranslateActivity.class);
                startActivity(intent);
                break;
            case R.id.photo_ib:
                intent = new Intent(getActivity(), PhotoTranslateActivity.class);
                startActivity(intent);
                break;
            case R.id.speech_ib:
                intent = new Intent(getActivity(), SpeechTranslateActivity.class);
                startActivity(intent);
                break;
            case R.id.result_fullscreen_ib:
                intent = new Intent(getActivity(), FullScreenResultActivity.class);
                intent.putExtra("data", resultText);
                startActivity(intent);
                break;
            case R.id.result_play_ib:
                // 播放语音
                if (!TextUtils.isEmpty(ttsUrl)) {
                    try {
                        // Play errors are printed and the click is otherwise ignored.
                        ttsPlayer.play(ttsUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.result_collect_ib:
                // buildCollectFromHistory reads currentHistory, so this branch runs only when
                // AppUtils.isValid accepts it.
                if (AppUtils.isValid(currentHistory)) {
                    // 查看是否已经添加到收藏
                    TranslateCollect collect = buildCollectFromHistory();
                    // Membership is found by scanning every stored collect with equals; a match is
                    // deleted, so the button works as a toggle.
                    List<TranslateCollect> list = LitePal.findAll(TranslateCollect.class);
                    boolean isContain = false;
                    for (TranslateCollect c : list) {
                        if (c.equals(collect)) {
                            isContain = true;
                            LitePal.delete(TranslateCollect.class, c.getId());
                            resultCollectIb.setSelected(false);
                            AppUtils.showToast(getActivity(),
                                    getResources().getString(R.string.removed_from_collection));
                            break;
                        }
                    }
                    if (!isContain) {
                        // The row is saved at once; only the speech file download depends on the
                        // permission check below, whose prompt, if shown, leads to
                        // onRequestPermissionsResult with code 1025.
                        collect.save();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // 6.0及以上
                            if (checkStoragePermission(1025)) {
                                // 已经获得权限，保存文件
                                downloadTtsIfNeeded(collect);
                            } else if (TextUtils.isEmpty(collect.getTtsUrl())) {
                                // 没有tts本地文件，直接保存数据库
                            } else {
                                // 添加到待写入文件队列
                                pendingCollects.add(collect);
                            }
                        } else {
                            downloadTtsIfNeeded(collect);
                        }
                        resultCollectIb.setSelected(true);
                        AppUtils.showToast(getActivity(),
                                getResources().getString(R.string.added_into_collection));
                    }
                }
                break;
            case R.id.result_copy_ib:
                // Returns before copying when the fragment is not attached to an activity.
                if (getActivity() == null) {
                    return;
                }
                ClipboardUtil.copy(getActivity(), resultText);
                AppUtils.showToast(getActivity(), getResources().getString(R.string.result_copy));
                break;
            case R.id.result_share_ib:
                ClipboardUtil.share(getActivity(), getString(R.string.share_result), "", resultText);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the privacy dialog, linking the part of its message from the first 《 to the first 》 to
     * the privacy policy screen. The agree and reject callbacks are empty, so either choice only
     * closes the dialog as PrivacyDialog handles it.
     */
    public final void showPrivacyDialog() {
        final PrivacyDialog dialog = new PrivacyDialog(getActivity());
        dialog.listener = new PrivacyDialog.Listener() {
            @Override
            public void agree() {
            }

            @Override
            public void reject() {
            }
        };
        TextView messageView = dialog.messageView;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getResources().getString(R.string.privacy_policy_dialog_top_message));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Dismisses the dialog before opening the policy screen, so returning from that
                // screen does not show it again.
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        };
        // Color and size cover the whole message; the link spans set below lie on top of them for
        // the bracketed part.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_2e4360)), 0, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.text_size_sm));
        builder.setSpan(textSpan, 0, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // end is one past 》 so the closing bracket is inside the link. If the message has no 《,
        // start is -1 and setSpan throws, which the try block in onCreateView catches.
        int start = builder.toString().indexOf("《");
        int end = builder.toString().indexOf("》") + 1;
        builder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_06c)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what passes taps to the ClickableSpan; without it the link text
        // would not respond.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(builder);
        dialog.show();
    }

    /**
     * 开始翻译
     */
    public final void startTranslation() {
        // Each call starts a new record; the date is stored in seconds, not milliseconds.
        currentHistory = new TranslateHistory();
        currentHistory.setFromCode(sourceCode);  // 原语言
        currentHistory.setTargetCode(targetCode);    // 目标语言
        currentHistory.setDate(System.currentTimeMillis() / 1000);
        currentHistory.setPlatform(enginePlatform);

        currentHistory.setSourceText(translateInputEt.getText().toString());

        // 隐藏翻译结果相关控件
        hideView(translateResultLl);
        hideView(resultPlayIb);
        hideView(layoutHistory);
        showView(layoutLoading);
        resultLanguageTv.setText("");
        resultContentTv.setText("");
        // Cleared here because refreshCollectState only ever sets it, never clears it.
        resultCollectIb.setSelected(false);
        // resultText and ttsUrl are cleared first, so copy, share and full screen never show the
        // old result while a request is running, and a result without a speech link saves none.
        resultText = "";
        ttsUrl = null;

        // Only engine value 1 submits a TranslateTask in this method. The task receives this
        // fragment and the text to send, which may be converted, while currentHistory keeps the
        // raw input.
        if (enginePlatform == 1) {
            String bodyStr = translateInputEt.getText().toString();
            // Baidu requests only. When the source is Chinese and isTraditional() is true, the
            // input is converted to Simplified before sending.
            if ("zh".equals(sourceCode) && isTraditional()) {
                bodyStr = toSimplified(bodyStr);
            }
            executor.execute(new TranslateTask(this, bodyStr));
        }

        // 收起键盘
        InputMethodManager imm = (InputMethodManager) translateInputEt.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the keyboard is hidden only when a manager exists.
        if (imm != null) {
            imm.hideSoftInputFromWindow(translateInputEt.getWindowToken(), 0);
        }
    }

    /**
     * Created on the thread that builds the fragment and runs its messages there. msg.obj is read
     * as the reply's JSON text: what 1 is parsed as a Tencent result and what 2 as a Baidu result,
     * while any other value only reloads history and hides the spinner.
     */
    @SuppressLint("HandlerLeak")
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // History and the loading spinner are updated before parsing, so both change even when
            // the reply is empty or fails to parse.
            reloadHistoryOf(TransFrag.this);
            hideView(layoutLoading);

            try {
                if (msg.what == 1) {
                    // 腾讯的结果
                    String resp = (String) msg.obj;
                    TencentTranslateResult result = new Gson().fromJson(resp, TencentTranslateResult.class);
                    // An empty reply leaves resultText empty and returns before showResult, so the
                    // result block stays hidden as startTranslation left it and no history is
                    // saved.
                    if (result == null || result.getTargetText() == null) {
                        resultText = "";
                        return;
                    }

                    resultText = result.getTargetText();
                    // For Chinese targets, the result is converted to the script that
                    // isTraditional() reports, so it matches the user's setting.
                    if ("zh".equals(targetCode)) {
                        if (isTraditional()) {
                            resultText = toTraditional(resultText);
                        } else {
                            resultText = toSimplified(resultText);
                        }
                    }

                    // This branch never sets ttsUrl, so it stays null from startTranslation and
                    // the history is saved without a speech link.
                    showResult(TransFrag.this);
                    saveHistory(TransFrag.this);
                    refreshCollectState(TransFrag.this);
                } else if (msg.what == 2) {
                    String resp = (String) msg.obj;
                    BaiduTranslateResult result = new Gson().fromJson(resp, BaiduTranslateResult.class);
                    if (result == null || result.getTrans_result() == null) {
                        resultText = "";
                        return;
                    }

                    List<BaiduTranslateResult.TransResultBean> results = result.getTrans_result();
                    // Only the first entry of trans_result is used; an empty list leaves the
                    // result hidden and saves nothing.
                    if (results.size() > 0) {

                        resultText = results.get(0).getDst();
                        if ("zh".equals(targetCode)) {
                            if (isTraditional()) {
                                resultText = toTraditional(resultText);
                            } else {
                                resultText = toSimplified(resultText);
                            }
                        }

                        showResult(TransFrag.this);

                        // A Baidu result may carry a speech link; when present the play button
                        // shows and the speech plays at once.
                        ttsUrl = results.get(0).getDst_tts();
                        if (!TextUtils.isEmpty(ttsUrl)) {
                            showView(resultPlayIb);
                            ttsPlayer.play(ttsUrl);
                        } else {
                            hideView(resultPlayIb);
                        }

                        // saveHistory runs after ttsUrl is set so the link is stored with the
                        // record, and refreshCollectState runs last so the button reflects a
                        // matching stored collect.
                        saveHistory(TransFrag.this);
                        refreshCollectState(TransFrag.this);
                    } else {
                        resultText = "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Copies eight fields of currentHistory into a new unsaved TranslateCollect; equals on this
     * copy is how stored collects are matched. currentHistory must not be null.
     */
    public final TranslateCollect buildCollectFromHistory() {
        TranslateCollect collect = new TranslateCollect();
        collect.setDate(currentHistory.getDate());
        collect.setFromCode(currentHistory.getFromCode());
        collect.setTargetCode(currentHistory.getTargetCode());
        collect.setSourceText(currentHistory.getSourceText());
        collect.setTargetText(currentHistory.getTargetText());
        collect.setPlatform(currentHistory.getPlatform());
        collect.setTtsFileName(currentHistory.getTtsFileName());
        collect.setTtsUrl(currentHistory.getTtsUrl());
        return collect;
    }

    /**
     * Loads the three newest history rows, leaving out the row whose id matches currentHistory;
     * with no current record the filter is id != 0.
     */
    public final void reloadHistory() {
        // 重新加载历史记录
        List<TranslateHistory> histories = LitePal.limit(3)
                .where("id!=?", currentHistory != null?"" + currentHistory.getId() : "0")
                .order("date desc")
                .find(TranslateHistory.class);
        historyAdapter.dataSource = histories;
        historyAdapter.refresh();
    }

    /**
     * Starts an asynchronous OkHttp GET for url and hands the response to FileDownloadCallback
     * with the audio directory and file name. Both callbacks are empty, so success and failure
     * leave the screen unchanged.
     */
    public final void downloadTts(String url, String name) {
        if (getActivity() == null) {
            return;
        }
        // The shared TranslateApi instance is created on first use and then reused for its client.
        if (TranslateApi.instance == null) {
            TranslateApi.instance = new TranslateApi();
        }
        TranslateApi api = TranslateApi.instance;
        String dir = AppUtils.getAudioDir(getActivity());
        TranslateApi.Callback callback = new TranslateApi.Callback() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onSuccessOnMainThread() {
            }
        };
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        Call call = api.client.newCall(request);
        FileDownloadCallback downloadCallback = new FileDownloadCallback(api, callback, dir, name);
        call.enqueue(downloadCallback);
    }

    /**
     * Lets the handler call reloadHistory through the fragment it holds.
     */
    public static void reloadHistoryOf(TransFrag frag) {
        frag.reloadHistory();
    }

    /**
     * TTS completion and error events are ignored by this screen.
     */
    @Override
    public void onFinished(TtsEvent event) {
    }

    @Override
    public void onError(TtsEvent event) {
    }

    /**
     * 请求语音文件
     */
    public final void downloadTtsIfNeeded(Object o) {
        String ttsUrl;
        String ttsFileName;
        // Only TranslateHistory and TranslateCollect are handled; any other object, or one without
        // a speech link, returns without a download.
        if (o instanceof TranslateHistory) {
            if (TextUtils.isEmpty(((TranslateHistory) o).getTtsUrl())) {
                return;
            }
            ttsUrl = ((TranslateHistory) o).getTtsUrl();
            ttsFileName = ((TranslateHistory) o).getTtsFileName();
        } else if (o instanceof TranslateCollect) {
            if (TextUtils.isEmpty(((TranslateCollect) o).getTtsUrl())) {
                return;
            }
            ttsUrl = ((TranslateCollect) o).getTtsUrl();
            ttsFileName = ((TranslateCollect) o).getTtsFileName();
        } else {
            return;
        }

        // Downloads the TTS file into the audio directory under the stored
        // file name. It does not play it.
        downloadTts(ttsUrl, ttsFileName);
    }

    /**
     * Reached through the LanguageChangeListener passed to targetSelect. autoTranslate is cleared
     * first so an empty box gives no toast, and non-empty input is translated again with the new
     * language.
     */
    @Override
    public void onTargetLanguageChanged(String code) {
        // 目标语言已改变
        targetLanguageTv.setText(targetSelect.getName());
        autoTranslate = false;
        if (canTranslate()) {
            startTranslation();
        }
    }

    /**
     * Same as the target case, for the source language.
     */
    @Override
    public void onSourceLanguageChanged(String code) {
        // 原语言已改变
        sourceLanguageTv.setText(sourceSelect.getName());
        autoTranslate = false;
        if (canTranslate()) {
            startTranslation();
        }
    }

    /**
     * Changes visibility only when the view is not already GONE.
     */
    public final void hideView(View view) {
        if (View.GONE != view.getVisibility()) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Only a GONE view becomes VISIBLE; an INVISIBLE view is left as it is.
     */
    public final void showView(View view) {
        if (View.GONE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the language pickers opened with 1001 and 1002. A result without extras, or one that
     * is not RESULT_OK, is ignored. The code is taken when non-empty, and the selector and label
     * update only when a LanEntity came back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || data.getExtras() == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            LanEntity entity;
            String code;
            switch (requestCode) {
                case 1001:
                    // 原语言
                    code = (String) data.getSerializableExtra("code");
                    if (!TextUtils.isEmpty(code)) {
                        sourceCode = code;
                    }
                    entity = (LanEntity) data.getSerializableExtra("data");
                    if (entity == null) {
                        return;
                    }
                    sourceSelect.setLanguage(entity);
                    sourceLanguageTv.setText(entity.getName(getActivity()));
                    break;
                case 1002:
                    // 目标语言
                    code = (String) data.getSerializableExtra("code");
                    if (!TextUtils.isEmpty(code)) {
                        targetCode = code;
                    }
                    entity = (LanEntity) data.getSerializableExtra("data");
                    if (entity == null) {
                        return;
                    }
                    targetSelect.setLanguage(entity);
                    targetLanguageTv.setText(entity.getName(getActivity()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true when both storage read and write permission are held. Otherwise it asks only
     * for the missing ones with the given request code and returns false; the answer arrives later
     * in onRequestPermissionsResult. getActivity() must be non-null.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public final boolean checkStoragePermission(int requestCode) {
        ArrayList<String> permissions = new ArrayList<>();
        int readPermissionState = ContextCompat.checkSelfPermission(
                getActivity().getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermissionState = ContextCompat.checkSelfPermission(
                getActivity().getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermissionState != PackageManager.PERMISSION_GRANTED) {
            // 读取没有权限
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writePermissionState != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissions.size() == 0) {
            // 已经获取到所有权限
            return true;
        }

        String[] manifestPermissions = new String[permissions.size()];
        permissions.toArray(manifestPermissions);
        requestPermissions(manifestPermissions, requestCode);
        return false;
    }

    /**
     * Maps the engine name to the enginePlatform value; an unknown name leaves it unchanged. The
     * value is saved in onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEngineChanged(EngineChanedBus bus) {
        if ("baidu".equals(bus.getEngineName())) {
            enginePlatform = 1;
        } else if ("tencent".equals(bus.getEngineName())) {
            enginePlatform = 2;
        }
    }

    /**
     * Only a full clear reloads the list; other history changes are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryClear(HistoryChangedBus bus) {
        if (bus.isAllClear()) {
            reloadHistory();
        }
    }

    /**
     * Rereads the codes that onPause saved and pushes them into both selectors.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChanged(LanguageChangedBus languageChangedBus) {
        loadPreferences();
        sourceSelect.setLanguage(sourceCode);
        targetSelect.setLanguage(targetCode);
    }

    // 等待存储权限后再保存语音文件的数据
    public List<TranslateHistory> pendingHistories = new ArrayList<>();
    /**
     * Filled by saveHistory and the collect button when permission is missing and a speech link
     * exists.
     */
    public List<TranslateCollect> pendingCollects = new ArrayList<>();

    /**
     * Rejects empty input and input longer than 2000 characters, showing a toast only when
     * autoTranslate is true.
     */
    public final boolean canTranslate() {
        if (TextUtils.isEmpty(translateInputEt.getText().toString())
                || translateInputEt.getText().toString().length() > 2000) {
            if (autoTranslate) {
                AppUtils.showToast(getActivity(), getResources().getString(R.string.tip_translate_content));
            }
            return false;
        }
        return true;
    }

    public static void saveHistory(TransFrag frag) {
        // The result and TTS link must be copied onto the history before the permission check,
        // because that check and downloadTtsIfNeeded read getTtsUrl().
        frag.currentHistory.setTargetText(frag.resultText);
        frag.currentHistory.setTtsUrl(frag.ttsUrl);

        // On Android M and later the permission check runs before the link is looked at, so it may
        // prompt even when there is no speech link; with permission held, downloadTtsIfNeeded
        // returns early for an empty link. Below M the download is tried directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 6.0及以上
            if (frag.checkStoragePermission(1024)) {
                // 已经获得权限，保存文件
                frag.downloadTtsIfNeeded(frag.currentHistory);
            } else if (TextUtils.isEmpty(frag.currentHistory.getTtsUrl())) {
                // 没有tts本地文件，直接保存数据库
            } else {
                // 没有获得权限
                frag.pendingHistories.add(frag.currentHistory);
            }
        } else {
            frag.downloadTtsIfNeeded(frag.currentHistory);
        }

        // The row is saved whether or not the speech file was downloaded; AppUtils.isValid decides
        // whether it is stored.
        if (AppUtils.isValid(frag.currentHistory)) {
            frag.currentHistory.save();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChanged(CollectChangedBus bus) {
        // Nothing translated here yet, so there is no result to compare.
        if (currentHistory == null) {
            return;
        }
        TranslateCollect changedCollect = bus.getChangedCollect();
        TranslateCollect collect = buildCollectFromHistory();

        if (changedCollect == null) {
            return;
        }

        // Any change whose collect equals the current result clears the selected state, whatever
        // kind of change it was.
        if (changedCollect.equals(collect)) {
            // 是当前翻译结果，改变当前收藏状态
            resultCollectIb.setSelected(false);
        }

    }

    /**
     * Sets the button selected when any stored collect equals the current result; it loads every
     * collect row to compare and never clears the state itself.
     */
    public static void refreshCollectState(TransFrag frag) {
        List<TranslateCollect> collects = LitePal.findAll(TranslateCollect.class);
        TranslateCollect collect = frag.buildCollectFromHistory();

        for (TranslateCollect c : collects) {
            if (c.equals(collect)) {
                // 收藏中包含这个翻译结果，显示已收藏
                frag.resultCollectIb.setSelected(true);
            }
        }

    }

    /**
     * Shows the result block with resultText and the target language name.
     */
    public static void showResult(TransFrag frag) {
        frag.showView(frag.translateResultLl);
        frag.resultContentTv.setText(frag.resultText);
        frag.resultLanguageTv.setText(frag.targetSelect.getName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs the register in onCreateView, so a recreated view registers only once.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Toggles the clear button by whether the box has text. When the text before the change was
     * longer than 400 characters, it deletes from one before the selection start to the selection
     * end, sets the text again and puts the cursor back at the old start; that setText calls these
     * watcher methods again.
     */
    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = translateInputEt.getSelectionStart();
        selectionEnd = translateInputEt.getSelectionEnd();
        if (translateInputEt.getText().toString().length() == 0) {
            inputClearIb.setVisibility(View.GONE);
        } else {
            inputClearIb.setVisibility(View.VISIBLE);
        }
        if (beforeText.length() > 400) {
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            translateInputEt.setText(s);
            translateInputEt.setSelection(tempSelection);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter key-down translates with the toast enabled and consumes the key; other keys, and
        // Enter key-up, pass through.
        if (KeyEvent.KEYCODE_ENTER == keyCode
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            autoTranslate = true;
            if (canTranslate()) {
                startTranslation();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns false, so editor actions such as the Done label are left to default handling.
        return false;
    }

    public final void loadPreferences() {
        // 读取保存的源语言和目标语言，默认为中文和英语
        sourceCode = AppUtils.getString(getActivity(), "from_code", "zh");
        targetCode = AppUtils.getString(getActivity(), "target_code", "en");
        // The engine defaults to 1 when nothing was saved.
        enginePlatform = AppUtils.getInt(getActivity(), "default_engine", 1);
    }
}

/*
 * Runs the main text-translation screen: it restores the saved language pair and engine, wires the
 * input box, the language pickers and the result buttons, and, when engine is 1, submits the input
 * as a TranslateTask to a single-thread executor. Replies reach the handler as Messages whose obj
 * is a JSON string, and `what` picks the parser; the handler fills the result panel, saves a
 * TranslateHistory through LitePal and syncs the collect button. currentHistory is the shared
 * record: translate() creates it, and the handler, the save helpers, the collect toggle and the
 * bus events read it. TTS audio downloads wait in two pending lists until storage permission is
 * granted. Codes and engine go back to preferences on pause.
 */
package com.zalnotor.translate.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.zalnotor.translate.ui.activity.FullScreenResultActivity;
import com.zalnotor.translate.ui.activity.PhotoTranslateActivity;
import com.zalnotor.translate.ui.activity.PrivacyPolicyActivity;
import com.zalnotor.translate.ui.activity.SelectLanguageActivity;
import com.zalnotor.translate.ui.activity.SpeechTranslateActivity;
import com.zalnotor.translate.ui.activity.TalkTranslateActivity;
import com.zalnotor.translate.ui.activity.TermsActivity;
import com.zalnotor.translate.ui.activity.TranslateHistoryActivity;
import com.zalnotor.translate.util.FileDownloadCallback;
import com.zalnotor.translate.util.HttpManager;
import com.zalnotor.translate.widget.XWEditText;

import adapter.HistoryAdapter;

import ui.policy.PolicyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listener.LanguageChangeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import ui.translate.HistoryListener;
import ui.translate.HistoryVisibilityController;
import ui.translate.TranslateFragment;
import ui.translate.TranslateTask;

import tts.TtsEvent;
import tts.TtsListener;
import tts.TtsPlayer;

import util2.AppUtils;
import util2.ClipboardUtils;
import util.PrefUtils;

import okhttp3.Call;
import okhttp3.Request;

/**
 * The fragment itself is the callback target for the input box (editor action, key and text
 * watcher), for the TtsPlayer listener list and for the two LanguageSelect objects, so all of that
 * input arrives in the methods below.
 */
public class TransFrag extends TranslateFragment implements TextView.OnEditorActionListener, TextWatcher, View.OnKeyListener, TtsListener, LanguageChangeListener {

    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.fragmentTransInputClear)
    public ImageButton inputClearIb;
    @BindView(R.id.fragmentTransHistory)
    public LinearLayout layoutHistory;
    @BindView(R.id.fragmentTransLoading)
    public FrameLayout layoutLoading;
    @BindView(R.id.fragmentTransHistoryList)
    public RecyclerView mRecyclerView;
    @BindView(R.id.fragmentTransPhoto)
    public LinearLayout photoTranslateLl;
    @BindView(R.id.fragmentResultCollect)
    public ImageButton resultCollectIb;
    @BindView(R.id.fragmentResultContent)
    public TextView resultContentTv;
    @BindView(R.id.fragmentResultCopy)
    public ImageButton resultCopyIb;
    @BindView(R.id.fragmentResultFullscreen)
    public ImageButton resultFullscreenIb;
    @BindView(R.id.fragmentResultLanguage)
    public TextView resultLanguageTv;
    @BindView(R.id.fragmentResultPlay)
    public ImageButton resultPlayIb;
    @BindView(R.id.fragmentResultShare)
    public ImageButton resultShareIb;
    @BindView(R.id.fragmentTransSource)
    public FrameLayout sourceLanguageFr;
    @BindView(R.id.fragmentTransSourceText)
    public TextView sourceLanguageTv;
    @BindView(R.id.fragmentTransSwitch)
    public ImageButton switchIb;
    @BindView(R.id.fragmentTransTalk)
    public LinearLayout talkTranslateLl;
    @BindView(R.id.fragmentTransTarget)
    public FrameLayout targetLanguageFr;
    @BindView(R.id.fragmentTransTargetText)
    public TextView targetLanguageTv;
    @BindView(R.id.fragmentTransInput)
    public XWEditText translateInputEt;
    @BindView(R.id.fragmentTransResult)
    public LinearLayout translateResultLl;
    @BindView(R.id.fragmentTransVoice)
    public LinearLayout voiceTranslateLl;
    /**
     * Taken from TtsPlayer.getInstance in onCreate; the fragment adds itself to its listeners
     * there and removes itself in onDestroy.
     */
    public TtsPlayer ttsPlayer;
    public HistoryAdapter historyAdapter;
    /**
     * One worker thread, so translation tasks run one at a time in the order they were submitted;
     * after shutdown in onDestroy, a further execute call is rejected with
     * RejectedExecutionException.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Runs for every message, including unknown what codes and replies that fail to parse,
            // so the loading overlay is hidden as soon as any reply arrives.
            TransFrag.this.refreshHistoryList();
            TransFrag.this.hideView(TransFrag.this.layoutLoading);
            switch (msg.what) {
                case 1:
                    // Tencent response
                    try {
                        Gson gson = new Gson();
                        TencentTranslateResult result = gson.fromJson((String) msg.obj, TencentTranslateResult.class);
                        if (result != null && result.getTargetText() != null) {
                            TransFrag.this.targetText = result.getTargetText();
                            // Only for a Chinese target does the text pass through one of the two
                            // inherited conversion helpers, picked by isTraditionalChinese.
                            if ("zh".equals(TransFrag.this.targetCode)) {
                                TransFrag.this.targetText = isTraditionalChinese() ? convertText(TransFrag.this.targetText) : convertTextSafe(TransFrag.this.targetText);
                            }
                            // The order matters: saveHistory copies targetText into
                            // currentHistory, and refreshCollectState then builds its comparison
                            // collect from that filled record.
                            updateResultView(TransFrag.this);
                            saveHistory(TransFrag.this);
                            refreshCollectState(TransFrag.this);
                        } else {
                            // An empty reply shows and saves nothing; because the overlay is
                            // already hidden, the user sees neither a result nor an error.
                            TransFrag.this.targetText = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Gson syntax errors, a ClassCastException on a non-String obj, and any
                        // exception thrown while updating or saving all end here with the failure
                        // toast.
                        AppUtils.showToast(getActivity(), getResources().getString(R.string.translate_request_failed));
                    }
                    break;
                case 2:
                    // Baidu response
                    try {
                        Gson gson = new Gson();
                        BaiduTranslateResult result = gson.fromJson((String) msg.obj, BaiduTranslateResult.class);
                        if (result != null && result.getTrans_result() != null) {
                            List<BaiduTranslateResult.TransResultBean> transResultBeanList = result.getTrans_result();
                            // Only the first trans_result entry is used. For example, a list of
                            // three entries shows entry 0, and an empty list just clears
                            // targetText.
                            if (transResultBeanList.size() > 0) {
                                TransFrag.this.targetText = transResultBeanList.get(0).getDst();
                                if ("zh".equals(TransFrag.this.targetCode)) {
                                    TransFrag.this.targetText = isTraditionalChinese() ? convertText(TransFrag.this.targetText) : convertTextSafe(TransFrag.this.targetText);
                                }
                                updateResultView(TransFrag.this);
                                // When dst_tts is present, the play button appears and playback
                                // starts at once; saveHistory then stores this URL so that the
                                // audio can be downloaded.
                                TransFrag.this.ttsUrl = transResultBeanList.get(0).getDst_tts();
                                if (!TextUtils.isEmpty(TransFrag.this.ttsUrl)) {
                                    TransFrag.this.showView(TransFrag.this.resultPlayIb);
                                    TransFrag.this.ttsPlayer.play(TransFrag.this.ttsUrl);
                                } else {
                                    TransFrag.this.hideView(TransFrag.this.resultPlayIb);
                                }
                                saveHistory(TransFrag.this);
                                refreshCollectState(TransFrag.this);
                            } else {
                                TransFrag.this.targetText = "";
                            }
                        } else {
                            TransFrag.this.targetText = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(getActivity(), getResources().getString(R.string.translate_request_failed));
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Holds records whose TTS download waits on a storage-permission request, and only those with
     * a non-empty ttsUrl. onRequestPermissionsResult downloads and clears both lists on a grant.
     */
    public List<TranslateHistory> pendingHistories = new ArrayList<>();
    public List<TranslateCollect> pendingCollects = new ArrayList<>();
    public LanguageSelect sourceLanguage;
    public LanguageSelect targetLanguage;
    /**
     * Stays null until the first translate(). saveHistory and buildCollectFromHistory dereference
     * it directly, so it must be set before they run.
     */
    public TranslateHistory currentHistory;
    public String targetText;
    public String ttsUrl;
    /**
     * Defaults to 1 from preferences, and onEngineChanged sets 1 or 2; only the value 1 submits a
     * request in translate().
     */
    public int engine;
    /**
     * Swapped by the switch button, replaced by picker results in onActivityResult, reloaded on
     * LanguageChangedBus and written to preferences in onPause.
     */
    public String sourceCode, targetCode;
    public int selectionStart;
    public int selectionEnd;
    public CharSequence beforeText;
    /**
     * True when Enter triggers a translation and false for the automatic re-translation after a
     * language change, so invalid input is only reported when the user asked for it.
     */
    public boolean showInputError = true;

    /**
     * The static helpers take the fragment as an argument and are called from the handler after
     * targetText has been set.
     */
    public static void updateResultView(TransFrag frag) {
        frag.showView(frag.translateResultLl);
        frag.resultContentTv.setText(frag.targetText);
        frag.resultLanguageTv.setText(frag.targetLanguage.getName());
    }

    /**
     * Requires a non-null currentHistory. On API 23 and above, requestStoragePermissions returns
     * false and starts a request with code 1024 whenever any of its three permissions is missing;
     * below API 23 the download starts directly.
     */
    public static void saveHistory(TransFrag frag) {
        frag.currentHistory.setTargetText(frag.targetText);
        frag.currentHistory.setTtsUrl(frag.ttsUrl);
        // Without storage permission the TTS download waits for the permission result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !frag.requestStoragePermissions(1024)) {
            if (!TextUtils.isEmpty(frag.currentHistory.getTtsUrl())) {
                frag.pendingHistories.add(frag.currentHistory);
            }
        } else {
            frag.downloadTtsIfNeeded(frag.currentHistory);
        }
        // The row is saved whether the audio download started, was queued or was skipped.
        if (AppUtils.isNotNull(frag.currentHistory)) {
            frag.currentHistory.save();
        }
    }

    /**
     * Loads every saved collect and selects the button when any of them equals a collect built
     * from the current history, as decided by TranslateCollect.equals. It never clears the
     * selection; translate() resets it to false first.
     */
    public static void refreshCollectState(TransFrag frag) {
        List<TranslateCollect> collects = LitePal.findAll(TranslateCollect.class);
        TranslateCollect current = frag.buildCollectFromHistory();
        for (TranslateCollect collect : collects) {
            if (collect.equals(current)) {
                frag.resultCollectIb.setSelected(true);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ttsPlayer = TtsPlayer.getInstance();
        // Paired with the removal in onDestroy, so the shared player holds no reference to a
        // destroyed fragment.
        ttsPlayer.listeners.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ttsPlayer.listeners.remove(this);
        // shutdown lets a queued task finish but refuses new ones.
        executor.shutdown();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_trans, container, false);
        // Views must be bound before anything below touches them.
        ButterKnife.bind(this, view);
        // registered for each view, as onDestroyView unregisters
        EventBus.getDefault().register(this);

        // Must run before the LanguageSelect objects are built, because they take sourceCode and
        // targetCode, which are null until it runs.
        loadPreferences();
        // The fragment passes itself as the listener argument; it implements
        // LanguageChangeListener, whose callbacks below re-run the translation.
        sourceLanguage = new LanguageSelect(getActivity(), 1, sourceCode, this);
        targetLanguage = new LanguageSelect(getActivity(), 2, targetCode, this);
        sourceLanguageTv.setText(sourceLanguage.getName());
        targetLanguageTv.setText(targetLanguage.getName());
        translateInputEt.setOnEditorActionListener(this);
        translateInputEt.setOnKeyListener(this);
        translateInputEt.addTextChangedListener(this);
        translateInputEt.setImeActionLabel(getResources().getString(R.string.translate), EditorInfo.IME_ACTION_DONE);
        // Caps typed input at 400 characters.
        translateInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});
        translateResultLl.setVisibility(View.GONE);
        inputClearIb.setVisibility(View.GONE);
        // Takes the three newest histories by date; when there are none, the history panel is
        // hidden from the start.
        List<TranslateHistory> histories = LitePal.limit(3).order("date desc").find(TranslateHistory.class);
        if (histories.size() == 0) {
            hideView(layoutHistory);
        }
        historyAdapter = new HistoryAdapter(getActivity());
        historyAdapter.items = histories;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(historyAdapter);
        historyAdapter.refresh();
        // The item listener and visibility controller are attached after the adapter is bound and
        // refreshed; both receive this fragment.
        historyAdapter.itemListener = new HistoryListener(this);
        historyAdapter.visibilityController = new HistoryVisibilityController(this);

        // The dialog shows while the preference flag is true or absent. Any exception from
        // building it is logged and swallowed, so onCreateView still returns the view.
        if (PrefUtils.getBoolean(getActivity(), "show_policy_dialog_for_once", true)) {
            try {
                showPolicyDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // Persisted so that loadPreferences restores the same pair and engine the next time the
        // view is created or a LanguageChangedBus arrives.
        PrefUtils.putString(getActivity(), "from_code", sourceCode);
        PrefUtils.putString(getActivity(), "target_code", targetCode);
        PrefUtils.putInt(getActivity(), "default_engine", engine);
        super.onPause();
    }

    /**
     * requestCode is not checked, so a result for either 1024 (history) or 1025 (collect) drains
     * both pending lists.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any single denied permission counts as a denial, and the queued downloads are then kept
        // rather than dropped. An interrupted request delivers no results, which grants nothing.
        boolean allGranted = grantResults.length > 0;
        for (int permissionResult : grantResults) {
            if (permissionResult == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                break;
            }
        }
        // Each queued record is downloaded, and both lists are then emptied so that a later grant
        // does not download the same audio twice.
        if (allGranted) {
            for (TranslateHistory history : pendingHistories) {
                downloadTtsIfNeeded(history);
            }
            pendingHistories.clear();
            for (TranslateCollect collect : pendingCollects) {
                downloadTtsIfNeeded(collect);
            }
            pendingCollects.clear();
        } else {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.store_permission_denied));
        }
    }

    @OnClick({R.id.fragmentTransSource, R.id.fragmentTransSwitch, R.id.fragmentTransTarget,
            R.id.fragmentTransInputClear, R.id.fragmentTransTalk, R.id.fragmentResultPlay, R.id.fragmentTransVoice,
            R.id.fragmentTransPhoto, R.id.fragmentTransHistoryMore, R.id.fragmentResultCollect,
            R.id.fragmentResultShare, R.id.fragmentResultCopy, R.id.fragmentResultFullscreen})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.source_language_fr) {
            Intent intent = new Intent(getActivity(), SelectLanguageActivity.class);
            intent.putExtra("flag", "from_convert");
            intent.putExtra("code", sourceCode);
            // Request codes 1001 (source) and 1002 (target) are matched in onActivityResult; the
            // current code is passed to the picker as the "code" extra.
            startActivityForResult(intent, 1001);
        } else if (view.getId() == R.id.switch_ib) {
            // Swaps the two codes through a temporary and pushes each new code into its
            // LanguageSelect.
            String temp = sourceCode;
            sourceCode = targetCode;
            targetCode = temp;
            sourceLanguage.setLanguage(sourceCode);
            targetLanguage.setLanguage(targetCode);
        } else if (view.getId() == R.id.target_language_fr) {
            Intent intent = new Intent(getActivity(), SelectLanguageActivity.class);
            intent.putExtra("flag", "from_chart");
            intent.putExtra("code", targetCode);
            startActivityForResult(intent, 1002);
        } else if (view.getId() == R.id.input_clear_ib) {
            translateInputEt.setText("");
        } else if (view.getId() == R.id.talk_translate_ll) {
            startActivity(new Intent(getActivity(), TalkTranslateActivity.class));
        } else if (view.getId() == R.id.result_play_ib) {
            // Playback only happens when the last reply gave a TTS URL; player exceptions are
            // logged, not shown.
            if (!TextUtils.isEmpty(ttsUrl)) {
                try {
                    ttsPlayer.play(ttsUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.voice_translate_ll) {
            startActivity(new Intent(getActivity(), SpeechTranslateActivity.class));
        } else if (view.getId() == R.id.photo_translate_ll) {
            startActivity(new Intent(getActivity(), PhotoTranslateActivity.class));
        } else if (view.getId() == R.id.del_history_textview) {
            startActivity(new Intent(getActivity(), TranslateHistoryActivity.class));
        } else if (view.getId() == R.id.result_collect_ib) {
            // With no translation yet there is nothing to collect, so the click is ignored.
            if (!AppUtils.isNotNull(currentHistory)) {
                return;
            }
            TranslateCollect newCollect = buildCollectFromHistory();
            List<TranslateCollect> collects = LitePal.findAll(TranslateCollect.class);
            boolean removed = false;
            // Acts as a toggle: the first saved collect equal to the current result is deleted and
            // the button is cleared, and the loop stops at that match.
            for (TranslateCollect collect : collects) {
                if (collect.equals(newCollect)) {
                    LitePal.delete(TranslateCollect.class, collect.getId());
                    resultCollectIb.setSelected(false);
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.cancel_collect));
                    removed = true;
                    break;
                }
            }
            // When nothing matched, the collect is saved first, and its audio is then downloaded
            // or queued behind a permission request with code 1025, in the same way as
            // saveHistory.
            if (!removed) {
                newCollect.save();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !requestStoragePermissions(1025)) {
                    if (!TextUtils.isEmpty(newCollect.getTtsUrl())) {
                        pendingCollects.add(newCollect);
                    }
                } else {
                    downloadTtsIfNeeded(newCollect);
                }
                resultCollectIb.setSelected(true);
                AppUtils.showToast(getActivity(), getResources().getString(R.string.collect_success));
            }
        } else if (view.getId() == R.id.result_share_ib) {
            // Shares the current targetText, which is empty before any successful reply.
            ClipboardUtils.shareText(getActivity(), getString(R.string.text), "", targetText);
        } else if (view.getId() == R.id.result_copy_ib) {
            if (getActivity() == null) {
                return;
            }
            ClipboardUtils.copyToClipboard(getActivity(), targetText);
            AppUtils.showToast(getActivity(), getResources().getString(R.string.copy_success_tips));
        } else if (view.getId() == R.id.result_fullscreen_ib) {
            Intent intent = new Intent(getActivity(), FullScreenResultActivity.class);
            intent.putExtra("data", targetText);
            startActivity(intent);
        }
    }

    /**
     * Returning false leaves editor actions to default handling; the translation itself is started
     * from the Enter key in onKey.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Enter key-down is consumed; the matching key-up returns false. For example, Enter
        // on empty input shows the toast, consumes the key and starts nothing.
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            showInputError = true;
            if (checkInputValid()) {
                translate();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each call starts a fresh history record, clears and hides the result panel, shows the
     * loading overlay, submits the request, and then hides the soft keyboard.
     */
    public final void translate() {
        currentHistory = new TranslateHistory();
        currentHistory.setFromCode(sourceCode);
        currentHistory.setTargetCode(targetCode);
        // Stored in seconds; for example, 12,345 ms becomes 12.
        currentHistory.setDate(System.currentTimeMillis() / 1000);
        currentHistory.setPlatform(engine);
        currentHistory.setSourceText(translateInputEt.getText().toString());
        hideView(translateResultLl);
        hideView(resultPlayIb);
        hideView(layoutHistory);
        showView(layoutLoading);
        resultLanguageTv.setText("");
        resultContentTv.setText("");
        resultCollectIb.setSelected(false);
        targetText = "";
        if (engine == 1) {
            String text = translateInputEt.getText().toString();
            // For a Chinese source in traditional mode, only the text sent to the task is
            // converted; currentHistory keeps the text as typed.
            if ("zh".equals(sourceCode) && isTraditionalChinese()){
                text = convertTextSafe(text);
            }
            executor.execute(new TranslateTask(this, text));
        }

        View view = translateInputEt;
        // The keyboard is closed through the input box's window token; a null manager just skips
        // this.
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reloads the three newest histories while leaving out the current record. For example, a
     * current id of 42 gives the clause id!=42; with no current record, "0" is used.
     */
    public final void refreshHistoryList() {
        List<TranslateHistory> histories = LitePal.limit(3)
                .where("id!=?", currentHistory != null ? "" + currentHistory.getId() : "0")
                .order("date desc").find(TranslateHistory.class);
        historyAdapter.items = histories;
        historyAdapter.refresh();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Captured so that afterTextChanged can check the length of the text as it was before the
        // edit.
        beforeText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The selection is read after the edit and drives the trimming below.
        selectionStart = translateInputEt.getSelectionStart();
        selectionEnd = translateInputEt.getSelectionEnd();
        if (translateInputEt.getText().toString().length() == 0) {
            inputClearIb.setVisibility(View.GONE);
        } else {
            inputClearIb.setVisibility(View.VISIBLE);
        }

        // When the text was already longer than 400 characters, the character just before the
        // cursor is removed. For example, selectionStart 401 and selectionEnd 401 give delete(400,
        // 401). Calling setText runs this watcher again.
        if (beforeText.length() > 400) {
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            translateInputEt.setText(s);
            translateInputEt.setSelection(tempSelection);
        }
    }

    /**
     * Changes only the GONE state: a view that is INVISIBLE is also set to GONE.
     */
    public final void hideView(View view) {
        if (View.GONE != view.getVisibility()) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Only a GONE view is made visible; an INVISIBLE view stays invisible.
     */
    public final void showView(View view) {
        if (View.GONE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Valid means non-empty and at most 2000 characters. For example, empty input returns false
     * and shows the toast only when showInputError is true.
     */
    public final boolean checkInputValid() {
        boolean inputValid = !TextUtils.isEmpty(translateInputEt.getText().toString());
        if (inputValid) {
            inputValid = translateInputEt.getText().toString().length() <= 2000;
        }
        if (!inputValid && showInputError) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.input_400_error));
        }
        return inputValid;
    }

    public final void loadPreferences() {
        // Defaults apply when a key is missing: source "zh", target "en", engine 1.
        sourceCode = PrefUtils.getString(getActivity(), "from_code", "zh");
        targetCode = PrefUtils.getString(getActivity(), "target_code", "en");
        engine = PrefUtils.getInt(getActivity(), "default_engine", 1);
    }

    @Override
    public void onTargetLanguageChanged(String code) {
        targetLanguageTv.setText(targetLanguage.getName());
        showInputError = false;
        if (checkInputValid()) {
            translate();
        }
    }

    @Override
    public void onSourceLanguageChanged(String code) {
        sourceLanguageTv.setText(sourceLanguage.getName());
        showInputError = false;
        if (checkInputValid()) {
            translate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChanged(LanguageChangedBus bus) {
        // Re-reads the codes from preferences, so a pair saved by another screen replaces the one
        // held here.
        loadPreferences();
        sourceLanguage.setLanguage(sourceCode);
        targetLanguage.setLanguage(targetCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChanged(CollectChangedBus bus) {
        // nothing translated here yet, so no result to compare
        if (currentHistory == null) {
            return;
        }
        TranslateCollect collect = bus.getChangedCollect();
        TranslateCollect current = buildCollectFromHistory();
        if (collect != null && collect.equals(current)) {
            resultCollectIb.setSelected(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEngineChanged(EngineChanedBus bus) {
        // Names other than "baidu" and "tencent" leave engine unchanged.
        if ("baidu".equals(bus.getEngineName())) {
            engine = 1;
        } else if ("tencent".equals(bus.getEngineName())) {
            engine = 2;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryClear(HistoryChangedBus bus) {
        // Only a full clear reloads the list; other history changes are ignored here.
        if (bus.isAllClear()) {
            refreshHistoryList();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getExtras() != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                String code = (String) data.getSerializableExtra("code");
                if (!TextUtils.isEmpty(code)) {
                    sourceCode = code;
                }
                LanEntity lanEntity = (LanEntity) data.getSerializableExtra("data");
                if (lanEntity == null) {
                    return;
                }
                sourceLanguage.setLanguage(lanEntity);
                sourceLanguageTv.setText(lanEntity.getName(getActivity()));
            } else if (requestCode == 1002) {
                String code = (String) data.getSerializableExtra("code");
                if (!TextUtils.isEmpty(code)) {
                    targetCode = code;
                }
                LanEntity lanEntity = (LanEntity) data.getSerializableExtra("data");
                if (lanEntity == null) {
                    return;
                }
                targetLanguage.setLanguage(lanEntity);
                targetLanguageTv.setText(lanEntity.getName(getActivity()));
            }
        }
    }

    /**
     * Returns silently when detached. Otherwise it creates the shared HttpManager on first use and
     * enqueues an asynchronous OkHttp call whose FileDownloadCallback receives the TTS directory
     * and file name; the listener is empty, so completion, progress and failure never reach the
     * UI.
     */
    public final void downloadTts(String url, String fileName) {
        if (getActivity() == null) {
            return;
        }
        if (HttpManager.instance == null) {
            HttpManager.instance = new HttpManager();
        }
        HttpManager manager = HttpManager.instance;
        String ttsDir = AppUtils.getTtsDirectory(getActivity());
        HttpManager.DownloadListener2 listener = new HttpManager.DownloadListener2() {
            @Override
            public void onFinish(String filePath) {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailed() {
            }
        };
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        Call call = manager.client.newCall(request);
        FileDownloadCallback callback = new FileDownloadCallback(manager, listener, ttsDir, fileName);
        call.enqueue(callback);
    }

    /**
     * Accepts either record type, because both pending lists and both save paths use it; any other
     * object is ignored, and an empty ttsUrl means there is nothing to fetch.
     */
    public final void downloadTtsIfNeeded(Object record) {
        if (record instanceof TranslateHistory) {
            TranslateHistory history = (TranslateHistory) record;
            if (TextUtils.isEmpty(history.getTtsUrl())) {
                return;
            } else {
                downloadTts(history.getTtsUrl(), history.getTtsFileName());
            }
        } else if (record instanceof TranslateCollect) {
            TranslateCollect collect = (TranslateCollect) record;
            if (TextUtils.isEmpty(collect.getTtsUrl())) {
                return;
            } else {
                downloadTts(collect.getTtsUrl(), collect.getTtsFileName());
            }
        }
    }

    /**
     * Copies eight fields from currentHistory into a new, unsaved collect, which is used both for
     * equality checks and for saving; currentHistory must be non-null.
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
     * The policy dialog's host: its buttons dismiss the dialog and act on the fragment.
     */
    public abstract static class PolicyCallback implements PolicyDialog.PolicyHost {
        public final PolicyDialog dialog;
        public final TransFrag fragment;

        public PolicyCallback(PolicyDialog dialog, TransFrag fragment) {
            this.dialog = dialog;
            this.fragment = fragment;
        }
    }

    /**
     * Disagreeing finishes the host activity, and agreeing does nothing here. The message is made
     * grey and sized to the sp_14 dimension, then the first 《…》 pair becomes the terms link and
     * the last pair the privacy link.
     */
    public final void showPolicyDialog() {
        PolicyDialog dialog = new PolicyDialog(getActivity());
        dialog.listener = new PolicyCallback(dialog, this) {
            @Override
            public void onDisagree() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onAgree() {
            }
        };
        TextView tvMessage = dialog.messageView;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getResources().getString(R.string.content_policy));
        ClickableSpan termsLinkSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(getActivity(), TermsActivity.class));
            }
        };
        ClickableSpan privacyLinkSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class));
            }
        };
        ForegroundColorSpan grey = new ForegroundColorSpan(getResources().getColor(R.color.grey));
        spannableStringBuilder.setSpan(grey, 0, spannableStringBuilder.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan size = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sp_14));
        spannableStringBuilder.setSpan(size, 0, spannableStringBuilder.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With a single pair, both ranges are the same and that text carries both links. With no 《
        // at all, start is -1 and setSpan throws IndexOutOfBoundsException, which the try in
        // onCreateView catches.
        int start = spannableStringBuilder.toString().indexOf("《");
        int end = spannableStringBuilder.toString().indexOf("》") + 1;
        spannableStringBuilder.setSpan(termsLinkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan termsColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        spannableStringBuilder.setSpan(termsColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan termsUnderlineSpan = new UnderlineSpan();
        spannableStringBuilder.setSpan(termsUnderlineSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = spannableStringBuilder.toString().lastIndexOf("《");
        end = spannableStringBuilder.toString().lastIndexOf("》") + 1;
        spannableStringBuilder.setSpan(privacyLinkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        spannableStringBuilder.setSpan(privacyColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan privacyUnderlineSpan = new UnderlineSpan();
        spannableStringBuilder.setSpan(privacyUnderlineSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setText(spannableStringBuilder);
        dialog.show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final boolean requestStoragePermissions(int reqCode) {
        List<String> missingPermissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        boolean granted = missingPermissions.size() == 0;
        if (!granted) {
            String[] permissions = new String[missingPermissions.size()];
            missingPermissions.toArray(permissions);
            requestPermissions(permissions, reqCode);
        }
        return granted;
    }

    /**
     * Both TTS callbacks are empty; they exist to satisfy TtsListener.
     */
    @Override
    public void onTtsStart(TtsEvent event) {

    }

    @Override
    public void onTtsComplete(TtsEvent event) {

    }
}

/*
 * Base class for recognizers. Subclasses drive a speech engine and call reportError,
 * reportPartialResult and onResult, which move delivery onto the main thread, wrap the outcome in
 * a ResultRecord and pass it to callback. finished and result hold the last outcome; onResult also
 * stores the outcome in the recognition_result table when a database is available and, if
 * configured, speaks it through decodeResult. callback, config and session are public fields set
 * from outside, and config must be set before a final result arrives.
 */
package app.speech;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.UUID;

import app.asr.ResultCallback;
import app.asr.SpeechClient;
import app.result.ResultChecks;
import app.result.ResultRecord;
import app.result.TranslateResult;
import app.thread.MainThread;
import registry.SpeechClientRegistry;
import tts.EngineRegistry;
import tts.TtsEngine;

public abstract class SpeechRecognizer {

    /**
     * 开启识别，回调给 callback
     *
     * @param from     识别语言
     * @param to       翻译目标语言
     */
    abstract public void start(String from, String to);

    /**
     * 停止识别
     */
    abstract public void stop();

    /**
     * 取消识别，丢弃结果
     */
    abstract public void cancel();

    public Context context;
    public TtsEngine session;
    public ResultCallback callback;
    public ResultInfo config;
    public boolean finished;
    public TranslateResult result;

    public SpeechRecognizer(Context context) {
        this.context = context;
    }

    /**
     * State is updated on the calling thread before the hop, so a check of finished right after
     * the call already sees true; the method then runs again on the main thread to notify.
     */
    public final void reportError(final int code, final String detail) {
        finished = true;
        result = null;
        if (!MainThread.isCurrent()) {
            MainThread.post(() -> SpeechRecognizer.this.reportError(code, detail));
            return;
        }
        // Without a callback, the error is dropped after finished and result have been updated.
        if (null == callback) return;
        String uuid = UUID.randomUUID().toString();
        ResultRecord recognitionResult = new ResultRecord(0);
        recognitionResult.uuid = uuid;
        recognitionResult.code = code;
        recognitionResult.message = detail;
        recognitionResult.langFrom = null;
        recognitionResult.langTo = null;
        recognitionResult.result = null;
        recognitionResult.transResult = null;
        // 0 marks an error or final result; reportPartialResult passes 1.
        callback.notifyResult(0, recognitionResult);
    }

    public final void reportPartialResult(String result) {
        // Unlike reportError, a missing callback returns before any thread hop and changes no
        // state.
        if (null == callback) {
            return;
        }
        if (MainThread.isCurrent()) {
            String uuid = UUID.randomUUID().toString();
            ResultRecord recognitionResult = new ResultRecord(0);
            recognitionResult.uuid = uuid;
            recognitionResult.code = 0;
            recognitionResult.message = null;
            recognitionResult.langFrom = null;
            recognitionResult.langTo = null;
            recognitionResult.result = result;
            recognitionResult.transResult = null;
            callback.notifyResult(1, recognitionResult);
            return;
        }
        // Off the main thread, a DispatchTask of kind 0 re-enters this method on the main thread.
        MainThread.post(new DispatchTask(this, result));
    }

    public final void onResult(TranslateResult result) {
        finished = true;
        this.result = result;
        // The posted task calls onResult again on the main thread, and the early return makes
        // saving, notifying and speaking happen once, on that thread.
        if (!MainThread.isCurrent()) {
            MainThread.post(new DispatchTask(this, result));
            return;
        }
        if (null != callback) {
            ResultRecord recognitionResult = result.toRecord();
            SpeechClient client = SpeechClientRegistry.find(context);
            // A row is stored only when a client is registered for this context and holds a
            // database; the record's uuid becomes the _id.
            if (client != null && null != client.speechClientData) {
                String uuid = recognitionResult.uuid;
                int code = recognitionResult.code;
                String message = recognitionResult.message;
                String langFrom = recognitionResult.langFrom;
                String langTo = recognitionResult.langTo;
                String asrResult = recognitionResult.result;
                String transResult = (String) recognitionResult.transResult;
                ContentValues values = new ContentValues();
                values.put("_id", uuid);
                values.put("error_code", code);
                values.put("error_msg", message);
                values.put("lang_from", langFrom);
                values.put("lang_to", langTo);
                values.put("asr_result", asrResult);
                values.put("trans_result", transResult);
                ((SQLiteDatabase) client.speechClientData).insert("recognition_result", null, values);
            }
            callback.notifyResult(0, recognitionResult);
        }
        // Results are spoken only when config.speakResults is set.
        if (config.speakResults) decodeResult();
    }

    /**
     * @return 0: 无需播报或引擎不可用, -1001: 结果校验未通过, 其它: tts 引擎的返回值
     */
    public final int decodeResult() {
        // Returns 0 without speaking when there is no result or when its code is not 0.
        if (null == result || 0 != result.code) return 0;
        boolean checked = ResultChecks.isValid(result.content);
        if (!checked) return -1001;
        // The engine is fetched on first use and kept in session; config is assigned on every call
        // so that later changes apply.
        if (null == session) session = EngineRegistry.getEngine(context, config);
        if (null == session) return 0;
        session.params = config;
        return session.speak(result, null);
    }
}

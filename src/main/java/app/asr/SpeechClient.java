package app.asr;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import events.EventListener;
import logging.AppLog;
import model.SpeakParams;
import model.SpeechRecord;
import registry.SpeechClientRegistry;
import app.speech.BaiduSpeechRecognizer;
import app.speech.RecognizerRegistry;
import app.speech.ResultInfo;
import app.speech.SpeechRecognizer;
import translation.SpeechSupport;
import tts.EngineRegistry;
import util.ErrorMessages;

/**
 * Speech client that wraps a recognizer, a context, a result database
 * or a listener set, depending on the constructor used.
 */
public class SpeechClient {

    /** Recognizer, context, database or listener set, depending on the constructor. */
    public Object speechClientData;

    /**
     * Create a client; only type 3 creates a listener set, other values leave it empty.
     *
     * @param type client type
     */
    public SpeechClient(int type) {
        // Only type 3 gets a listener set; any other type leaves the data null. removeListener
        // casts the data to Set, so it only works on a client built with type 3.
        if (type != 3) {
            return;
        }
        speechClientData = new LinkedHashSet<>();
    }

    /**
     * Create a new speech client with Baidu ASR configuration.
     *
     * @param context Android context
     * @param config  ASR configuration
     */
    public SpeechClient(Context context, SpeechConfig config) {
        ResultInfo resultInfo = new ResultInfo();
        resultInfo.appId = config.appId;
        resultInfo.secretKey = config.secretKey;
        resultInfo.speakResults = config.enabled;
        resultInfo.mode = config.mode;

        SpeechRecognizer recognizer;
        // An empty app ID leaves no recognizer, and startRecognition, release and fetchResult then
        // do nothing. SpeechConfig already rejects an empty ID.
        if (TextUtils.isEmpty(resultInfo.appId)) {
            recognizer = null;
        } else {
            // Recognizers are shared per app ID through the registry. A later client with the same
            // ID reuses the instance, and this config overwrites the one it had.
            recognizer = RecognizerRegistry.recognizers.get(resultInfo.appId);
            if (recognizer == null) {
                recognizer = new BaiduSpeechRecognizer(context);
            }
            recognizer.config = resultInfo;
            RecognizerRegistry.recognizers.put(resultInfo.appId, recognizer);
        }

        speechClientData = recognizer;
    }

    /**
     * Create a client holding a context.
     */
    public SpeechClient(Context context) {
        speechClientData = context;
    }

    /**
     * Create a client holding a result database.
     */
    public SpeechClient(SQLiteDatabase database) {
        speechClientData = database;
    }

    /**
     * Start speech recognition.
     *
     * @param text     text passed to the recognizer
     * @param language language checked for TTS support
     */
    public void startRecognition(String text, String language) {
        // The data must be a recognizer or null. A client built from a context or database fails
        // this cast with a ClassCastException.
        SpeechRecognizer recognizer = (SpeechRecognizer) speechClientData;
        if (recognizer != null) {
            // An unsupported language is only logged; recognition still starts.
            if (!SpeechSupport.isSupported(language)) {
                AppLog.info("Recognizer", "[asr start] tts not supported");
            }
            // Reset the outcome fields before starting, so nothing from the last run is taken as
            // the outcome of this one.
            recognizer.finished = false;
            recognizer.result = null;

            // Stop all TTS engines before recognition
            for (String voiceCode : EngineRegistry.engines.keySet()) {
                tts.TtsEngine engine = EngineRegistry.engines.get(voiceCode);
                if (engine != null) {
                    engine.stop(false);
                }
            }

            recognizer.start(text, language);
        }
    }

    /**
     * Stop the recognizer if one is set.
     */
    public void release() {
        SpeechRecognizer recognizer = (SpeechRecognizer) speechClientData;
        if (recognizer != null) {
            recognizer.stop();
        }
    }

    /**
     * Cancel the recognizer's session if one is set, dropping its result.
     */
    public void cancel() {
        SpeechRecognizer recognizer = (SpeechRecognizer) speechClientData;
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    /**
     * Retrieve a previously recognized speech record by ID and speak it.
     *
     * @param id       speech record ID
     * @param listener recognizer listener for callbacks
     */
    public void fetchResult(String id, RecognizerListener listener) {
        SpeechRecognizer recognizer = (SpeechRecognizer) speechClientData;
        if (recognizer != null) {
            // Client holding the result database for this context
            SpeechClient client = SpeechClientRegistry.find(recognizer.context);
            // Error 1001: no client is registered for the recognizer's context.
            if (client == null) {
                listener.onError(id, 1001, ErrorMessages.concat(new StringBuilder(), "Id not found: ", id));
                return;
            }

            // The registered client must hold a database. A null database is treated the same as a
            // missing record.
            SQLiteDatabase database = (SQLiteDatabase) client.speechClientData;
            SpeechRecord record = null;

            if (database != null && id != null) {
                Cursor cursor = null;
                try {
                    // The ID is bound as a selection argument, not spliced into the SQL. Only the
                    // first matching row is read.
                    cursor = database.query(
                            "recognition_result", null, "_id=?",
                            new String[]{id}, null, null, null);
                    if (cursor.moveToFirst()) {
                        record = client.readRecord(cursor);
                    }
                } catch (Exception e) {
                    // Query errors leave the record unset
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            // Ignore
                        }
                    }
                }
            }

            // Error 1002 covers a null ID, a failed query and an ID with no row.
            if (record == null) {
                listener.onError(id, 1002, ErrorMessages.concat(new StringBuilder(), "Id not found: ", id));
                return;
            }

            // The TTS session is created once and then reused. Its params are refreshed from the
            // current config on every fetch.
            if (recognizer.session == null) {
                recognizer.session = EngineRegistry.getEngine(recognizer.context, recognizer.config);
            }

            if (recognizer.session != null) {
                recognizer.session.params = recognizer.config;
                SpeakParams params = new SpeakParams();
                params.text = record.text;
                params.mode = record.mode;
                params.to = record.language;
                params.pitch = record.pitch;
                params.voice = record.voice;
                params.volume = record.volume;
                // readRecord stores extra as a String, so this cast holds for records built there.
                params.extra = (String) record.extra;
                recognizer.session.speak(params, listener);
            } else {
                // Error 1003 means no engine could be obtained. The session stays null, so
                // creation is tried again on the next fetch.
                listener.onError(id, 1003, ErrorMessages.concat(new StringBuilder(), "TTS engine init failed: ", id));
            }
        }
    }

    /**
     * Read a SpeechRecord from a SQLite cursor.
     *
     * @param cursor query result cursor
     * @return SpeechRecord populated from cursor (never null)
     */
    public SpeechRecord readRecord(Cursor cursor) {
        // Columns are read by position, so the cursor must list text, mode, voice, language,
        // pitch, volume and extra at indices 0 to 6. A NULL mode becomes 0; other NULLs stay null.
        String text = cursor.isNull(0) ? null : cursor.getString(0);
        int mode = cursor.isNull(1) ? 0 : cursor.getInt(1);
        String voice = cursor.isNull(2) ? null : cursor.getString(2);
        String language = cursor.isNull(3) ? null : cursor.getString(3);
        String pitch = cursor.isNull(4) ? null : cursor.getString(4);
        String volume = cursor.isNull(5) ? null : cursor.getString(5);
        String extra = cursor.isNull(6) ? null : cursor.getString(6);
        SpeechRecord speechRecord = new SpeechRecord(0);
        speechRecord.text = text;
        speechRecord.mode = mode;
        speechRecord.voice = voice;
        speechRecord.language = language;
        speechRecord.pitch = pitch;
        speechRecord.volume = volume;
        speechRecord.extra = extra;
        return speechRecord;
    }

    /**
     * Remove a listener from the listener set.
     *
     * @param listener listener to remove
     */
    public synchronized void removeListener(EventListener listener) {
        ((Set<?>) speechClientData).remove(listener);
    }
}

package registry;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.asr.SpeechClient;

/**
 * Holds the client of the app's recognition results: recognised speech is stored in the
 * recognition_result table under its uuid, and read back by id to be spoken again. The text to
 * speak is the stored translation, in the target language.
 */
public class SpeechClientRegistry {

    public static SpeechClient client;

    public static synchronized SpeechClient find(Context context) {
        if (client == null) {
            SQLiteDatabase database = new SQLiteOpenHelper(context.getApplicationContext(), "recognition.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE recognition_result ("
                            + "text TEXT GENERATED ALWAYS AS (trans_result), mode INTEGER, voice TEXT, "
                            + "language TEXT GENERATED ALWAYS AS (lang_to), pitch TEXT, volume TEXT, extra TEXT, "
                            + "_id TEXT PRIMARY KEY, error_code INTEGER, error_msg TEXT, lang_from TEXT, "
                            + "lang_to TEXT, asr_result TEXT, trans_result TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
            client = new SpeechClient(database);
        }
        return client;
    }
}

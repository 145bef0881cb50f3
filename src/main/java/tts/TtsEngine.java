/*
 * Base for speech engines: keeps the Context and the ResultInfo params that EngineRegistry
 * assigns, and declares speak, stop and a Listener for per-utterance success or error.
 */
package tts;

import android.content.Context;

import app.asr.RecognizerListener;
import request.SpeakRequest;
import app.speech.ResultInfo;

public abstract class TtsEngine {
    public ResultInfo params;
    public Context context;

    public interface Listener {
        void onError(String utteranceId, int code, String message);

        void onSuccess(String utteranceId);
    }

    public abstract int speak(SpeakRequest speakRequest, RecognizerListener recognizerListener);

    public abstract void stop(boolean complete);

    public TtsEngine(Context context) {
        this.context = context;
    }
}

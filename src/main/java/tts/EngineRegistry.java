package tts;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.speech.ResultInfo;

public class EngineRegistry {
    public static Map<String, TtsEngine> engines = new HashMap<>();

    /**
     * Returns null when params.message is empty. params is set on every call, so the engine
     * returned carries the latest values.
     */
    public static TtsEngine getEngine(Context context, ResultInfo params) {
        if (TextUtils.isEmpty(params.message)) {
            return null;
        }
        TtsEngine engine = engines.get(params.message);
        if (engine == null) {
            engine = new BaiduTtsEngine(context);
            engines.put(params.message, engine);
        }
        engine.params = params;
        return engine;
    }
}

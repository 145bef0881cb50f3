package tts;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.speech.ResultInfo;

public class EngineRegistry {
    public static Map<String, TtsEngine> engines = new HashMap<>();

    /**
     * Returns null when params.appId is empty. params is set on every call, so the engine
     * returned carries the latest values.
     */
    public static TtsEngine getEngine(Context context, ResultInfo params) {
        if (TextUtils.isEmpty(params.appId)) {
            return null;
        }
        TtsEngine engine = engines.get(params.appId);
        if (engine == null) {
            engine = new BaiduTtsEngine(context);
            engines.put(params.appId, engine);
        }
        engine.params = params;
        return engine;
    }
}

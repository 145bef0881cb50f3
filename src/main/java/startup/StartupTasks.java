package startup;

import tts.EngineRegistry;
import tts.TtsEngine;

/**
 * Work done when the speech screen starts: speech still playing from an earlier screen is stopped.
 */
public class StartupTasks {
    public static void run() {
        for (TtsEngine engine : EngineRegistry.engines.values()) {
            engine.stop(false);
        }
    }
}

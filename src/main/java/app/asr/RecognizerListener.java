package app.asr;

import tts.TtsEngine;

/**
 * Listener passed to {@link SpeechClient#fetchResult}; see {@link TtsEngine.Listener}.
 */
public interface RecognizerListener extends TtsEngine.Listener {
}

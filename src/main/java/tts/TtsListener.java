package tts;

/**
 * Told by TtsPlayer when a playback starts and when it has played to the end.
 */
public interface TtsListener {
    void onTtsStart(TtsEvent event);

    void onTtsComplete(TtsEvent event);
}

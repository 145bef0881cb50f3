package tts;

/**
 * A playback of TtsPlayer: the URL or file it plays.
 */
public class TtsEvent {
    public final String source;

    public TtsEvent(String source) {
        this.source = source;
    }
}

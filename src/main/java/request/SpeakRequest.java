package request;

/**
 * What a TtsEngine speaks: the text, its languages and the id reported to the listener.
 */
public class SpeakRequest {
    public String text;
    public String from;
    public String to;
    public String id;
}

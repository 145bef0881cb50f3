package model;

/**
 * A row of the recognition_result table as SpeechClient.readRecord reads it.
 */
public class SpeechRecord {
    public String text;
    public int mode;
    public String voice;
    public String language;
    public String pitch;
    public String volume;
    public Object extra;

    public SpeechRecord(int mode) {
        this.mode = mode;
    }
}

package model;

import request.SpeakRequest;

/**
 * A stored result read back for speaking, with the voice settings kept beside it.
 */
public class SpeakParams extends SpeakRequest {
    public int mode;
    public String pitch;
    public String voice;
    public String volume;
    public String extra;
}

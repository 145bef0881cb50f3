package model;

import java.util.List;

/**
 * The outcome of a picture translation: code 0 with the recognised text (sourceText) and its
 * translation (targetText), or an error code with its message.
 */
public class Result {
    public int code;
    public String msg;
    public String source;
    public String target;
    public String sourceText;
    public String targetText;
    public List list;

    public Result(int code) {
        this.code = code;
    }
}

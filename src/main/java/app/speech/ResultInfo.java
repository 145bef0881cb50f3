package app.speech;

/**
 * Recognizer config: message is sent as appid, detail ends the signed string, succeeded enables
 * speaking results.
 */
public class ResultInfo {

    public int code;
    public String message;
    public String detail;
    public boolean succeeded;
}

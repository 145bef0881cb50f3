package app.speech;

/**
 * Recognizer config: appId is sent as appid, secretKey ends the signed string, speakResults
 * enables speaking results.
 */
public class ResultInfo {

    public int mode;
    public String appId;
    public String secretKey;
    public boolean speakResults;
}

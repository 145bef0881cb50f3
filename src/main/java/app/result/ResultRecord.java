package app.result;

/**
 * One recognition result as the recogniser reports it: uuid, error code and message, the
 * languages, the recognised text (result) and its translation (transResult).
 */
public class ResultRecord {
    public String uuid;
    public int code;
    public String message;
    public String langFrom;
    public String langTo;
    public String result;
    public Object transResult;

    public ResultRecord(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

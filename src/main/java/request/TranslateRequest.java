package request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The picture translation client and its requests share this class: a client (made by
 * SdkUtils.createClient) holds its cache directory in files and its sender in httpClient; a request
 * (type 0) holds its file parts in files and its text fields in fields.
 */
public class TranslateRequest {
    public final String appId;
    public final String secretKey;
    public Object files;
    public Object fields;
    public Object httpClient;

    public TranslateRequest(String appId, String secretKey, int type) {
        this.appId = appId;
        this.secretKey = secretKey;
        if (type == 0) {
            files = new LinkedHashMap<String, Object>();
            fields = new LinkedHashMap<String, String>();
        }
    }

    public void addParam(String name, String value) {
        ((Map<String, String>) fields).put(name, value);
    }
}

package net;

import java.util.Map;

/**
 * Query parameters of a download, and the file it is saved to.
 */
public class RequestParams {
    public final Map<String, String> params;
    public String savePath;

    public RequestParams(Map<String, String> params) {
        this.params = params;
    }
}

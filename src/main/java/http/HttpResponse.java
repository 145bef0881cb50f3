package http;

import okhttp3.ResponseBody;

/**
 * Status and body of an answer from the translation API.
 */
public class HttpResponse {

    public final int code;
    public final ResponseBody body;

    public HttpResponse(int code, ResponseBody body) {
        this.code = code;
        this.body = body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}

package api;

import java.io.IOException;

import config.ApiConfig;
import digest.Md5Utils;
import http.HttpResponse;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client of the general text translation API: q, from, to, appid, salt and
 * sign = md5(appid + q + salt + secret), with tts=1 asking for the speech URLs of the result.
 */
public class Translator {

    public static final OkHttpClient client = new OkHttpClient();

    public final ApiConfig config;

    public Translator(ApiConfig config) {
        this.config = config;
    }

    public HttpResponse translate(String q, String from, String to) throws IOException {
        String salt = String.valueOf(System.currentTimeMillis());
        FormBody form = new FormBody.Builder()
                .add("q", q)
                .add("from", from)
                .add("to", to)
                .add("appid", config.appId)
                .add("salt", salt)
                .add("sign", Md5Utils.md5(config.appId + q + salt + config.secretKey))
                .add("tts", "1")
                .build();
        Request request = new Request.Builder()
                .url(ApiConfig.url("https://fanyi-api.baidu.com/api/trans/vip/translate"))
                .post(form)
                .build();
        Response response = client.newCall(request).execute();
        return new HttpResponse(response.code(), response.body());
    }
}

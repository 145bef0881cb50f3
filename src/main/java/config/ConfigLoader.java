package config;

import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the remote ad config, a JSON file on the app's config host, as an AdTotalBean.
 */
public class ConfigLoader {

    public static ConfigLoader instance;

    public final OkHttpClient client = new OkHttpClient();

    public static synchronized ConfigLoader getInstance() {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    /**
     * Fetches the file when subscribed; a failed request or an unreadable body ends in onError.
     */
    public Observable<AdTotalBean> load(String path) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(ApiConfig.url("http://data.example/" + path)).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("ad config: HTTP " + response.code());
                }
                return new Gson().fromJson(response.body().string(), AdTotalBean.class);
            }
        });
    }
}

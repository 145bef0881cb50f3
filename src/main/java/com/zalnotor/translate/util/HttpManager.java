package com.zalnotor.translate.util;

import okhttp3.OkHttpClient;

/**
 * Holds the HTTP client that downloads the speech of translations; TransFrag creates the shared
 * instance on first use.
 */
public class HttpManager {
    public static HttpManager instance;

    public interface DownloadListener2 {
        void onFinish(String filePath);

        void onProgress(int progress);

        void onFailed();
    }
    public final OkHttpClient client;

    public HttpManager() {
        // Each HttpManager creates its own client.
        this.client = new OkHttpClient();
    }
}

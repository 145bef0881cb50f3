package com.zalnotor.translate.util;

import w2.w_2;

/**
 * instance is a public static field that nothing shown here assigns.
 */
public class HttpManager {
    public static HttpManager instance;

    public interface DownloadListener2 {
    }
    public final w_2 client;

    public HttpManager() {
        // Each HttpManager creates its own w_2 client.
        this.client = new w_2();
    }
}

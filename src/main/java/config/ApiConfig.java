package config;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Credentials of the text translation API, and the one host setting of the app's remote APIs.
 */
public class ApiConfig {

    public final String appId;
    public final String secretKey;

    public ApiConfig(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
    }

    /**
     * Every remote API is asked under the host in the system property "translate.host" when it is
     * set (scheme, host and port, optionally with a leading path); the URL's own path and query are
     * kept. Without the setting the URL is used as the code gives it.
     */
    public static String url(String url) {
        String host = System.getProperty("translate.host");
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String rest = uri.getEncodedPath() + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
        return host.replaceAll("/+$", "") + rest;
    }
}

package net;

import android.net.Uri;

import java.util.Map;

import digest.Md5Utils;

/**
 * Builds download URLs and the cache file names of TtsPlayer.
 */
public class UrlUtils {
    /** The URL with the parameters added to its query. */
    public static String buildUrl(String url, RequestParams requestParams) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : requestParams.params.entrySet()) {
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * The same text, languages and URL give the same name; salts and signatures, which change on
     * every request, are left out.
     */
    public static String buildFileName(String url, RequestParams requestParams) {
        Map<String, String> params = requestParams.params;
        return Md5Utils.md5(url + "|" + params.get("q") + "|" + params.get("from") + "|" + params.get("to"));
    }
}

/*
 * WebView client that intercepts links with the "js" scheme instead of loading them. Among those,
 * the "webview" host opens an email compose screen whose subject holds the app name between two
 * fixed characters, followed by a further string resource.
 */
package app.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qq.e.R;

public class PrivacyPolicyWebViewClient extends WebViewClient {
    public final Activity activity;

    public PrivacyPolicyWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Returning true for every "js" link, whatever its host, keeps the WebView from loading
        // it, while other schemes return false and load normally.
        if ("js".equals(scheme)) {
            if ("webview".equals(uri.getAuthority())) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:report@feedback.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT,
                            "\u3010" + activity.getString(R.string.app_name) + "\u3011" +
                                    activity.getString(2131689560));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }
}

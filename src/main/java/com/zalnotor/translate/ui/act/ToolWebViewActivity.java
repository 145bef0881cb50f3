/*
 * Shows a web page passed in the "url" extra inside an AdvancedWebView, with back, close and share
 * buttons over a scrolling title. onCreate keeps the intent's title, description and URL for the
 * share text and the fallback title, then loads the URL; a later ACTION_VIEW intent with data
 * loads its URI into the same view. onPageFinished updates the title from the page, and download
 * requests are handed to another app through ACTION_VIEW. The web view is paused, resumed and torn
 * down along with the activity.
 */
package com.zalnotor.translate.ui.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnotor.adlibrary.view.AdvancedWebView;
import com.zalnotor.adlibrary.view.MarqueeTextView;
import com.zalnotor.translate.R;

public class ToolWebViewActivity extends AppCompatActivity implements AdvancedWebView.WebViewListener, View.OnClickListener {

    public AdvancedWebView webView;
    public ImageButton backButton, closeButton, shareButton;
    public String pageTitle, linkUrl, pageDesc;
    public MarqueeTextView titleText;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);

        shareButton = findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);

        titleText = findViewById(R.id.title_text);
        RelativeLayout titleLayout = findViewById(R.id.title_layout);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        String desc = getIntent().getStringExtra("desc");

        // A null or empty extra becomes "", so pageTitle and pageDesc are never null when the
        // share text is built.
        pageTitle = TextUtils.isEmpty(title) ? "" : title;

        pageDesc = TextUtils.isEmpty(desc) ? "" : desc;

        linkUrl = url;

        // The raw title extra is shown here, even if it is null.
        titleText.setText(title);

        webView = findViewById(R.id.awv_my_self);

        webView.setProgressColor(getResources().getColor(R.color.theme_accent));

        // This activity receives both the page callbacks and the download callbacks.
        webView.setListener(this, this);

        webView.loadUrl(url);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only VIEW intents that carry data are loaded; any other new intent leaves the current
        // page as it is.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            String url = intent.getData().toString();
            webView.loadUrl(url);
        }
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity itself, and resumed only after it.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        // Detach and release the web view before the activity goes away
        try {
            ((ViewGroup) webView.getParent()).removeView(webView);
        } catch (Exception ignored) {
        }
        try {
            webView.removeAllViews();
        } catch (Exception ignored) {
        }
        // destroy runs after the view is detached and its children are removed, and its exceptions
        // are not caught.
        webView.destroy();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back walks the web history first and leaves the screen only when no earlier page
        // remains.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        //处理html页面中的title标签
        String title = view.getTitle();
        if (title != null) {
            //判断是不是url
            if (title.contains("http")) {
                titleText.setText("");
            } else {
                titleText.setText(title);
            }
            //判断是否显示标题
            if (!view.canGoBack()) {
                //不能回退就显示默认的title
                titleText.setText(TextUtils.isEmpty(pageTitle) ? "" : pageTitle);
            }
        }

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        // The download is not fetched here; the URL is handed to whichever app handles ACTION_VIEW
        // for it.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.close_button:
                finish();
                break;
            case R.id.share_button:
                // The share text joins the title, the optional description and the link, e.g.
                // title "A", description "B" and link L give "A,B,查看更多：L", and with no description
                // "A,查看更多：L".
                String desc = TextUtils.isEmpty(pageDesc) ? "" : ("," + pageDesc);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, pageTitle + desc + ",查看更多：" + linkUrl);
                intent.setType("text/plain");
                // createChooser makes the system list the apps that accept plain text every time,
                // rather than using a default app.
                startActivity(Intent.createChooser(intent, "分享到"));
                break;
            default:
                break;
        }

    }

}

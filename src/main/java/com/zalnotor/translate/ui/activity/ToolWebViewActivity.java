/*
 * Shows a web page in an AdvancedWebView, with a title bar, a share action, a back control and a
 * close control. onCreate reads the "url", "title" and "desc" extras from the launching intent,
 * keeps the title and description as share text, and registers this activity for page events.
 * onPageFinished then rewrites the title from the loaded page. Both the back control and the
 * system back key step back through page history before closing, while close finishes at once.
 * Pause, resume and destroy are passed on to the web view, so every lifecycle method expects the
 * view set in onCreate.
 */
package com.zalnotor.translate.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnotor.adlibrary.view.AdvancedWebView;
import com.zalnotor.adlibrary.view.MarqueeTextView;

import java.util.Objects;

public class ToolWebViewActivity extends AppCompatActivity implements AdvancedWebView.Listener, View.OnClickListener {
    public AdvancedWebView webView;

    public MarqueeTextView titleView;
    public String shareUrl;
    public String shareTitle;
    public String shareDesc;

    @Override
    public void onPageError(int errorResId, String description, String failingUrl) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // A page title containing "http" is blanked. On the first page of history the share title
        // replaces whatever was set: opening a page titled "Tool" with the extra "Calc" shows
        // "Calc", because canGoBack is false there.
        String title = view.getTitle();
        if (title != null) {
            if (title.contains("http")) {
                this.titleView.setText("");
            } else {
                this.titleView.setText(title);
            }
            if (!view.canGoBack())
                this.titleView.setText(TextUtils.isEmpty(shareTitle) ? "" : shareTitle);
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        // Downloads are not handled in the app; the URL is handed to whichever app accepts
        // ACTION_VIEW for it.
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void onBackPressed() {
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        // Unknown ids return at once. Only the back id breaks out of the switch to reach the
        // history step below.
        switch (view.getId()) {
            default:
                return;
            case 2131231156:
                // The text is the title, then ",desc" only when desc is non-empty, then the fixed
                // label and the URL. For example, the title "Map" with the desc "Routes" gives
                // "Map,Routes," followed by the label and the URL.
                String descSuffix = TextUtils.isEmpty(shareDesc) ? "" : "," + shareDesc;
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareTitle + descSuffix + ",查看更多：" + shareUrl);
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "分享到"));
                return;
            case 2131230856:
                finish();
                return;
            case 2131230814:
                break;
        }
        // Back button: step back in the page history, or close when there is none
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427357);
        findViewById(2131230814).setOnClickListener(this);
        findViewById(2131230856).setOnClickListener(this);
        findViewById(2131231156).setOnClickListener(this);
        titleView = findViewById(2131231255);

        RelativeLayout titleLayout = findViewById(2131231253);

        // Missing extras become empty strings in the share fields, but the URL is stored as given.
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        String desc = getIntent().getStringExtra("desc");
        this.shareTitle = TextUtils.isEmpty(title) ? "" : title;
        this.shareDesc = TextUtils.isEmpty(desc) ? "" : desc;
        this.shareUrl = url;

        // The raw title extra, which may be null, is shown until onPageFinished replaces it.
        titleView.setText(title);

        this.webView = findViewById(2131231289);
        // Registers this activity both as the owner and as the listener. onPageFinished relies on
        // titleView having been assigned above.
        this.webView.setProgressColor(getResources().getColor(2131034170));
        this.webView.setListener(this, this);
        this.webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        AdvancedWebView webView = this.webView;
        // Fails fast if onCreate never assigned the view. Each step below is wrapped so that a
        // missing parent or a failed removal still lets destroy run.
        Objects.requireNonNull(webView);
        try {
            ((ViewGroup)webView.getParent()).removeView(webView);
        } catch (Exception exception) {}
        try {
            webView.removeAllViews();
        } catch (Exception exception) {}
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only VIEW intents that carry data are loaded, into the existing view; any other intent
        // is ignored.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            String dataUrl = intent.getData().toString();
            this.webView.loadUrl(dataUrl);
        }
    }

    @Override
    public void onPause() {
        // The web view is paused before super.onPause and resumed after super.onResume, mirroring
        // each other.
        this.webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.webView.onResume();
    }
}

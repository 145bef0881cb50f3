/*
 * Sets up a ProgressWebView with JavaScript and DOM storage on, a download listener built around
 * this view, and a WebViewClient that forwards page start, page finish and main-frame errors to
 * the listener field. shouldOverrideUrlLoading splits navigation: http and https URLs load in the
 * view, and any other scheme goes to the listener and is not loaded. The listener may be null or
 * set later; each forward checks it when the event arrives.
 */
package com.zalnotor.adlibrary.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnotor.translate.widget.ProgressWebView;

/**
 * A web view with a progress bar that reports its page events and download requests to one
 * Listener; links to other schemes than http(s) go to the listener instead of being loaded.
 */
public class AdvancedWebView extends ProgressWebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    public Listener listener;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setDownloadListener(new WebViewDownloadListener(this));
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageStarted(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors of subresources such as images or scripts are dropped; only a failing
                // page itself is reported.
                if (listener != null && request.isForMainFrame()) {
                    listener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                if (listener != null) {
                    listener.onExternalPageRequest(url);
                }
                // This returns true even without a listener, so a non-http link is then dropped.
                return true;
            }
        });
    }

    public void setListener(Activity activity, Listener listener) {
        this.listener = listener;
    }

    public void setProgressColor(int color) {
        // progressBar comes from ProgressWebView; SRC_IN tints its drawable with color while
        // keeping the drawable's shape.
        progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}

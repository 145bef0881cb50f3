/*
 * Hands WebView download requests to the listener held by an AdvancedWebView, after guessing a
 * file name from the URL, content disposition and MIME type. The listener is read on every
 * download, so one set after this object is built still gets calls; when it is null the request is
 * dropped.
 */
package com.zalnotor.adlibrary.view;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;

public class WebViewDownloadListener implements DownloadListener {

    public final AdvancedWebView webView;

    /**
     * 初始化
     *
     * @param webView public webview
     */
    public WebViewDownloadListener(AdvancedWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
        final String  fileName      = URLUtil.guessFileName(url, contentDisposition, mimetype);
        final AdvancedWebView.Listener listener = WebViewDownloadListener.this.webView.listener;
        if (null != listener) {
            listener.onDownloadRequested(url, fileName, mimetype, contentLength, contentDisposition, userAgent);
        }
    }

}

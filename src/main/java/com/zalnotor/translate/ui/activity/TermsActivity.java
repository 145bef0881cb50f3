/*
 * Shows a terms page in a ProgressWebView. It inflates the layout, wires the close control to a
 * PrivacyPolicyCloseListener, sets a fixed title string, configures the web settings, and then
 * loads one fixed remote page that a PrivacyPolicyWebViewClient handles.
 */
package com.zalnotor.translate.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.base.PrivacyPolicyCloseListener;
import app.base.PrivacyPolicyWebViewClient;

import com.zalnotor.translate.widget.ProgressWebView;

public class TermsActivity extends AppCompatActivity {
    public TextView titleView;
    public ProgressWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427361);
        findViewById(2131230814).setOnClickListener(new PrivacyPolicyCloseListener(this));
        this.titleView = findViewById(2131231255);
        this.webView = findViewById(2131231000);
        this.titleView.setText(2131689637);
        WebSettings webSettings = this.webView.getSettings();
        // JavaScript and DOM storage are enabled for the page's own scripts, while saved passwords
        // and file-URL access are turned off below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it has expired, so a changed page
        // appears only once the cache no longer holds it.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultFontSize(14);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        // Removes these named bridge objects before any page loads, so page script cannot call
        // them.
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
        webSettings.setAllowFileAccessFromFileURLs(false);
        // The client is set before loadUrl so that it already handles the first navigation.
        this.webView.setWebViewClient(new PrivacyPolicyWebViewClient(this));
        this.webView.loadUrl("http://data.example/common/eula.html");
    }
}

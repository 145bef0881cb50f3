/*
 * Shows a policy page inside a web view under a back button. onCreate inflates the layout and
 * configures the WebView for JavaScript, DOM storage and cache-first loading. It then installs the
 * back and page-load helpers, picks one of two pages by the app's analytics channel, and loads it
 * once.
 */
package com.zalnotor.translate.ui.act;

import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.appcompat.app.AppCompatActivity;

import lib.app.translate.ui.act.PolicyBackClickListener;
import lib.app.translate.ui.act.PolicyWebViewClient;

import com.zalnotor.translate.R;
import com.zalnotor.translate.widget.ProgressWebView;
import com.umeng.analytics.AnalyticsConfig;

public class PrivacyPolicyActivity extends AppCompatActivity {

    public ProgressWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);

        // The back button is wired before any page loads, so it works while the page is still
        // loading.
        findViewById(R.id.backBtn).setOnClickListener(new PolicyBackClickListener(this));
        webView = findViewById(R.id.web_view);
        String url;
        // 获取WebSettings
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        // A cached copy is used whenever one exists, even if stale, and the network is used only
        // on a cache miss, so an updated page may not show until the cache is dropped.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setSupportZoom(true);//是否支持缩放
        webSettings.setUseWideViewPort(true);//是否使用宽视口
        webSettings.setDefaultFontSize(14);//默认字体大小
        webSettings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        webSettings.setDomStorageEnabled(true);//DOM存储API
        webView.setWebViewClient(new PolicyWebViewClient(this));
        // 按渠道选择要加载的页面
        if ("tencent".equals(AnalyticsConfig.getChannel(this))) {
            url = "http://data.appsite.example/common/eula.html";
        } else {
            url = "http://data.appsite.example/common/privacy_policy_cn.html";
        }
        webView.loadUrl(url);
    }

}

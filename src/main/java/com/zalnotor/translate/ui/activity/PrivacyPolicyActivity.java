/*
 * Shows the privacy policy page in a ProgressWebView, with JavaScript and DOM storage on and
 * cached content preferred, and closes through the back button's listener. The settings are
 * applied before the client is set and the page is loaded, so the first load already uses them.
 */
package com.zalnotor.translate.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.appcompat.app.AppCompatActivity;

import app.base.PrivacyPolicyCloseListener;
import app.base.PrivacyPolicyWebViewClient;

import com.zalnotor.translate.R;
import com.zalnotor.translate.widget.ProgressWebView;

/**
 * {@link PrivacyPolicyActivity}<br>
 * 显示隐私政策网页<br>
 */
public class PrivacyPolicyActivity extends AppCompatActivity
{

    /** WebView*/
    public ProgressWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        //关闭窗口
        findViewById(R.id.back_button).setOnClickListener(new PrivacyPolicyCloseListener(this));

        //加载H5网页
        webView = findViewById(R.id.privacy_policy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持JS
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even if it is stale, and goes to the network
        // only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先加载缓存内容
        webSettings.setSupportZoom(true);//支持页面缩放
        webSettings.setUseWideViewPort(true);//使用宽视口
        webSettings.setDefaultFontSize(14);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true); //开启 DOM storage API 功能
        webSettings.setSavePassword(false);//不保存密码
        // These named JavaScript interfaces are removed so that page scripts cannot reach them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");// 移除可能导致安全性问题的JS接口
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webSettings.setAllowFileAccessFromFileURLs(false);// 禁用file:// scheme URL的JavaScript读取其他的本地文件

        //设置WebViewClient
        webView.setWebViewClient(new PrivacyPolicyWebViewClient(this));
        webView.loadUrl("http://privacy.example/common/privacy_policy_cn.html");
    }
}

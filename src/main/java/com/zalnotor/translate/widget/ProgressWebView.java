package com.zalnotor.translate.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {
    /**
     * Each ProgressWebView has its own bar, driven by its own chrome client.
     */
    public ProgressBar progressBar;

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any earlier value shows it again and sets its progress.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        // API 21 and 22 get a fresh configuration context
        super(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 ? context.createConfigurationContext(new Configuration()) : context, attrs);
        progressBar = new ProgressBar(context, null, 2131755307);
        // The height is 3dp rounded to whole pixels: at density 2.0, 3 × 2.0 + 0.5 = 6.5 truncates
        // to 6 px. The width fills the parent.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, (int) ((3.0f * context.getResources().getDisplayMetrics().density) + 0.5f), 0, 0));
        Drawable horizontalProgressDrawable = context.getResources().getDrawable(2131165370);
        progressBar.setProgressDrawable(horizontalProgressDrawable);
        addView(progressBar);
        // This client is what drives the bar, so setting another WebChromeClient stops
        // progress updates.
        setWebChromeClient(new ProgressChromeClient());
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The cast holds only because the constructor gave the bar AbsoluteLayout.LayoutParams.
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        layoutParams.x = l;
        layoutParams.y = t;
        progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}

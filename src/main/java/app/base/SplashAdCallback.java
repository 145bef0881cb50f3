/*
 * Ad request callback for the splash screen. It stores the received ad configuration as JSON only
 * when that configuration qualifies, and it clears the stored copy when the request fails. Unlike
 * the other screens' callbacks, it starts no ad load.
 */
package app.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;
import com.zalnotor.translate.ui.activity.SplashActivity;
import com.umeng.analytics.AnalyticsConfig;

import app.ads.AdUtils;
import callback.AdRequestCallback;
import response.AdResponse;

public class SplashAdCallback implements AdRequestCallback {
    public final SplashActivity activity;

    public SplashAdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(AdResponse response) {
    }

    @Override
    public void onAdReady(Object adBean) {
        AdTotalBean adConfig = (AdTotalBean) adBean;
        String channel = AnalyticsConfig.getChannel(activity);
        // The checks short-circuit, so a null configuration, a null activity or an empty channel
        // stops before shouldUseThirdAd, which also weighs the app's version code.
        boolean available = adConfig != null && activity != null
                && !TextUtils.isEmpty(channel)
                && AdUtils.shouldUseThirdAd(adConfig, channel, AdUtils.getVersionCode(activity));
        if (available) {
            AdUtils.saveEntity(activity, new Gson().toJson(adConfig));
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        AdUtils.clearSavedEntity(activity);
    }
}

/*
 * Ad request callback for the photo translation screen. When an ad configuration arrives, it may
 * start loading the screen's interstitial ad, and it always stores the configuration as JSON. A
 * failed request clears the stored copy, and the start and response callbacks do nothing.
 */
package app.base;

import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;
import com.zalnotor.translate.ui.activity.PhotoTranslateActivity;
import com.umeng.analytics.AnalyticsConfig;

import app.ads.AdUtils;
import callback.AdRequestCallback;
import response.AdResponse;

public class PhotoTranslateAdCallback implements AdRequestCallback {
    public final PhotoTranslateActivity activity;

    public PhotoTranslateAdCallback(PhotoTranslateActivity activity) {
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
        boolean shouldLoad = AdUtils.hasMatchingThirdAd(
                activity, adConfig, "GDT", "interstitial", channel);
        // Nothing loads when the activity has no interstitial ad object, and pendingAdShow is set
        // before loadAD starts.
        if (shouldLoad && activity.interstitialAd != null) {
            activity.pendingAdShow = true;
            activity.interstitialAd.loadAD();
        }

        // The configuration is saved whether or not a matching ad was found.
        AdUtils.saveEntity(activity, new Gson().toJson(adConfig));
    }

    @Override
    public void onFailure(Throwable throwable) {
        AdUtils.clearSavedEntity(activity);
    }
}

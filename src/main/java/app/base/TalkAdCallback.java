/*
 * Ad request callback for the talk translation screen. When the configuration has a matching
 * interstitial entry for the app's channel, it marks the ad to be shown and starts loading it,
 * then stores the configuration as JSON. A failed request clears the stored copy.
 */
package app.base;

import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;
import com.zalnotor.translate.ui.activity.TalkTranslateActivity;
import com.umeng.analytics.AnalyticsConfig;

import app.ads.AdUtils;
import callback.AdRequestCallback;
import response.AdResponse;

public class TalkAdCallback implements AdRequestCallback {
    public final TalkTranslateActivity activity;

    public TalkAdCallback(TalkTranslateActivity activity) {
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
        // Without the activity's interstitial ad object nothing loads, but the configuration is
        // still saved below.
        if (shouldLoad && activity.interstitialAd != null) {
            activity.showAdOnRender = true;
            activity.interstitialAd.loadAD();
        }

        AdUtils.saveEntity(activity, new Gson().toJson(adConfig));
    }

    @Override
    public void onFailure(Throwable throwable) {
        AdUtils.clearSavedEntity(activity);
    }
}

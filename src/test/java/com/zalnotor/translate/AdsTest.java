/*
 * Robolectric tests of the ads. Each test seeds the default SharedPreferences with the consent
 * flag, an engine choice or a cached ad config from config, then drives SplashActivity or
 * SpeechTranslateActivity and checks what the screens show and start. The last test calls
 * AdUtils.hasMatchingThirdAd directly to pin which adStatus, startCount, hideChannel and
 * hideVersion values let the splash ad through.
 */
package com.zalnotor.translate;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;
import com.zalnotor.translate.ui.activity.MainActivity;
import com.zalnotor.translate.ui.activity.SpeechTranslateActivity;
import com.zalnotor.translate.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AdUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 10: the splash ad and the interstitial follow the cached ad config and the consent. */
public class AdsTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void afterConsentACachedConfigShowsTheSplashAdUntilItEnds() throws Exception {
        // With consent already given and a cached config whose splash entry is active with
        // startCount 0, the splash shows an ad instead of its logo layout.
        prefs.edit().putBoolean("show_policy_dialog_for_once", false)
                .putString("ad_saved_entity", config(1, 0, "", "")).commit();
        SplashActivity splash = start(SplashActivity.class);
        settle(200);
        TextView ad = (TextView) splash.adParent.getChildAt(0);
        assertEquals("广告", ad.getText().toString());
        assertEquals(View.INVISIBLE, splash.adLayout.getVisibility());
        // At 2500 ms the splash has not moved on. By 3500 ms it has started MainActivity and
        // removed its ad view.
        advance(2500);
        assertNull(nextStarted(splash));
        advance(1000);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals(0, splash.adParent.getChildCount());
    }

    @Test
    public void speechTranslateShowsTheInterstitialOnceRendered() throws Exception {
        // The dialog is expected to be showing after a second of settling with default_engine at
        // 1, and showAdOnRender cleared by then.
        prefs.edit().putInt("default_engine", 1).commit();
        SpeechTranslateActivity speech = start(SpeechTranslateActivity.class);
        settle(1000);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertFalse(speech.showAdOnRender);
        ViewGroup layout = (ViewGroup) ad.findViewById(android.R.id.content);
        ((ViewGroup) layout.getChildAt(0)).getChildAt(1).performClick();
        assertFalse(ad.isShowing());
        assertTrue(prefs.getString("ad_saved_entity", "").contains("interstitial"));
    }

    @Test
    public void theRulesOfTheAdConfig() {
        int version = AdUtils.getVersionCode(app);
        // With startupcount at 2, a startCount of 2 or 0 passes and 3 fails, and adStatus 0 fails.
        // A hideChannel containing official together with hideVersion equal to the installed
        // version code fails. A different version passes, and so does a channel list without
        // official.
        prefs.edit().putInt("startupcount", 2).commit();
        assertTrue(splashOn(config(1, 2, "", "")));
        assertFalse(splashOn(config(0, 0, "", "")));
        assertFalse(splashOn(config(1, 3, "", "")));
        assertFalse(splashOn(config(1, 0, "huawei,official", "" + version)));
        assertTrue(splashOn(config(1, 0, "huawei,official", "" + (version + 1))));
        assertTrue(splashOn(config(1, 0, "huawei", "" + version)));

        // A check leaves the bean whole: the ad it drops now is there for a later check.
        AdTotalBean bean = new Gson().fromJson(config(1, 3, "", ""), AdTotalBean.class);
        assertFalse(AdUtils.hasMatchingThirdAd(app, bean, "GDT", "splash", "official"));
        prefs.edit().putInt("startupcount", 3).commit();
        assertTrue(AdUtils.hasMatchingThirdAd(app, bean, "GDT", "splash", "official"));
    }

    private boolean splashOn(String json) {
        AdTotalBean bean = new Gson().fromJson(json, AdTotalBean.class);
        return AdUtils.hasMatchingThirdAd(app, bean, "GDT", "splash", "official");
    }

    /**
     * Builds the JSON of a config with one GDT splash entry. For example, config(1, 2, "", "")
     * gives thirdAd [{platform GDT, type splash, adStatus 1, startCount 2}] with an empty
     * hideChannel and hideVersion.
     */
    private static String config(int adStatus, int startCount, String hideChannel, String hideVersion) {
        return "{\"thirdAd\":[{\"platform\":\"GDT\",\"type\":\"splash\",\"adStatus\":" + adStatus
                + ",\"startCount\":" + startCount + "}],\"hideChannel\":\"" + hideChannel
                + "\",\"hideVersion\":\"" + hideVersion + "\"}";
    }
}

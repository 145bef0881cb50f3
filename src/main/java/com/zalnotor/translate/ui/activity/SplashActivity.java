/*
 * Runs the launch screen, which ends by opening MainActivity either after a splash ad or after a
 * short fallback wait. onCreate sets the ad SDK channel, counts launches, starts a background load
 * of fresh ad configuration for SplashAdCallback, and reads the ad configuration cached by an
 * earlier launch. That cached configuration goes to messageHandler as message 100, which either
 * loads the splash ad or shows the fallback layout and schedules message 1, the jump to
 * MainActivity. The ad callbacks, onResume and onPause share adDismissed so that a dismissed ad
 * jumps only once the screen is in the foreground, and hasJumped keeps the jump from running
 * twice.
 */
package com.zalnotor.translate.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;
import com.zalnotor.translate.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.AnalyticsConfig;

import app.ads.AdUtils;

import config.ConfigLoader;

import app.base.BaseTranslateActivity;
import app.base.DelayedViewRunnable;
import app.base.SplashAdCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import util.PrefUtils;

public class SplashActivity extends BaseTranslateActivity implements SplashADListener {

    public ViewGroup adParent;
    /**
     * True while the activity is resumed and cleared on pause, so a dismissal that happens while
     * paused only sets it, and the jump is made on the next onResume.
     */
    public boolean adDismissed = false;
    public SplashAD splashAd;
    /**
     * Minimum time in milliseconds the splash stays up when the ad fails; onNoAD waits out
     * whatever is left of it.
     */
    public int minSplashDuration = 2000;
    /**
     * Set once MainActivity has been started, so any later message 1 does nothing.
     */
    public boolean hasJumped = false;
    /**
     * Time of the last ad request, read by onNoAD to work out how long the splash has already been
     * shown.
     */
    public long adRequestTime = 0L;

    public LinearLayout adLayout;
    public LinearLayout logoLayout;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Handles two message kinds: 1 starts MainActivity and finishes this activity, and 100 carries
     * the cached AdTotalBean and decides whether a splash ad should be loaded.
     */
    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 拉取过程超时，同步代码直接跳转
            if (msg.what == 1) {
                if (!hasJumped) {
                    Intent intent = new Intent(SplashActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                    finish();
                    hasJumped = true;
                }
            } else if (msg.what == 100) { //收到请求广告消息
                AdTotalBean bean = (AdTotalBean) msg.obj;
                String channel = AnalyticsConfig.getChannel(SplashActivity.this);

                // The ad is only tried when the one-time policy dialog flag is already false;
                // while it is still true, which is the default on a first launch, the fallback
                // path is taken.
                boolean shouldShowPolicyDialog = PrefUtils.getBoolean(SplashActivity.this, "show_policy_dialog_for_once", true);
                // Needs a matching entry in the bean for this ad network, the splash slot and the
                // current channel; 5000 is passed to SplashAD as its fetch delay in milliseconds.
                if (AdUtils.hasMatchingThirdAd(SplashActivity.this, bean, "GDT", "splash", channel) && !shouldShowPolicyDialog) {
                    loadAndShowAd(SplashActivity.this, adParent, "YOUR_GDT_SPLASH_POS_ID", SplashActivity.this, 5000);
                } else {
                    // Fallback: shows adLayout, hides the logo layout and jumps to MainActivity
                    // after 1000 ms.
                    adLayout.setVisibility(View.VISIBLE);
                    logoLayout.setVisibility(View.GONE);
                    messageHandler.sendEmptyMessageDelayed(1, 1000L);
                }
            }
        }
    };

    /**
     * When the activity is resumed, adDismissed is already true and the jump is requested at once.
     * Otherwise only the flag is set, and onResume calls this method again on return, which then
     * takes the jump branch.
     */
    @Override
    public void onADDismissed() {
        if (adDismissed) {
            messageHandler.sendEmptyMessage(1);
        } else {
            adDismissed = true;
        }
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Maps the analytics channel name to the numeric channel the ad SDK expects; any unlisted
        // name, and a null channel, keeps 999.
        String channel = AnalyticsConfig.getChannel(this);
        int gdtChannel = 999;
        if ("sougou".equals(channel)) {
            gdtChannel = 4;
        } else if ("oppo".equals(channel)) {
            gdtChannel = 6;
        } else if ("vivo".equals(channel)) {
            gdtChannel = 7;
        } else if ("huawei".equals(channel)) {
            gdtChannel = 8;
        } else if ("tencent".equals(channel)) {
            gdtChannel = 9;
        } else if ("xiaomi".equals(channel)) {
            gdtChannel = 10;
        } else if ("jinli".equals(channel)) {
            gdtChannel = 11;
        } else if ("baidu".equals(channel)) {
            gdtChannel = 12;
        } else if ("meizu".equals(channel)) {
            gdtChannel = 13;
        }
        GlobalSetting.setChannel(gdtChannel);

        // Increments the persisted "startupcount"; a first launch reads the default 0 and stores
        // 1.
        int count = PreferenceManager.getDefaultSharedPreferences(this).getInt("startupcount", 0) + 1;
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("startupcount", count);
        editor.apply();


        adParent = findViewById(R.id.splash_ad_parent);
        adLayout = findViewById(R.id.layout_ad);
        logoLayout = findViewById(R.id.lllay_bg);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 取消状态栏
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Fetches the latest ad configuration on an IO thread and hands it to SplashAdCallback on
        // the main thread, independently of the cached copy read below.
        ConfigLoader.getInstance().load("orange_translate/config_ad3.json").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SplashAdCallback(this));

        try {
            // If the cached JSON cannot be parsed, the inner catch leaves bean null and the
            // fallback branch runs.
            String adStr = PreferenceManager.getDefaultSharedPreferences(this).getString("ad_saved_entity", "");
            AdTotalBean bean = null;
            try {
                Gson gson = new Gson();
                bean = gson.fromJson(adStr, AdTotalBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bean != null) {
                // Queued on messageHandler, so the ad decision runs after onCreate has returned.
                Message msg = new Message();
                msg.what = 100;
                msg.obj = bean;
                messageHandler.sendMessage(msg);
            } else {
                adLayout.setVisibility(View.VISIBLE);
                logoLayout.setVisibility(View.GONE);
                messageHandler.sendEmptyMessageDelayed(1, 1000L);
            }
        } catch (Exception e) {
            adLayout.setVisibility(View.VISIBLE);
            logoLayout.setVisibility(View.GONE);
            messageHandler.sendEmptyMessageDelayed(1, 1000L);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1024 with every result granted loads the ad and returns; a denial or any
        // other request code reaches the same load call below. An empty grantResults array counts
        // as all granted.
        if (requestCode == 1024) {
            boolean hasAllGranted = true;

            // 判断是否所有的权限都已经授予了
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    hasAllGranted = false;
                    break;
                }
            }

            if (hasAllGranted) {
                loadAndShowAd(SplashActivity.this, adParent, "YOUR_GDT_SPLASH_POS_ID", SplashActivity.this, 5000);
                return;
            }
        }
        // 未全部授权或其他请求时同样加载广告
        loadAndShowAd(SplashActivity.this, adParent, "YOUR_GDT_SPLASH_POS_ID", SplashActivity.this, 5000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes the jump branch of onADDismissed if a dismissal arrived while paused; otherwise
        // the flag is set so that a later dismissal jumps at once.
        if (adDismissed) {
            onADDismissed();
        }
        adDismissed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        adDismissed = false;
    }

    /**
     * Records the request time for onNoAD, creates the splash ad for the slot with adListener
     * receiving its callbacks, then preloads it and fetches it directly into adContainer.
     */
    public final void loadAndShowAd(final Activity activity, final ViewGroup adContainer,
                                    String posId, final SplashADListener adListener, int fetchDelay) {
        adRequestTime = System.currentTimeMillis();

        splashAd = new SplashAD(activity, posId, adListener, fetchDelay);
        splashAd.preLoad();

        splashAd.fetchAndShowIn(adContainer);
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADLoaded(long expireTimestamp) {

    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADPresent() {
        adLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending work keeps a queued message 1 or the onNoAD runnable from running after
        // this activity is gone.
        mainHandler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Keeps the splash up for at least minSplashDuration counted from the ad request. A failure
     * after 600 ms posts the runnable with a 1400 ms delay, and a failure after 2500 ms posts it
     * with no delay.
     */
    @Override
    public void onNoAD(AdError adError) {
        // 如果加载广告失败，则在最短展示时长后跳转
        long loadAdOrDelayDuration = System.currentTimeMillis()
                - adRequestTime;
        long loadOrDelayDuration = loadAdOrDelayDuration > minSplashDuration ? 0
                : minSplashDuration
                - loadAdOrDelayDuration;
        mainHandler.postDelayed(new DelayedViewRunnable(SplashActivity.this),
                loadOrDelayDuration);
    }
}

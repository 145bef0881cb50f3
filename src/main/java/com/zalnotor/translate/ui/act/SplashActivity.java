/*
 * Shows a launch screen that either plays a splash ad or waits briefly, then opens MainActivity
 * once. onCreate counts launches, styles the status bar and starts an asynchronous ad-config load.
 * It separately reads the config already saved in preferences: a parsed config goes to handler as
 * message 100, otherwise the no-ad layout shows and message 1 is queued for a second later.
 * Message 1 is the only route to MainActivity, guarded by hasNavigated, since the delay, onNoAD,
 * onADDismissed and onResume can all send it. adFinished is shared by the ad callbacks and
 * onPause/onResume to decide which of them sends it.
 */
package com.zalnotor.translate.ui.act;

import android.Manifest;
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
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import lib.util.app.AppUtils;
import lib.core.ui.base.activity.BaseActivity;
import lib.core.ui.base.activity.AdConfigConsumer;
import lib.core.data.config.loader.ConfigLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;
import com.zalnotor.translate.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements SplashADListener {

    /**
     * Holds the ad object so it outlives fetchSplashAd; replaced on each fetch.
     */
    public SplashAD splashAd;
    public ViewGroup adContainer;
    public TextView skipText;
    /**
     * Set true by onResume and cleared by onPause. onADDismissed navigates only when it is already
     * true, otherwise it sets it so the next onResume navigates.
     */
    public boolean adFinished = false;
    public LinearLayout contentLayout;
    public LinearLayout logoLayout;
    /**
     * In milliseconds. onNoAD keeps the splash up for at least minDelay after the fetch began, and
     * adTimeout is the fetchDelay used only after a permission request.
     */
    public int minDelay = 1000;
    public int adTimeout = 3000;
    public boolean hasNavigated = false; // 标志位，防止MainActivity被多次启动

    /**
     * Wall-clock milliseconds stamped by fetchSplashAd. onNoAD measures elapsed time from it, so
     * it stays 0 if no fetch has happened.
     */
    public long requestStartTime = 0;
    /**
     * Bound explicitly to the main looper and used only for onNoAD's delayed post, which onDestroy
     * can then cancel on its own.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Message 100 carries an AdTotalBean in obj and decides whether to fetch an ad; message 1
     * opens MainActivity. Created in a field initializer, so it runs on the looper of the thread
     * building the activity.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    AdTotalBean adTotalBean = (AdTotalBean) msg.obj;
                    String channel = AnalyticsConfig.getChannel(SplashActivity.this);
                    // AppUtils decides from the config, the ad source, the splash placement and
                    // the analytics channel whether the ad is enabled for this install.
                    boolean configMissAd = !AppUtils.isAdEnabled(SplashActivity.this, adTotalBean, "GDT", "splash", channel);
                    if (!configMissAd) {
                        //需要SDK_23权限处理
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // From API 23 runtime permissions apply, so the phone-state check runs
                            // first; older releases fetch at once with fetchDelay 0.
                            checkPermissionsAndLoad(SplashActivity.this);
                        } else {
                            fetchSplashAd(SplashActivity.this, adContainer, skipText, "YOUR_GDT_SPLASH_POS_ID", SplashActivity.this, 0);
                        }
                    } else {
                        //无广告
                        contentLayout.setVisibility(View.VISIBLE);
                        skipText.setVisibility(View.GONE);
                        logoLayout.setVisibility(View.GONE);
                        // Without an ad, the content layout stays visible for one second before
                        // message 1 opens MainActivity.
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }

                    break;
                case 1:
                    if (!hasNavigated) { // 检查标志位
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                        hasNavigated = true; // 设置标志位为true
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        String channel = AnalyticsConfig.getChannel(this);
        // Maps known channel names to integer codes for the ad SDK's global setting. Any other
        // channel, including null, gets 999, since equals is called on the literals.
        int qqType = ("sougou".equals(channel)) ? 4 : ("oppo".equals(channel)) ? 6
                : ("vivo".equals(channel)) ? 7 : ("huawei".equals(channel)) ? 8 :
                ("tencent".equals(channel)) ? 9 : ("xiaomi".equals(channel)) ? 10 : ("jinli".equals(channel))
                        ? 11 : ("baidu".equals(channel)) ? 12 : ("meizu".equals(channel)) ? 13 : 999;
        GlobalSetting.setChannel(qqType);
        // 统计启动次数
        int count = PreferenceManager.getDefaultSharedPreferences(this).getInt("startupcount", 0) + 1;
        // The stored count is read, raised by one and written back with apply, so a first launch
        // stores 1.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("startupcount", count);
        editor.apply();
        adContainer = findViewById(R.id.id_ad_container);
        skipText = findViewById(R.id.txt_skip_ad);
        contentLayout = findViewById(R.id.layout_content);
        logoLayout = findViewById(R.id.layout_skip_ad);

        //设置统一状态栏样式。5.0以上透明；以下设置深色状态栏图标，失败时使用半透明黑色背景。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21+ content is laid out under a transparent status bar. Older releases try
            // ROM-specific dark icons and fall back to a translucent black bar when none applies.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else
        {
            AppUtils.setFitsSystemWindows(this, true);
            AppUtils.setTranslucentStatus(this);
            boolean isOK = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppUtils.setStatusBarDarkIcons(this, 3, true);
                isOK = true;
            } else if (AppUtils.isRom("MIUI")) {
                AppUtils.setStatusBarDarkIcons(this, 0, true);
                isOK = true;
            } else if (AppUtils.isRom("FLYME")) {
                AppUtils.setStatusBarDarkIcons(this, 1, true);
                isOK = true;
            }
            if (!isOK)
                AppUtils.setStatusBarColor(this, Color.parseColor("#55000000"));
        }
        // The load runs on an io thread and delivers to AdConfigConsumer on the main thread. The
        // decision below does not wait for it and uses whatever config was saved earlier.
        ConfigLoader.getInstance()
                .loadConfig("orange_translate/config_ad3.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdConfigConsumer(this));

        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            String adEntity = preferences.getString("ad_saved_entity", "");
            AdTotalBean adTotalBean = null;
            try {
                Gson gson = new Gson();
                // A JSON parse failure is caught here and leaves adTotalBean null, so a bad saved
                // entry takes the no-ad path instead of failing onCreate.
                adTotalBean = gson.fromJson(adEntity, AdTotalBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adTotalBean != null) {
                Message msg = new Message();
                msg.obj = adTotalBean;
                msg.what = 100;
                // Sent rather than handled inline, so the ad decision runs after onCreate returns.
                handler.sendMessage(msg);
            } else {
                //无广告,不显示
                contentLayout.setVisibility(View.VISIBLE);
                skipText.setVisibility(View.GONE);
                logoLayout.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        } catch (Exception e) {
            //无广告,不显示
            contentLayout.setVisibility(View.VISIBLE);
            skipText.setVisibility(View.GONE);
            logoLayout.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }


    /************开屏广告SDK需要SDK_23权限处理******************/
    public static void checkPermissionsAndLoad(final SplashActivity activity) {
        // Only READ_PHONE_STATE is checked. If it is already granted the ad is fetched with no
        // delay; otherwise it is requested under code 1024 and the fetch moves to
        // onRequestPermissionsResult.
        List<String> lackedPermission = new ArrayList<String>();
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (lackedPermission.size() == 0) {
            activity.fetchSplashAd(activity, activity.adContainer, activity.skipText, "YOUR_GDT_SPLASH_POS_ID", activity, 0);
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            activity.requestPermissions(requestPermissions, 1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024) {
            for (int ret : grantResults) {
                if (ret == PackageManager.PERMISSION_GRANTED) {
                    continue;
                } else {
                    break;
                }
            }
        }
        // The ad is fetched after any permission result, granted or denied and whatever the
        // request code, with fetchDelay set to adTimeout (3000).
        fetchSplashAd(this, adContainer, skipText, "YOUR_GDT_SPLASH_POS_ID", this, adTimeout);
    }

    //开屏广告加载
    public final void fetchSplashAd(Activity activity, ViewGroup adContainer, View skipContainer,
                               String posId, SplashADListener adListener, int fetchDelay) {
        // Stamped before the SDK call so onNoAD measures from the start of this request.
        requestStartTime = System.currentTimeMillis();
        splashAd = new SplashAD(activity, skipContainer, posId, adListener, fetchDelay);
        splashAd.fetchAndShowIn(adContainer);
    }


    @Override
    public void onADDismissed() {

        // Navigates only if onResume has already marked adFinished. If the activity is paused at
        // dismissal, the flag is set instead and the next onResume navigates.
        if (adFinished) {
            handler.sendEmptyMessage(1);
        } else {
            adFinished = true;
        }
    }

    @Override

    public void onADPresent() {
        // INVISIBLE rather than GONE keeps the content's space in the layout while the ad covers
        // it.
        this.contentLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Rounds the remaining time to whole seconds: 2600 ms gives 2.6, shown as 3.
        skipText.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));

    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onNoAD(AdError adError) {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - requestStartTime;
        // Pads the wait up to minDelay: a failure after 300 ms waits 700 ms more, while one after
        // 1500 ms waits 0.
        long delay = elapsedTime > minDelay ? 0 : minDelay - elapsedTime;

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, delay);
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }

    @Override
    public void onDestroy() {
        // Removes every pending post on mainHandler, which here is only onNoAD's delayed
        // navigation, and every message still queued on handler, such as the delayed message 1.
        super.onDestroy();
        // 在Activity销毁时停止Handler的回调任务
        mainHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared while another screen, such as an opened ad, is in front, so a dismissal during
        // that time waits for the return.
        adFinished = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // adFinished is true here only if the ad was dismissed while paused, so navigation happens
        // now. Either way the flag ends true, ready for a later dismissal.
        if (adFinished) {
            if (adFinished) {
                handler.sendEmptyMessage(1);
            } else {
                adFinished = true;
            }
        }
        adFinished = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home key presses, so back cannot leave the splash
        // before it navigates.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

}

// Stand-in for the GDT ad SDK, which is not served: shows a plain placeholder ad ("广告") in
// the given container for 3 seconds, calling the listener as a splash ad does (no network).
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {
    // How long the placeholder stays, counted down in ticks of one second.
    private static final long SHOW_MILLIS = 3000L;
    private static final long TICK_MILLIS = 1000L;
    // How long a loaded ad stays usable, for the expire time given to onADLoaded.
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000L;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    // Longest time the caller allows for fetching; the placeholder is ready at once.
    private final int fetchDelay;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ViewGroup container;
    private TextView adView;
    private long millisLeft;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    // The placeholder needs no material, so there is nothing to fetch ahead.
    public void preLoad() {
    }

    public void fetchAndShowIn(ViewGroup container) {
        this.container = container;
        handler.post(new Runnable() {
            @Override
            public void run() {
                present();
            }
        });
    }

    private void present() {
        listener.onADLoaded(System.currentTimeMillis() + EXPIRE_MILLIS);

        adView = new TextView(activity);
        adView.setText("广告");
        adView.setTextSize(48);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        adView.setGravity(Gravity.CENTER);
        container.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();

        millisLeft = SHOW_MILLIS;
        tick();
    }

    // One tick a second while time is left; at zero the placeholder goes and the ad ends.
    private void tick() {
        if (millisLeft > 0) {
            listener.onADTick(millisLeft);
            millisLeft -= TICK_MILLIS;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tick();
                }
            }, TICK_MILLIS);
        } else {
            container.removeView(adView);
            listener.onADDismissed();
        }
    }
}

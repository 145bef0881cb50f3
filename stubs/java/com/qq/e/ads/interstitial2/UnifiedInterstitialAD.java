// Stand-in for the GDT ad SDK, which is not served: loads a plain placeholder ad ("广告") at
// once and shows it in a dialog with a close button, calling the listener as an interstitial
// ad does (no network). The placeholder holds no video, so the media listener gets no events.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private VideoOption videoOption;
    private UnifiedInterstitialMediaListener mediaListener;
    private Dialog dialog;
    // Valid from loading until it is shown or destroyed.
    private boolean loaded = false;
    private boolean shown = false;
    private boolean destroyed = false;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                shown = false;
                listener.onADReceive();
                listener.onRenderSuccess();
            }
        });
    }

    public boolean isValid() {
        return loaded && !shown && !destroyed;
    }

    public void show() {
        shown = true;

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView adView = new TextView(activity);
        adView.setText("广告");
        adView.setTextSize(48);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        adView.setGravity(Gravity.CENTER);
        adView.setPadding(96, 96, 96, 96);
        layout.addView(adView);

        Button closeButton = new Button(activity);
        closeButton.setText("关闭");
        layout.addView(closeButton);

        dialog = new Dialog(activity);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onADClosed();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    // Closes a showing ad without telling the listener, and makes the ad unusable.
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }
}

/*
 * Runnable posted to the UI thread that applies one fixed action picked by mode, casting target
 * back to its type only when it runs. Modes 0 and 3 show a view and modes 1 and 2 hide it. Any
 * other mode, which the SplashActivity constructor sets as 4, sends a message to the splash
 * screen's handler.
 */
package app.base;

import android.view.View;

import com.zalnotor.translate.ui.activity.SplashActivity;

/**
 * Shows or hides a view depending on the mode, or signals the splash screen's handler.
 */
public final class DelayedViewRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public DelayedViewRunnable(View target, int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:
                this.target = target;
                return;
            case 1:
                this.target = target;
                return;
            case 2:
                this.target = target;
                return;
            case 3:
                this.target = target;
                return;
            default:
                this.target = target;
                return;
        }
    }

    /**
     * Mode 4 falls to the default branch of run, which casts target to SplashActivity.
     */
    public DelayedViewRunnable(SplashActivity target) {
        mode = 4;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                View speechTarget = (View) target;
                // Only a GONE view is changed, so an INVISIBLE view stays invisible.
                if (speechTarget.getVisibility() == View.GONE) {
                    speechTarget.setVisibility(View.VISIBLE);
                }
                return;
            case 1:
                View playTarget = (View) target;
                // Both VISIBLE and INVISIBLE views become GONE, so the view also gives up its
                // layout space.
                if (playTarget.getVisibility() != View.GONE) {
                    playTarget.setVisibility(View.GONE);
                }
                return;
            case 2:
                View loadingTarget = (View) target;
                if (loadingTarget.getVisibility() != View.GONE) {
                    loadingTarget.setVisibility(View.GONE);
                }
                return;
            case 3:
                View toggleTarget = (View) target;
                if (toggleTarget.getVisibility() == View.GONE) {
                    toggleTarget.setVisibility(View.VISIBLE);
                }
                return;
            default:
                ((SplashActivity) target).messageHandler.sendEmptyMessage(1);
        }
    }
}

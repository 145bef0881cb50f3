/*
 * Touch handler for the two hold-to-talk buttons of the talk screen, where mode 0 is the
 * source-language button and any other mode is the target-language one. A press posts a delayed
 * release task to the activity's handler. A release or cancel clears that handler, releases the
 * speech client and shows the loading view if the task already ran. The autoPlay and sourceEnabled
 * flags act as "not held" markers for the source and target buttons, so holding one button keeps
 * the other from posting its task.
 */
package app.base;

import android.view.MotionEvent;
import android.view.View;

import com.zalnotor.translate.ui.activity.TalkTranslateActivity;

import java.util.Objects;

public final class TalkTouchListener implements View.OnTouchListener {
    public final int mode;
    public final TalkTranslateActivity activity;

    public TalkTouchListener(TalkTranslateActivity activity, int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:
                this.activity = activity;
                return;
            default:
                this.activity = activity;
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                TalkTranslateActivity sourceActivity = activity;
                Objects.requireNonNull(sourceActivity);
                switch (event.getAction()) {
                    // A press resets retryPending and schedules the release task after
                    // longPressTimeout, so a short tap never starts listening.
                    case MotionEvent.ACTION_DOWN:
                        // Only the source button sets permissionGranted; the target branch reads
                        // it but never sets it.
                        sourceActivity.permissionGranted = true;
                        sourceActivity.retryPending = false;
                        sourceActivity.sourceMode = true;
                        // autoPlay false marks this button as held: TalkReleaseTask checks it
                        // before starting, and the target button checks it before posting its own
                        // task.
                        sourceActivity.autoPlay = false;
                        // While the target button is held, sourceEnabled is false and no task is
                        // posted.
                        if (sourceActivity.sourceEnabled) {
                            sourceActivity.handler.postDelayed(new TalkReleaseTask(sourceActivity),
                                    sourceActivity.longPressTimeout);
                        }
                        // Returning false leaves the event unconsumed, so the view's own touch
                        // handling still runs.
                        return false;
                    // Release and cancel both remove every pending task from the handler,
                    // including one not run yet.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        sourceActivity.autoPlay = true;
                        sourceActivity.speakButtonTips.setText(
                                sourceActivity.getResources().getString(2131689611));
                        sourceActivity.handler.removeCallbacksAndMessages(null);
                        // Engine 2 skips releasing the speech client; any other engine value
                        // releases it.
                        if (sourceActivity.defaultEngine == 2) {

                        } else {
                            sourceActivity.speechClient.release();
                        }
                        // retryPending is only true if the delayed task ran, so a tap shorter than
                        // longPressTimeout ends without the loading view; mode 3 shows the view if
                        // it was GONE.
                        if (sourceActivity.retryPending && sourceActivity.permissionGranted) {
                            sourceActivity.runOnUiThread(
                                    new DelayedViewRunnable(sourceActivity.layoutLoading, 3));
                        }
                        return false;
                    default:
                        return false;
                }
            default:
                TalkTranslateActivity targetActivity = activity;
                Objects.requireNonNull(targetActivity);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        targetActivity.retryPending = false;
                        targetActivity.sourceMode = false;
                        // sourceEnabled false marks this button as held, which
                        // TalkReleaseTaskOpposite checks and which stops the source button from
                        // posting its task.
                        targetActivity.sourceEnabled = false;
                        // While the source button is held, autoPlay is false and no task is
                        // posted.
                        if (targetActivity.autoPlay) {
                            targetActivity.handler.postDelayed(
                                    new TalkReleaseTaskOpposite(targetActivity), targetActivity.longPressTimeout);
                        }
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Restoring sourceEnabled lets the source button post its task again.
                        targetActivity.sourceEnabled = true;
                        targetActivity.speakButtonTips.setText(
                                targetActivity.getResources().getString(2131689611));
                        targetActivity.handler.removeCallbacksAndMessages(null);
                        if (targetActivity.defaultEngine == 2) {

                        } else {
                            targetActivity.speechClient.release();
                        }
                        if (targetActivity.retryPending && targetActivity.permissionGranted) {
                            targetActivity.runOnUiThread(
                                    new DelayedViewRunnable(targetActivity.layoutLoading, 3));
                        }
                        return false;
                    default:
                        return false;
                }
        }
    }
}

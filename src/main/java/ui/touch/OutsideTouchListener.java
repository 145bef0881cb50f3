/*
 * Forwards touches that land outside a dialog's content view to the dialog itself, so the dialog's
 * own outside-touch handling can run. Content bounds are computed on every touch from the content
 * view's current position, offset by the left and top of the Rect given at construction. Touches
 * inside those bounds are left to the view.
 */
package ui.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class OutsideTouchListener implements View.OnTouchListener {
    @NonNull public final Dialog dialog;
    public final int top;
    public final int left;
    public final int touchSlop;

    public OutsideTouchListener(@NonNull Dialog dialog, @NonNull Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        // The window touch slop is read once and used to place re-targeted events beyond the
        // window edge.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
        final View content = v.findViewById(android.R.id.content);
        final int contentLeft = content.getLeft() + left;
        final int contentRight = contentLeft + content.getWidth();
        final int contentTop = content.getTop() + top;
        final int contentBottom = contentTop + content.getHeight();
        final RectF contentRect = new RectF(contentLeft, contentTop, contentRight, contentBottom);
        if (contentRect.contains(event.getX(), event.getY())) {
            return false;
        }
        // A copy is dispatched so the event passed in stays unchanged.
        final MotionEvent dialogEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialogEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // On these releases every outside event, not only a release, is sent as a DOWN. Its
        // location is (-slop - 1, -slop - 1), for example (-17, -17) for a slop of 16.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // If device's SDK is <28 set up MotionEvent in the place of outside while
            // holding action for the ACTION_OUTSIDE behavior to work.
            dialogEvent.setAction(MotionEvent.ACTION_DOWN);
            dialogEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        // performClick runs before dispatch, and the dialog's handling result becomes this
        // listener's return value.
        v.performClick();
        return dialog.onTouchEvent(dialogEvent);
    }
}

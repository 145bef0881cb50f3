package app.sheet;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import callback.BottomSheetCallback;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Animation update listener for bottom sheet state transitions.
 *
 * <p>Passes the animated value to the sheet behavior's callback, if one is set.
 */
public class SheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior sheetBehavior;

    /**
     * Create a listener bound to the given bottom sheet behavior.
     *
     * @param sheetBehavior the target bottom sheet behavior
     */
    public SheetAnimatorListener(BottomSheetBehavior sheetBehavior) {
        this.sheetBehavior = sheetBehavior;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animator) {
        // The animator must produce Float values; any other value type fails this cast.
        float slideFraction = (float) animator.getAnimatedValue();
        BottomSheetCallback callback = sheetBehavior.i;
        // Updates are dropped while the field is null. The field is read on every frame, so a
        // callback set mid-animation still gets the later values.
        if (callback != null) {
            callback.onSlide(slideFraction);
        }
    }
}

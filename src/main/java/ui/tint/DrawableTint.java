/*
 * Turns a tint list and mode into a color filter for a drawable, using the tint color that matches
 * the drawable's current state.
 */
package ui.tint;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class DrawableTint {

    @Nullable
    public static PorterDuffColorFilter createTintFilter(
            @NonNull Drawable drawable,
            @Nullable ColorStateList tint,
            @Nullable PorterDuff.Mode tintMode) {
        // Without both a tint and a mode there is nothing to apply, so no filter is made.
        if (tint == null || tintMode == null) {
            return null;
        }

        // States with no matching color in the list fall back to transparent.
        final int color = tint.getColorForState(drawable.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }
}

/*
 * Reads a flag, two integer limits and the screen density from a Context once, at construction,
 * into final fields. The flag defaults to false, and the limits, read through ColorUtils.getColor,
 * default to 0.
 */
package config;

import android.content.Context;

import androidx.annotation.NonNull;

import color.ColorUtils;
import resources.AttrUtils;

public class ViewConfig {
    public final boolean enabled;
    public final int widthLimit;
    public final int heightLimit;
    public final float density;

    public ViewConfig(@NonNull Context context) {
        this.enabled = AttrUtils.resolveBoolean(context, 2130903359, false);
        this.widthLimit = ColorUtils.getColor(context, 2130903358, 0);
        this.heightLimit = ColorUtils.getColor(context, 2130903253, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }
}

/*
 * Check box that can tint its button from theme colors, with one color for each combination of
 * enabled and checked. The constructor reads an explicit button tint and the flag
 * useMaterialThemeColors from the styled attributes; when the view is attached with the flag set
 * and no tint in place, the theme tint list is built once, cached in tintList and applied.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import org.litepal.R;

import attrs.ThemeUtils;
import colors.ThemeColors;
import res.ColorStateLists;
import styleable.Styleables;
import theme.ThemeEnforcer;

public class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Order matters: ColorStateList uses the first state set that matches, and
     * getMaterialThemeColorsTintList fills colors by the same index.
     */
    public static final int[][] stateSets = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    @Nullable
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(ThemeEnforcer.wrap(context, attrs, R.attr.checkboxStyle, 2131755711), attrs, R.attr.checkboxStyle);
        Context themedContext = getContext();
        TypedArray a = ThemeUtils.obtain(themedContext, attrs, Styleables.MaterialCheckBox, R.attr.checkboxStyle, 2131755711);
        // Attribute index 0 is the explicit button tint and index 1 the theme-color flag, so a
        // tint given in XML makes onAttachedToWindow leave the button alone.
        if (a.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, ColorStateLists.get(themedContext, a, 0));
        }
        this.useMaterialThemeColors = a.getBoolean(1, false);
        a.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once per view and cached, so theme colors are resolved on first use only.
        if (this.tintList == null) {
            int[][] states = stateSets;
            int[] colors = new int[states.length];
            int colorControlActivated = ThemeColors.resolve(this, R.attr.colorControlActivated);
            int colorControlNormal = ThemeColors.resolve(this, 2130903253);
            int colorSurface = ThemeColors.resolve(this, 2130903246);
            colors[0] = ThemeColors.blend(colorControlNormal, colorControlActivated, 1.0f);
            colors[1] = ThemeColors.blend(colorControlNormal, colorSurface, 0.54f);
            // Both disabled states get the same blend, so a disabled box looks the same checked or
            // not.
            colors[2] = ThemeColors.blend(colorControlNormal, colorSurface, 0.38f);
            colors[3] = ThemeColors.blend(colorControlNormal, colorSurface, 0.38f);
            this.tintList = new ColorStateList(states, colors);
        }
        return this.tintList;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useThemeColors) {
        this.useMaterialThemeColors = useThemeColors;
        ColorStateList colorStateList = null;
        if (useThemeColors) {
            colorStateList = getMaterialThemeColorsTintList();
        }
        // Passing false sets the tint to null, which also drops a tint given in XML.
        CompoundButtonCompat.setButtonTintList(this, colorStateList);
    }
}

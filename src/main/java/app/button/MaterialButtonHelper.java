/*
 * Builds and maintains a MaterialButton background from three MaterialShapeDrawables that share
 * one shape: a fill, a stroke layer with a transparent fill, and a ripple mask. updateBackground
 * creates these layers from the public fields and installs them on the button. The getters then
 * dig the fill, stroke and mask back out of layerDrawable, so they return null until
 * updateBackground has run. setShapeAppearanceModel, updateAppearance and updatePadding push later
 * changes into the existing layers, or rebuild them when no custom background is set. On API 21
 * and newer the layers sit inside a RippleDrawable; below that, the mask is a third layer of a
 * plain LayerDrawable.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleDrawableCompat;
import app.ripple.RippleColors;
import com.google.android.material.shape.Shapeable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.MaterialShapeDrawable;

import com.google.android.material.button.MaterialButton;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MaterialButtonHelper {

    /**
     * Fixes the layer structure once per process: a platform RippleDrawable from API 21, otherwise
     * a compat ripple layer.
     */
    public static final boolean supportsRipple = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public final MaterialButton button;
    @NonNull
    public ShapeAppearanceModel shapeAppearance;

    @Nullable
    public Drawable rippleMask;

    @Nullable
    public PorterDuff.Mode tintMode;
    @Nullable
    public ColorStateList tintList;
    @Nullable
    public ColorStateList strokeColor;
    public int strokeWidth;
    public int cornerRadius;
    public int insetLeft;
    public int insetBottom;
    public int insetTop;
    public int insetRight;
    public int elevation;
    @Nullable
    public ColorStateList rippleColor;

    /**
     * Points to the RippleDrawable on the ripple path, or to the inner [stroke][fill][mask]
     * LayerDrawable otherwise; getLayerItem and getShapeDrawable rely on this difference.
     */
    public LayerDrawable layerDrawable;

    /**
     * When true, the stroke layer draws its stroke in the color looked up by
     * MaterialColors.getColor; when false, that stroke stays transparent.
     */
    public boolean strokeAttrSet = false;
    public boolean compatRipple;
    /**
     * While false, updatePadding rebuilds the background so that new insets take effect.
     */
    public boolean backgroundSet = false;
    public boolean rippleAttrSet = false;

    public MaterialButtonHelper(MaterialButton button, @NonNull ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    public void setShapeAppearanceModel(@NonNull ShapeAppearanceModel shape) {
        this.shapeAppearance = shape;
        // Layers exist only after updateBackground; before that, only the field is stored, and it
        // applies at the next build.
        if (null != getFillDrawable()) {
            MaterialShapeDrawable fill = getFillDrawable();
            // The model is written straight into the drawable's state, so invalidateSelf is needed
            // for it to redraw with the new outline.
            fill.state.shapeModel = shape;
            fill.invalidateSelf();
        }
        if (null != getStrokeDrawable()) {
            MaterialShapeDrawable stroke = getStrokeDrawable();
            stroke.state.shapeModel = shape;
            stroke.invalidateSelf();
        }
        // Keeps the mask's outline matching the fill and stroke layers.
        if (null != getShapeDrawable()) ((Shapeable) getShapeDrawable()).setShapeAppearanceModel(shape);
    }

    public final void updateAppearance() {
        MaterialShapeDrawable fill = getFillDrawable();
        MaterialShapeDrawable stroke = getStrokeDrawable();
        // Does nothing before updateBackground has built the layers, and touches the stroke layer
        // only when a fill exists, since both are created together.
        if (null != fill) {
            fill.setStroke(strokeWidth, strokeColor);
            if (null != stroke) {
                // Uses the same color rule as updateBackground, so a rebuilt background and an
                // updated one give the stroke layer the same color.
                stroke.setStroke(strokeWidth, strokeAttrSet ? MaterialColors.getColor(button, 2130903253) : Color.TRANSPARENT);
            }
        }
    }

    @Nullable
    public Shapeable getShapeDrawable() {
        // the mask is the last layer: index 2 in [stroke][fill][mask], index 1 in [content][mask]
        if (null == layerDrawable || layerDrawable.getNumberOfLayers() <= 1) return null;
        if (layerDrawable.getNumberOfLayers() > 2) {
            return (Shapeable) layerDrawable.getDrawable(2);
        } else {
            return (Shapeable) layerDrawable.getDrawable(1);
        }
    }

    @Nullable
    public MaterialShapeDrawable getFillDrawable() {
        return getLayerItem(false);
    }

    @Nullable
    public final MaterialShapeDrawable getStrokeDrawable() {
        return getLayerItem(true);
    }

    @Nullable
    public final MaterialShapeDrawable getLayerItem(boolean forStroke) {
        // Returns null before updateBackground has run.
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) return null;
        // layers : [stroke][fill]
        LayerDrawable layer = supportsRipple ?
                (LayerDrawable) ((InsetDrawable) layerDrawable.getDrawable(0)).getDrawable()
                : layerDrawable;
        // Index 0 is the stroke layer and index 1 the fill, as built in updateBackground. On the
        // ripple path, layer 0 of the RippleDrawable is the InsetDrawable, whose child holds this
        // pair. On the compat path, layerDrawable already is the inner list, and its index 2, the
        // mask, is never returned here.
        return (MaterialShapeDrawable) layer.getDrawable(forStroke ? 0 : 1);
    }

    /**
     * Replaces the top and bottom insets and moves the padding by the same amount, so the content
     * keeps its offset inside the inset area. Example: padding top 20, old insetTop 6 and new top
     * 10 give a padding top of 20 + 10 - 6 = 24.
     */
    public final void updatePadding(@Dimension int top, @Dimension int bottom) {
        int paddingStart = ViewCompat.getPaddingStart(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();
        int oldInsetTop = insetTop;
        int oldInsetBottom = insetBottom;
        // The new insets must be stored before updateBackground runs, because it reads them for
        // the InsetDrawable.
        insetBottom = bottom;
        insetTop = top;
        if (!backgroundSet) updateBackground();
        int newPaddingTop = paddingTop + top - oldInsetTop;
        int newPaddingBottom = paddingBottom + bottom - oldInsetBottom;
        ViewCompat.setPaddingRelative(button, paddingStart, newPaddingTop, paddingEnd, newPaddingBottom);
    }

    /**
     * Recreates every layer from the current fields and installs the result on the button,
     * discarding the previous drawables. Fields that only this method reads, such as tintList,
     * tintMode, the insets and rippleColor, take effect only when it runs again.
     */
    public final void updateBackground() {
        MaterialShapeDrawable fill = new MaterialShapeDrawable(shapeAppearance);
        fill.initializeElevationOverlay(button.getContext());
        DrawableCompat.setTintList(fill, tintList);
        // A null tintMode leaves the drawable's default tint mode in place.
        if (null != tintMode) DrawableCompat.setTintMode(fill, tintMode);
        fill.setStroke(strokeWidth, strokeColor);

        MaterialShapeDrawable stroke = new MaterialShapeDrawable(shapeAppearance);
        // Layer 0 has a transparent fill, so only its stroke is drawn, underneath the fill layer.
        stroke.setTint(Color.TRANSPARENT);
        int strokeLayerColor = strokeAttrSet ? MaterialColors.getColor(button, 2130903253) : Color.TRANSPARENT;
        stroke.setStroke(strokeWidth, strokeLayerColor);

        Drawable background;
        if (supportsRipple) {
            // The mask is its own shape drawable tinted white; a ripple mask contributes only its
            // alpha, so the white itself never shows.
            rippleMask = new MaterialShapeDrawable(shapeAppearance);
            DrawableCompat.setTint(rippleMask, Color.WHITE);
            ColorStateList rippleColor = RippleColors.convert(this.rippleColor);
            Drawable drawable1 = new LayerDrawable(new Drawable[] {stroke, fill});
            drawable1 = new InsetDrawable(drawable1, insetLeft, insetTop, insetRight, insetBottom);
            drawable1 = new RippleDrawable(rippleColor, drawable1, rippleMask);
            // A RippleDrawable is a LayerDrawable whose layer 0 is the InsetDrawable and layer 1
            // is the mask, which is why the getters unwrap it.
            layerDrawable = (LayerDrawable)drawable1;
            background = drawable1;
        } else {
            // Below API 21, the compat ripple itself is the top layer, tinted with the converted
            // ripple colors.
            rippleMask = new RippleDrawableCompat(shapeAppearance);
            DrawableCompat.setTintList(rippleMask, RippleColors.convert(rippleColor));
            Drawable drawable1 = new LayerDrawable(new Drawable[] {stroke, fill, rippleMask});
            // Saved before the InsetDrawable wrap, so layerDrawable here is the three-item list
            // itself.
            layerDrawable = (LayerDrawable)drawable1;
            drawable1 = new InsetDrawable(drawable1, insetLeft, insetTop, insetRight, insetBottom);
            background = drawable1;
        }

        button.setInternalBackground(background);
        MaterialShapeDrawable drawable = getFillDrawable();
        // Elevation is applied to the fill after the background is installed; the fill is found
        // through getFillDrawable, which handles both layer structures.
        if (null != drawable) drawable.setElevation(elevation);
    }
}

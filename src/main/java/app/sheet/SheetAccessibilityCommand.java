/*
 * Accessibility action that moves a bottom sheet to a fixed state when performed.
 */
package app.sheet;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Accessibility command that applies a stored state to a bottom sheet behavior.
 */
public class SheetAccessibilityCommand implements AccessibilityViewCommand {
    public final int state;
    public final BottomSheetBehavior behavior;

    public SheetAccessibilityCommand(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public boolean perform(@NonNull View view, @Nullable CommandArguments commandArguments) {
        behavior.setState(state);
        return true;
    }
}

package app.sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import host.SheetHost;

/**
 * State callback bound to a {@link BottomSheetBehavior}.
 */
public class SheetStateCallback implements SheetHost.StateCallback {
    public final BottomSheetBehavior sheetBehavior;

    /**
     * Create a state callback for the given bottom sheet behavior.
     *
     * @param sheetBehavior the target bottom sheet behavior
     */
    public SheetStateCallback(BottomSheetBehavior sheetBehavior) {
        // Holds the behavior only; the instance adds no state of its own.
        this.sheetBehavior = sheetBehavior;
    }
}

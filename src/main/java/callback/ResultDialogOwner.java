package callback;

/**
 * The screen that owns a ResultDialog; the dialog's buttons act on it.
 */
public interface ResultDialogOwner {
}

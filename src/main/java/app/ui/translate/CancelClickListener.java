/*
 * Closes the photo-translation result dialog when its cancel button is pressed. It reaches the
 * dialog through the owner callback's activity, not through the ResultDialog it holds.
 */
package app.ui.translate;

import android.view.View;

import com.zalnotor.translate.ui.activity.PhotoTranslateActivity;

import callback.ResultDialogOwner;

public class CancelClickListener implements View.OnClickListener {

    public final ResultDialog dialog;

    public CancelClickListener(ResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ResultDialogOwner owner = dialog.owner;
        if (owner != null) {
            ((PhotoTranslateActivity.ResultDialogCallback) owner).activity.resultDialog.dismiss();
        }
    }
}

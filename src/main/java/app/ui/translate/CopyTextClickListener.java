/*
 * Copies the recognised source text and its translation to the clipboard, shows a confirmation
 * toast, then closes the result dialog.
 */
package app.ui.translate;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnotor.translate.ui.activity.PhotoTranslateActivity;

import callback.ResultDialogOwner;
import util2.AppUtils;
import util2.ClipboardUtils;

public class CopyTextClickListener implements View.OnClickListener {

    public final ResultDialog dialog;

    public CopyTextClickListener(ResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ResultDialogOwner owner = dialog.owner;
        if (owner != null) {
            //排版
            String copyText = dialog.sourceText + "\r" + "\r" + dialog.targetText;
            // The owner must be a PhotoTranslateActivity.ResultDialogCallback, otherwise this cast
            // throws ClassCastException.
            PhotoTranslateActivity.ResultDialogCallback callback = (PhotoTranslateActivity.ResultDialogCallback) owner;
            ClipboardUtils.copyToClipboard(callback.activity, copyText);
            AppCompatActivity activity = callback.activity;
            AppUtils.showToast(activity, activity.getResources().getString(2131689517));
            callback.activity.resultDialog.dismiss();
        }
    }
}

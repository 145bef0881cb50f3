/*
 * Modal dialog that shows the source and translated text of a photo translation. Its copy and
 * cancel buttons are wired to listeners that act through owner.
 */
package app.ui.translate;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import callback.ResultDialogOwner;

/***
 * 图片翻译结果对话框
 */
public class ResultDialog extends Dialog {

    //图片识别的原文
    public TextView sourceView;
    //图片识别的译文
    public TextView targetView;

    public String sourceText;
    public String targetText;

    /**
     * Left null by the constructor, so both button listeners do nothing until it is assigned.
     */
    public ResultDialogOwner owner;

    public ResultDialog(Context context) {
        super(context, 2131755243);
        setContentView(2131427386);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);

        sourceView = findViewById(2131230887);
        targetView = findViewById(2131230888);

        Button copyBtn = findViewById(2131230868);
        Button cancelBtn = findViewById(2131230896);

        sourceText = "";
        targetText = "";

        copyBtn.setOnClickListener(new CopyTextClickListener(this));

        cancelBtn.setOnClickListener(new CancelClickListener(this));
    }

}

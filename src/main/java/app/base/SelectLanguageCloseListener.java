/*
 * Click listener that finishes the language selection activity it was given, so any view it is set
 * on acts as a close button.
 */
package app.base;

import android.view.View;

import com.zalnotor.translate.ui.activity.SelectLanguageActivity;

public class SelectLanguageCloseListener implements View.OnClickListener {
    public final SelectLanguageActivity activity;

    public SelectLanguageCloseListener(SelectLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

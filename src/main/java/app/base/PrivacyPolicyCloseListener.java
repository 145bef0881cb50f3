package app.base;

import android.view.View;

import com.zalnotor.translate.ui.activity.PrivacyPolicyActivity;

/**
 * Closes the privacy policy screen on click.
 */
public class PrivacyPolicyCloseListener implements View.OnClickListener {
    public final PrivacyPolicyActivity activity;

    public PrivacyPolicyCloseListener(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

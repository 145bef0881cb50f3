/*
 * Click listener that closes the activity it was built with by finishing it, whatever view was
 * clicked.
 */
package app.base;

import android.app.Activity;
import android.view.View;

public class PrivacyPolicyCloseListener implements View.OnClickListener {
    public final Activity activity;

    public PrivacyPolicyCloseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

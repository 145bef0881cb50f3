/*
 * Handles the policy dialog's exit button by dismissing the dialog and finishing the hosting
 * fragment's activity, both reached through the TransFrag.PolicyCallback stored as the dialog's
 * listener.
 */
package ui.policy;

import android.view.View;

import com.zalnotor.translate.ui.fragment.TransFrag;

public class PolicyExitClickListener implements View.OnClickListener {
    public final PolicyDialog host;

    public PolicyExitClickListener(PolicyDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TransFrag.PolicyCallback callback = (TransFrag.PolicyCallback) host.listener;
        callback.dialog.dismiss();
        callback.fragment.requireActivity().finish();
    }
}

/*
 * Handles the policy dialog's agree button. It dismisses the dialog, records in the default shared
 * preferences that the policy prompt need not be shown again, initialises the analytics and ad
 * SDKs, and then asks the fragment for storage permissions.
 */
package ui.policy;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.zalnotor.translate.ui.fragment.TransFrag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class PolicyAgreeClickListener implements View.OnClickListener {
    public final PolicyDialog host;

    public PolicyAgreeClickListener(PolicyDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // host.listener must already be a TransFrag.PolicyCallback when the button is tapped,
        // since its dialog and fragment fields are read here.
        TransFrag.PolicyCallback callback = (TransFrag.PolicyCallback) host.listener;
        callback.dialog.dismiss();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(callback.fragment.getActivity());
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("show_policy_dialog_for_once", false);
        editor.apply();

        // The SDKs are initialised only after the preference write, and the page collection mode
        // is set after UMConfigure.init.
        UMConfigure.init(callback.fragment.getActivity(), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // 初始化广点通广告SDK
        GDTAdSdk.init(callback.fragment.requireActivity(), "YOUR_GDT_APP_ID");

        callback.fragment.requestStoragePermissions(1026);
    }
}

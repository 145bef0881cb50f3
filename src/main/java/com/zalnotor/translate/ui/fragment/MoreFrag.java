/*
 * Builds the "more" menu page and routes each menu row's click to an action. MoreFrag_ViewBinding
 * binds the views and forwards all six row clicks to onViewClicked. Rows that open one of the
 * app's own screens only set an intent, which is started once after the switch. The other rows act
 * at once: the store page, a share sheet, or a feedback email with a WeChat dialog as fallback.
 */
package com.zalnotor.translate.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnotor.translate.R;
import com.zalnotor.translate.ui.activity.PrivacyPolicyActivity;
import com.zalnotor.translate.ui.activity.TermsActivity;
import com.zalnotor.translate.ui.activity.TranslateHistoryActivity;

import ui.translate.TranslateFragment;

import util2.ClipboardUtils;

public class MoreFrag extends TranslateFragment {

    @BindView(R.id.back_button)
    public ImageButton backBtn;
    @BindView(R.id.title_name)
    public TextView titleText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_more, container, false);
        ButterKnife.bind(this, view);
        // Hides the title bar's back button and sets the title text; both views come from the
        // shared title layout.
        backBtn.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.more));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @OnClick({R.id.menu_history, R.id.menu_pick_word, R.id.menu_feedback, R.id.menu_pp, R.id.menu_share, R.id.menu_agreement})
    public void onViewClicked(View view) {
        // Stays null for the rows that act inside their own case.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.menu_history:
                intent = new Intent(getActivity(), TranslateHistoryActivity.class);
                break;
            case R.id.menu_pick_word:
                ClipboardUtils.openMarket(getActivity(), "com.zalnotor.translate", "");
                break;
            case R.id.menu_feedback:
                // startActivity throws when no app can handle the mailto intent, and that sends
                // control to the fallback dialog below.
                try {
                    Intent email = new Intent(Intent.ACTION_SENDTO);
                    email.setData(Uri.parse("mailto:support@mail.example"));
                    // The subject is the app name in corner brackets followed by the feedback
                    // label; the body is the feedback label and a colon.
                    email.putExtra(Intent.EXTRA_SUBJECT, "【" + getString(com.qq.e.R.string.app_name) + "】" + getString(R.string.feedback));
                    email.putExtra(Intent.EXTRA_TEXT, getString(R.string.feedback) + ":");
                    startActivity(email);
                } catch (Exception e) {
                    e.printStackTrace();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("意见反馈");
                    builder.setMessage("添加客服微信(helpdesk_account)反馈问题");
                    builder.setCancelable(true);
                    builder.setPositiveButton("复制并跳转到微信", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 1. 复制微信号到剪贴板
                            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the same account named in the dialog message, so the user can
                            // paste it after the messenger opens.
                            clipboard.setPrimaryClip(ClipData.newPlainText(null, "helpdesk_account"));
                            if (clipboard.hasPrimaryClip()){
                                clipboard.getPrimaryClip().getItemAt(0).getText();
                            }
                            Toast.makeText(getActivity(),"已复制微信号，打开微信添加客服",Toast.LENGTH_SHORT).show();
                            // 2. 跳转到微信
                            try {
                                // Targets the messenger's launcher activity by explicit component,
                                // and NEW_TASK starts it in its own task. If the launch fails, the
                                // exception is only logged, and the toast shown before it is the
                                // user's only cue.
                                Intent intent = new Intent();
                                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(comp);
                                startActivity(intent);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            // The dialog closes whether or not the launch succeeded.
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                break;
            case R.id.menu_pp:
                intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                break;
            case R.id.menu_share:
                ClipboardUtils.shareText(getActivity(),getString(R.string.share_title),getString(R.string.share_content),getString(2131689624));
                break;
            case R.id.menu_agreement:
                intent = new Intent(getActivity(), TermsActivity.class);
                break;
        }
        // Null for the three rows handled inline and for any id without a case, so only history,
        // privacy policy and agreement start an activity here.
        if (intent != null) {
            startActivity(intent);
        }
    }

}

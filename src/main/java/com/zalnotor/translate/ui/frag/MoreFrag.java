/*
 * Builds the More tab, whose rows open the history screen or the privacy policy, open this app's
 * store page, share the app, or start feedback. Every row goes to onViewClicked, which chooses an
 * action by view id. Feedback first tries an email intent. If that fails, it shows a dialog that
 * copies a contact id to the clipboard and then tries to launch a messaging app.
 */
package com.zalnotor.translate.ui.frag;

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

import app.core.main.ui.fragment.BaseFragment;
import app.core.main.util.ClipboardUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnotor.translate.R;
import com.zalnotor.translate.ui.act.PrivacyPolicyActivity;
import com.zalnotor.translate.ui.act.TranslateHistoryActivity;

/**
 * 更多
 */
public class MoreFrag extends BaseFragment {

    @BindView(R.id.back_btn)
    public ImageButton backBtn;
    @BindView(R.id.title_text)
    public TextView titleText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_frag, container, false);
        ButterKnife.bind(this, view);
        backBtn.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.more));
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A switch on getId with R.id case labels needs those ids to be compile-time constants, which
     * holds in an application module but not in a library module.
     */
    @OnClick({R.id.history_item, R.id.share_item, R.id.feedback_item, R.id.privacy_item,R.id.star_item})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.privacy_item:
                intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                startActivity(intent);
                break;
            case R.id.history_item:
                intent = new Intent(getActivity(), TranslateHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.star_item:
                // Opens the store page for this app's own package; the third argument is an empty
                // string.
                ClipboardUtil.openMarket(getActivity(), "com.zalnotor.translate", "");
                break;
            case R.id.share_item:
                // The share title, text and URL all come from string resources, so they can be
                // changed without touching this code.
                ClipboardUtil.share(getActivity(), getString(R.string.share_title), getString(R.string.share_content), getString(R.string.share_url));
                break;
            case R.id.feedback_item:
                // startActivity throws when no app can handle a mailto SENDTO intent; the catch
                // turns that into the fallback dialog below.
                try {
                    Intent send = new Intent(Intent.ACTION_SENDTO);
                    String uriString = "mailto:feedback@mail.example";
                    send.setData(Uri.parse(uriString));
                    // The subject is the app name inside corner brackets, followed by the feedback
                    // label string.
                    send.putExtra(Intent.EXTRA_SUBJECT, "【" + getString(R.string.app_name) + "】" + getString(R.string.feednback));
                    send.putExtra(Intent.EXTRA_TEXT, getString(R.string.feednback) + ":");
                    startActivity(send);
                } catch (Exception e) {
                    e.printStackTrace();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("意见反馈");
                    builder.setMessage("添加客服微信(helpdesk01)反馈问题");

                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "复制并跳转到微信",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                                    // The id is copied before the launch attempt, so it stays on
                                    // the clipboard even if the app below cannot be opened.
                                    cmb.setPrimaryClip(ClipData.newPlainText(null, "helpdesk01"));
                                    if (cmb.hasPrimaryClip()) {
                                        cmb.getPrimaryClip().getItemAt(0).getText();
                                    }
                                    Toast.makeText(getActivity(), "已复制微信号，打开微信添加客服", Toast.LENGTH_SHORT).show();

                                    try {
                                        // Launches a fixed component by package and activity class
                                        // name; NEW_TASK starts it in its own task, and if it is
                                        // not installed the exception is printed and ignored.
                                        Intent intent = new Intent();
                                        ComponentName cmp = new ComponentName("com.tencent.mm",
                                                "com.tencent.mm.ui.LauncherUI");
                                        intent.setAction(Intent.ACTION_MAIN);
                                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setComponent(cmp);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The dialog is dismissed whether or not the launch worked.
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
        }
    }
}

/*
 * Shows the tools page and hides some rows depending on the distribution channel read from the
 * analytics SDK's configuration. A tapped row either launches a companion app when it is
 * installed, opens its store listing otherwise, or opens ToolWebViewActivity with a fixed address,
 * a title and an empty description. Clicks reach onViewClicked through ToolFrag_ViewBinding, which
 * also binds the five row fields used for hiding.
 */
package com.zalnotor.translate.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnotor.translate.R;
import com.zalnotor.translate.ui.activity.ToolWebViewActivity;
import com.umeng.analytics.AnalyticsConfig;

import ui.translate.TranslateFragment;

import util2.LocaleUtils;
import util2.ClipboardUtils;

public class ToolFrag extends TranslateFragment {

    @BindView(R.id.back_button)
    public ImageButton backBtn;
    @BindView(R.id.title_name)
    public TextView titleText;
    @BindView(R.id.compass_item)
    public RelativeLayout compass_item;
    @BindView(R.id.map_item)
    public RelativeLayout map_item;
    @BindView(R.id.hotel_item)
    public RelativeLayout hotel_item;
    @BindView(R.id.air_ticket_item)
    public RelativeLayout air_ticket_item;
    @BindView(R.id.currency_item)
    public RelativeLayout currency_item;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tool, container, false);
        ButterKnife.bind(this, view);
        backBtn.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.app_tool));
        // A null channel, or one not in either list below, hides nothing.
        String channel = AnalyticsConfig.getChannel(getActivity());
        // Two independent checks: one set of three channels removes the compass and map rows, and
        // another set removes the hotel, ticket and currency rows. A channel in neither set keeps
        // all five rows.
        if ("google".equals(channel) || "oppo".equals(channel) || "vivo".equals(channel)){
            compass_item.setVisibility(View.GONE);
            map_item.setVisibility(View.GONE);
        }
        if ("tencent".equals(channel) || "baidu".equals(channel) || "samsung".equals(channel)){
            hotel_item.setVisibility(View.GONE);
            air_ticket_item.setVisibility(View.GONE);
            currency_item.setVisibility(View.GONE);
        }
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

    @OnClick({R.id.compass_item, R.id.map_item,R.id.hotel_item, R.id.air_ticket_item, R.id.currency_item, R.id.texture_recognize})
    public void onViewClicked(View view) {
        // A click can still arrive after the fragment is detached, and every branch below needs
        // the activity, so it returns early.
        if (getActivity() == null){
            return;
        }
        switch (view.getId()) {
            case R.id.compass_item://指南针
                // Whether the package is installed decides between launching it and sending the
                // user to its store listing.
                if (LocaleUtils.isPackageInstalled(getActivity(),"com.zalnotor.compass")){
                    try {
                        // A failed launch is caught, logged and otherwise ignored, so the user
                        // gets no message.
                        startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.zalnotor.compass"));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    ClipboardUtils.openMarket(getActivity(), "com.zalnotor.compass", "");
                }
                break;
            case R.id.map_item://地图
                if (LocaleUtils.isPackageInstalled(getActivity(),"com.zalnotor.compass")){
                    try {
                        startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.zalnotor.compass"));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    ClipboardUtils.openMarket(getActivity(), "com.zalnotor.compass", "");
                }
                break;
            case R.id.hotel_item:
                // Passes url, title and an empty desc as extras to ToolWebViewActivity.
                Intent intent = new Intent(getActivity(), ToolWebViewActivity.class);
                intent.putExtra("url", "https://t.ctrip.cn/GVHrp0o");
                intent.putExtra("title", getResources().getString(R.string.hotel_content));
                intent.putExtra("desc", "");
                getActivity().startActivity(intent);
                break;
            case R.id.air_ticket_item:
                Intent ticketIntent = new Intent(getActivity(), ToolWebViewActivity.class);
                ticketIntent.putExtra("url", "https://t.ctrip.cn/GU6BWw6");
                ticketIntent.putExtra("title", getResources().getString(R.string.air_ticket_content));
                ticketIntent.putExtra("desc", "");
                getActivity().startActivity(ticketIntent);
                break;
            case R.id.currency_item://货币
                // Same install-or-store pattern as the compass row, for a separate currency
                // package.
                if (LocaleUtils.isPackageInstalled(getActivity(),"com.zhima.currency")){
                    try {
                        startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.zhima.currency"));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    ClipboardUtils.openMarket(getActivity(), "com.zhima.currency", "");
                }
                break;
        }
    }
}

/*
 * Builds the Tools tab, with rows for a compass, map, hotel, air ticket and currency tool.
 * onCreateView reads the distribution channel from the analytics config and hides some rows for
 * certain channels. Clicks go through onViewClicked. The compass, map and currency rows launch an
 * installed app by package name or else open its store page. The hotel and air ticket rows open a
 * fixed URL in ToolWebViewActivity.
 */
package com.zalnotor.translate.ui.frag;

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

import app.common.util.AppUtils;
import app.core.main.ui.fragment.BaseFragment;
import app.core.main.util.ClipboardUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnotor.translate.R;
import com.zalnotor.translate.ui.act.ToolWebViewActivity;
import com.umeng.analytics.AnalyticsConfig;

/**
 * 实用工具
 */
public class ToolFrag extends BaseFragment {

    @BindView(R.id.back_btn)
    public ImageButton backBtn;
    @BindView(R.id.title_text)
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
        View view = inflater.inflate(R.layout.tool_frag, container, false);
        ButterKnife.bind(this, view);
        backBtn.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.tool));

        // A null channel matches none of the string comparisons below, so every row stays visible.
        String channel = AnalyticsConfig.getChannel(getActivity());
        //这些渠道隐藏指南针和地图
        if ("google".equals(channel) || "oppo".equals(channel)  || "vivo".equals(channel)) {
            // The two channel checks are separate ifs; a channel in neither list shows all five
            // rows, and no channel is listed in both.
            compass_item.setVisibility(View.GONE);
            map_item.setVisibility(View.GONE);
        }
        //这些渠道隐藏酒店、机票和汇率
        if ("tencent".equals(channel) || "baidu".equals(channel) || "samsung".equals(channel)) {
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

    @OnClick({R.id.compass_icon, R.id.compass_item, R.id.map_item, R.id.hotel_item, R.id.air_ticket_item, R.id.currency_item})
    public void onViewClicked(View view) {
        Intent intent;
        // Every branch uses getActivity() as a Context, so a click that arrives after detach
        // returns here before the switch.
        if(getActivity() == null){
            return;
        }
        switch (view.getId()) {
            // compass_icon and compass_item share one branch, so tapping the icon does the same as
            // tapping its row.
            case R.id.compass_icon:
            case R.id.compass_item:
                // isAppInstalled chooses between launching the app and opening the store; any
                // exception from getting or starting the launch intent is printed and ignored.
                if (AppUtils.isAppInstalled(getActivity(), "com.zalnotor.compass")) {
                    try {
                        Intent openMainActivityIntent = getActivity().getPackageManager()
                                .getLaunchIntentForPackage("com.zalnotor.compass");
                        startActivity(openMainActivityIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ClipboardUtil.openMarket(getActivity(), "com.zalnotor.compass", "");
                }
                break;
            case R.id.map_item:
                // The map row checks and launches the same package as the compass row.
                if (AppUtils.isAppInstalled(getActivity(), "com.zalnotor.compass")) {
                    try {
                        Intent openMainActivityIntent = getActivity().getPackageManager()
                                .getLaunchIntentForPackage("com.zalnotor.compass");
                        startActivity(openMainActivityIntent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ClipboardUtil.openMarket(getActivity(), "com.zalnotor.compass", "");
                }
                break;
            case R.id.air_ticket_item:
                // The web screen is given the url, title and desc values as extras, with desc sent
                // as an empty string.
                intent = new Intent(getActivity(), ToolWebViewActivity.class);
                intent.putExtra("url", "https://t.ctrip.cn/GU6BWw6");
                intent.putExtra("title", getResources().getString(R.string.tool_ticket));
                intent.putExtra("desc", "");
                // Started through the activity, while the app launches above use the fragment's
                // startActivity.
                getActivity().startActivity(intent);
                break;
            case R.id.hotel_item:
                intent = new Intent(getActivity(), ToolWebViewActivity.class);
                intent.putExtra("url", "https://t.ctrip.cn/GVHrp0o");
                intent.putExtra("title", getResources().getString(R.string.tool_hotel));
                intent.putExtra("desc", "");
                getActivity().startActivity(intent);
                break;
            case R.id.currency_item:
                // The currency row checks a different package but follows the same
                // install-or-store pattern.
                if (AppUtils.isAppInstalled(getActivity(), "com.zhima.currency")) {
                    try {
                        Intent openMainActivityIntent = getActivity().getPackageManager()
                                .getLaunchIntentForPackage("com.zhima.currency");
                        startActivity(openMainActivityIntent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ClipboardUtil.openMarket(getActivity(), "com.zhima.currency", "");
                }
                break;
        }
    }
}

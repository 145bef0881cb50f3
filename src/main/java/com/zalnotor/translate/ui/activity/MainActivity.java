/*
 * Builds a four-tab bottom navigation bar by writing its fields directly, sizes and creates the
 * tabs, and registers the activity as its tab listener. Four fragments share one container, and
 * only the one at currentIndex is shown. currentIndex is the shared state: onSaveInstanceState
 * stores it and onCreate reads it back to pick up the fragments the manager restores under the
 * tags "0" to "3". A fresh start creates new fragments and adds only the first through
 * switchToCurrentFragment. onCreate also counts launches in shared preferences and, once the
 * thresholds are met, shows a non-cancelable rating dialog.
 */
package com.zalnotor.translate.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseTranslateActivity;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.zalnotor.translate.R;
import com.zalnotor.translate.ui.fragment.CollectFrag;
import com.zalnotor.translate.ui.fragment.MoreFrag;
import com.zalnotor.translate.ui.fragment.ToolFrag;
import com.zalnotor.translate.ui.fragment.TransFrag;

import navigation.FixedTab;
import navigation.NavigationItem;
import navigation.ShiftingTab;

import java.util.ArrayList;
import java.util.Date;

import rate.RateConfig;
import rate.RateHelper;
import rate.RateNegativeListener;
import rate.RateNeutralListener;
import rate.RatePositiveListener;

/**
 * {@link MainActivity}<br>
 * 主页面: 底部导航栏切换各个Fragment<br>
 */
public class MainActivity extends BaseTranslateActivity
		implements BottomNavigationBar.c_2 {

    /**
     * Its fields are set and read directly during onCreate, so the order of those writes matters:
     * the mode values must be in place before the tabs are built.
     */
    public BottomNavigationBar bottomNavigationBar;

    /** Fragment管理器 */
    public FragmentManager fragmentManager;

    /** 当前显示的fragment索引 0 为语言翻译 fragment*/
    public int currentIndex = 0;

    /** 全局集合，Fragments*/
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    /** 当前显示的fragment*/
    public Fragment currentFragment = new Fragment();

    @Override
	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_navigation_bar);

        bottomNavigationBar = findViewById(R.id.main_bottom_navigation_bar);

        // 固定模式, 默认背景样式
        bottomNavigationBar.a = 1;
        // With b left at 0, the fallback below sets b to 1 because a is 1, so the branch that
        // hides l and paints m with k always runs here.
        bottomNavigationBar.b = 0;

        // Each item gets its active icon in the constructor and its inactive icon and color
        // resource ids afterwards. The order of adding fixes each tab's index 0 to 3, which
        // matches the order of the fragments list and their tags.
        NavigationItem translateItem
                = new NavigationItem(R.drawable.ic_translate, formatLabel(getString(R.string.trans)));
        translateItem.setInactiveIcon(R.drawable.ic_translate_fill);
        translateItem.activeColor = R.color.p;
        translateItem.inactiveColor = R.color.inact;
        bottomNavigationBar.d.add(translateItem);

        NavigationItem collectItem
                = new NavigationItem(R.drawable.ic_collect, formatLabel(getString(R.string.collect)));
        collectItem.setInactiveIcon(R.drawable.ic_collect_fill);
        collectItem.activeColor = R.color.p;
        collectItem.inactiveColor = R.color.inact;
        bottomNavigationBar.d.add(collectItem);

        NavigationItem toolItem
                = new NavigationItem(R.drawable.ic_tool_box, formatLabel(getString(R.string.tool)));
        toolItem.setInactiveIcon(R.drawable.ic_tool_box_fill);
        toolItem.activeColor = R.color.p;
        toolItem.inactiveColor = R.color.inact;
        bottomNavigationBar.d.add(toolItem);

        NavigationItem moreItem
                = new NavigationItem(R.drawable.ic_more, formatLabel(getString(R.string.more)));
        moreItem.setInactiveIcon(R.drawable.ic_more_fill);
        moreItem.activeColor = R.color.p;
        moreItem.inactiveColor = R.color.inact;
        bottomNavigationBar.d.add(moreItem);

        //初始化控件: 默认选择第一个按钮, 并为每个选项创建选项卡
        bottomNavigationBar.g = 0;
        // e is cleared before the build; the final selection uses index g only if e holds more
        // than g entries, else index 0 if e is not empty.
        bottomNavigationBar.f = -1;
        bottomNavigationBar.e.clear();
        // With no items, nothing is built or selected and the bar is left as it was.
        if (!bottomNavigationBar.d.isEmpty()) {
            bottomNavigationBar.n.removeAllViews();
            // Fallback for an unset mode: three or fewer items give 1, more give 2. Since a was
            // set to 1 above, it is skipped here.
            if (bottomNavigationBar.a == 0) {
                bottomNavigationBar.a = bottomNavigationBar.d.size() <= 3 ? 1 : 2;
            }
            if (bottomNavigationBar.b == 0) {
                bottomNavigationBar.b = bottomNavigationBar.a == 1 ? 1 : 2;
            }
            if (bottomNavigationBar.b == 1) {
                bottomNavigationBar.l.setVisibility(View.GONE);
                bottomNavigationBar.m.setBackgroundColor(bottomNavigationBar.k);
            }
            WindowManager windowManager
                    = (WindowManager) bottomNavigationBar.getContext().getSystemService(Context.WINDOW_SERVICE);
            Point screenSize = new Point();
            // Width comes from the default display in pixels and is used as the space the tabs
            // share.
            windowManager.getDefaultDisplay().getSize(screenSize);
            int screenWidth = screenSize.x;
            int mode = bottomNavigationBar.a;
            if (mode == 1 || mode == 3) {
                //固定选项卡: 平分屏幕宽度, 但不超过最大宽度
                Context barContext = bottomNavigationBar.getContext();
                int itemCount = bottomNavigationBar.d.size();
                //最小宽度被读取但并未使用
                barContext.getResources().getDimension(2131100209);
                int maxWidth = (int) barContext.getResources().getDimension(2131100208);
                // Example: a 1080 px screen with 4 items gives 270, which is then capped at
                // maxWidth. The same width is passed twice, while the shifting branch passes a
                // separate wider active width.
                int itemWidth = Math.min(screenWidth / itemCount, maxWidth);
                for (NavigationItem item : bottomNavigationBar.d) {
                    FixedTab tab = new FixedTab(bottomNavigationBar.getContext());
                    // The first argument is true only in mode 3; the shifting branch uses mode 4
                    // in the same way.
                    bottomNavigationBar.c(bottomNavigationBar.a == 3, tab, item, itemWidth, itemWidth);
                }
            } else if (mode == 2 || mode == 4) {
                //变换选项卡: 根据屏幕宽度计算普通宽度和选中时的宽度
                Context barContext = bottomNavigationBar.getContext();
                int itemCount = bottomNavigationBar.d.size();
                int minWidth = (int) barContext.getResources().getDimension(2131100474);
                int maxWidth = (int) barContext.getResources().getDimension(2131100472);
                double count = itemCount;
                double width = screenWidth;
                int itemWidth = maxWidth;
                int activeWidth;
                // The divisor reserves room for count normal tabs plus the active tab's extra
                // share. Example with minWidth 100, maxWidth 200 and width 720 for 4 items:
                // neither outer test holds, so 720/4.5 gives 160; 720 > 462.5 gives 155; 720 > 475
                // gives itemWidth 151 and activeWidth 264. That totals 3×151 + 264 = 717, which is
                // at most 720.
                if (width < minWidth * (count + 0.5)) {
                    itemWidth = (int) (width / (count + 0.5));
                    activeWidth = (int) (itemWidth * 1.5);
                } else if (width > maxWidth * (count + 0.75)) {
                    activeWidth = (int) (maxWidth * 1.75);
                } else {
                    itemWidth = (int) (width / (count + 0.5));
                    activeWidth = (int) (itemWidth * 1.5);
                    if (width > minWidth * (count + 0.625)) {
                        itemWidth = (int) (width / (count + 0.625));
                        activeWidth = (int) (itemWidth * 1.625);
                        if (width > minWidth * (count + 0.75)) {
                            itemWidth = (int) (width / (count + 0.75));
                            activeWidth = (int) (itemWidth * 1.75);
                        }
                    }
                }
                for (NavigationItem item : bottomNavigationBar.d) {
                    ShiftingTab tab = new ShiftingTab(bottomNavigationBar.getContext());
                    bottomNavigationBar.c(bottomNavigationBar.a == 4, tab, item, itemWidth, activeWidth);
                }
            }
            //设置默认选择的按钮
            if (bottomNavigationBar.e.size() > bottomNavigationBar.g) {
                bottomNavigationBar.a(bottomNavigationBar.g, true, false, false);
            } else if (!bottomNavigationBar.e.isEmpty()) {
                bottomNavigationBar.a(0, true, false, false);
            }
        }

        //选项卡点击监听
        bottomNavigationBar.h = this;

        //获取Fragment管理器,在MainActivity中管理Fragment
        fragmentManager = getSupportFragmentManager();

        // After recreation, the fragment manager has already re-attached the old fragments.
        // Looking them up by tag reuses them instead of adding copies that would overlap in the
        // container.
        if (savedInstanceState != null) {
            // Uses the same key that onSaveInstanceState writes; a missing key reads as 0.
            currentIndex = savedInstanceState.getInt("STATE_FRAGMENT_SHOW");
            //由于fragments是全局变量，所以需要先清空fragments,这样可以保证托管的顺序
            fragments.removeAll(fragments);
            // 获取Activity重新创建前托管的每个Fragment
            Fragment fragment1 = fragmentManager.findFragmentByTag("0");
            Fragment fragment2 = fragmentManager.findFragmentByTag("1");
            Fragment fragment3 = fragmentManager.findFragmentByTag("2");
            Fragment fragment4 = fragmentManager.findFragmentByTag("3");
            // 如果未找到Fragment, 创建新的 Fragment
            if (fragment1 == null) {
                fragment1 = new TransFrag();
            }
            if (fragment2 == null) {
                fragment2 = new CollectFrag();
            }
            if (fragment3 == null) {
                fragment3 = new ToolFrag();
            }
            if (fragment4 == null) {
                fragment4 = new MoreFrag();
            }
            fragments.add(fragment1);
            fragments.add(fragment2);
            fragments.add(fragment3);
            fragments.add(fragment4);
            //当Fragment重新被创建，则手动进行显示原来的Fragment，而并非新建一个Fragment
            try {
                // Shows the restored index and hides the rest in one transaction, then marks that
                // tab as selected. Any exception is printed and swallowed, so onCreate carries on
                // to the rating logic.
                updateFragmentVisibility();
                //手动设置底部导航栏为选中currentIndex状态
                bottomNavigationBar.a(currentIndex, false, true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Fresh start: the list follows the bar's item order. switchToCurrentFragment adds
            // only index 0, tagged "0", and the other fragments are created here but not added.
            fragments.add(new TransFrag());
            fragments.add(new CollectFrag());
            fragments.add(new ToolFrag());
            fragments.add(new MoreFrag());
            //显示集合中当前索引处的Fragment
            switchToCurrentFragment();

        }

        //评分对话框: 安装3天, 启动5次, 提醒间隔1天
        if (RateHelper.instance == null) {
            // Double-checked creation: the class lock is taken only when no instance exists yet,
            // and the second null check stops two threads from both creating one.
            synchronized (RateHelper.class) {
                if (RateHelper.instance == null) {
                    RateHelper.instance = new RateHelper(this);
                }
            }
        }
        RateHelper rateHelper = RateHelper.instance;
        rateHelper.installDays = 3;
        rateHelper.launchTimes = 5;
        rateHelper.remindInterval = 1;
        rateHelper.options.showNeutralButton = false;
        // With debug false, whether the dialog shows depends only on the stored preferences below.
        rateHelper.debug = false;

        SharedPreferences ratePrefs
                = rateHelper.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
        //首次启动时记录安装时间
        if (ratePrefs.getLong("android_rate_install_date", 0L) == 0L) {
            SharedPreferences.Editor editor = ratePrefs.edit();
            editor.putLong("android_rate_install_date", new Date().getTime());
            editor.apply();
        }
        //启动次数加一
        int launchTimes = ratePrefs.getInt("android_rate_launch_times", 0) + 1;
        SharedPreferences.Editor launchEditor = ratePrefs.edit();
        launchEditor.putInt("android_rate_launch_times", launchTimes);
        launchEditor.apply();

        // All four checks must pass. The agree flag reads as true until it is stored as false, and
        // the launch count is read after the increment, so a first launch stores 1 and the fifth
        // stores 5, which meets the threshold of 5.
        if (rateHelper.debug
                || (ratePrefs.getBoolean("android_rate_is_agree_show_dialog", true)
                && ratePrefs.getInt("android_rate_launch_times", 0) >= rateHelper.launchTimes
                && RateHelper.isOverDate(ratePrefs.getLong("android_rate_install_date", 0L), rateHelper.installDays)
                && RateHelper.isOverDate(ratePrefs.getLong("android_rate_remind_interval", 0L), rateHelper.remindInterval))) {
            // A dialog is never shown for an activity that is already finishing.
            if (!isFinishing()) {
                RateConfig options = rateHelper.options;
                int sdkInt = Build.VERSION.SDK_INT;
                //Android 5.0/5.1 使用指定的对话框主题
                AlertDialog.Builder builder
                        = new AlertDialog.Builder(this, (sdkInt == 21 || sdkInt == 22) ? 2131755242 : 0);
                builder.setMessage(getString(2131689615));
                builder.setTitle(getString(2131689618));
                // Not cancelable, so back presses and outside taps cannot close it; one of the
                // buttons must be chosen.
                builder.setCancelable(false);
                builder.setPositiveButton(getString(2131689617), new RatePositiveListener(this, null));
                // showNeutralButton was set to false above, so the neutral button is never added
                // from here.
                if (options.showNeutralButton) {
                    builder.setNeutralButton(getString(2131689614), new RateNeutralListener(this, null));
                }
                builder.setNegativeButton(getString(2131689616), new RateNegativeListener(this, null));
                builder.create().show();
            }
        }

	}

	@Override
    public void onBackPressed()
    {
            super.onBackPressed();
    }

	@Override
	public void onPause()
    {
		super.onPause();
	}

	@Override
	public void onResume()
    {
		super.onResume();
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The index is written before super so that the saved state includes it; onCreate reads it
        // on restore.
        outState.putInt("STATE_FRAGMENT_SHOW", currentIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * 隐藏之前的Fragment, 显示当前索引处的Fragment
     */
    public final void switchToCurrentFragment() {
        //获取FragmentManager事务对象
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        //当前显示的索引在集合范围内时，判断对应的fragment是否已经被托管（add）
        if (fragments != null && currentIndex < fragments.size()) {

            //判断Fragment是否处于托管状态
            if(!fragments.get(currentIndex).isAdded()
                    && fragmentManager.findFragmentByTag(""+currentIndex)==null)
                //如果Fragment没处于托管状态
            {
                //添加并显示当前显示的索引对应的Fragment
                transaction
                        .hide(currentFragment).add(R.id.fl_root,
                        fragments.get(currentIndex), "" + currentIndex);
                // The tag is the index as a string, which is what the restore path in onCreate
                // searches for.
                transaction.show(fragments.get(currentIndex));
            }else{
                //如果Fragment处于托管状态
                //隐藏不显示的Fragment并显示出当前的希望显示的
                transaction
                        .hide(currentFragment).show(fragments.get(currentIndex));
            }

        }else {
            // When the index is out of range, it falls back to 0 and rebuilds the list from
            // whatever fragments the manager holds under the numeric tags.
            currentIndex = 0;
            //由于fragments是全局变量，所以需要先清空fragments
            fragments.removeAll(fragments);
            //获取已托管的每个Fragment
            Fragment fragment1 = fragmentManager.findFragmentByTag("0");
            Fragment fragment2 = fragmentManager.findFragmentByTag("1");
            Fragment fragment3 = fragmentManager.findFragmentByTag("2");
            Fragment fragment4 = fragmentManager.findFragmentByTag("3");
            Fragment fragment5 = fragmentManager.findFragmentByTag("4");
            fragments.add(fragment1);
            fragments.add(fragment2);
            fragments.add(fragment3);
            fragments.add(fragment4);
            fragments.add(fragment5);
            //手动进行显示原来的Fragment，而并非新建一个Fragment
            try {
                updateFragmentVisibility();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        //更新当前显示的Fragment
        currentFragment = fragments.get(currentIndex);

        //提交更改事务
        transaction.commit();
    }


    // 控制fragment的显示与隐藏，防止页面重叠
    public final void updateFragmentVisibility() {
        //Fragment事务管理器
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each fragment is shown or hidden explicitly, so fragments restored as visible cannot
        // stay stacked over the current one.
        for (int i = 0; i < fragments.size(); i++) {
            //依次处理每个Fragment，只显示当前索引处的一个
            if(i==currentIndex) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        //提交事务
        transaction.commit();
        //替换当前的Fragment,替换的Fragment为当前显示的索引处的Fragment
        currentFragment = fragments.get(currentIndex);
    }
}

/*
 * Builds a four-tab bottom navigation bar and registers the activity as its tab listener. Four fragments share one container, and
 * only the one at currentIndex is shown. currentIndex is the shared state: onSaveInstanceState
 * stores it and onCreate reads it back to pick up the fragments the manager restores under the
 * tags "0" to "3". A fresh start creates new fragments and adds only the first through
 * switchToCurrentFragment. onCreate also counts launches through the rating library and, once its
 * thresholds are met, shows its non-cancelable rating dialog.
 */
package com.zalnotor.translate.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseTranslateActivity;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.zalnotor.translate.R;
import com.zalnotor.translate.ui.fragment.CollectFrag;
import com.zalnotor.translate.ui.fragment.MoreFrag;
import com.zalnotor.translate.ui.fragment.ToolFrag;
import com.zalnotor.translate.ui.fragment.TransFrag;

import java.util.ArrayList;

import hotchemi.android.rate.AppRate;

/**
 * {@link MainActivity}<br>
 * 主页面: 底部导航栏切换各个Fragment<br>
 */
public class MainActivity extends BaseTranslateActivity
		implements BottomNavigationBar.OnTabSelectedListener {

    /**
     * Configured in onCreate: the mode and background style must be set before initialise builds
     * the tabs.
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
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);

        // Each item gets its active icon in the constructor and its inactive icon and color
        // resource ids afterwards. The order of adding fixes each tab's index 0 to 3, which
        // matches the order of the fragments list and their tags.
        BottomNavigationItem translateItem
                = new BottomNavigationItem(R.drawable.ic_translate, convertText(getString(R.string.trans)));
        translateItem.setInactiveIconResource(R.drawable.ic_translate_fill);
        translateItem.setActiveColorResource(R.color.p);
        translateItem.setInActiveColorResource(R.color.inact);
        bottomNavigationBar.addItem(translateItem);

        BottomNavigationItem collectItem
                = new BottomNavigationItem(R.drawable.ic_collect, convertText(getString(R.string.collect)));
        collectItem.setInactiveIconResource(R.drawable.ic_collect_fill);
        collectItem.setActiveColorResource(R.color.p);
        collectItem.setInActiveColorResource(R.color.inact);
        bottomNavigationBar.addItem(collectItem);

        BottomNavigationItem toolItem
                = new BottomNavigationItem(R.drawable.ic_tool_box, convertText(getString(R.string.tool)));
        toolItem.setInactiveIconResource(R.drawable.ic_tool_box_fill);
        toolItem.setActiveColorResource(R.color.p);
        toolItem.setInActiveColorResource(R.color.inact);
        bottomNavigationBar.addItem(toolItem);

        BottomNavigationItem moreItem
                = new BottomNavigationItem(R.drawable.ic_more, convertText(getString(R.string.more)));
        moreItem.setInactiveIconResource(R.drawable.ic_more_fill);
        moreItem.setActiveColorResource(R.color.p);
        moreItem.setInActiveColorResource(R.color.inact);
        bottomNavigationBar.addItem(moreItem);

        //初始化控件: 默认选择第一个按钮, 并为每个选项创建选项卡
        bottomNavigationBar.setFirstSelectedPosition(0);
        bottomNavigationBar.initialise();

        //选项卡点击监听
        bottomNavigationBar.setTabSelectedListener(this);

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
                bottomNavigationBar.selectTab(currentIndex, true);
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
        AppRate rateHelper = AppRate.with(this)
                .setInstallDays(3)
                .setLaunchTimes(5)
                .setRemindInterval(1)
                .setShowLaterButton(false)
                .setCancelable(false)
                // With debug false, whether the dialog shows depends only on the stored preferences.
                .setDebug(false);
        // Records the install date on the first launch and counts this launch in the library's
        // preferences (android_rate_pref_file).
        rateHelper.monitor();
        // All four checks must pass: agreed to be asked, launched at least 5 times, installed 3
        // days ago and the remind interval passed. A dialog is never shown for an activity that is
        // already finishing; its buttons open the store page or remember the choice.
        if (rateHelper.shouldShowRateDialog() && !isFinishing()) {
            rateHelper.showRateDialog(this);
        }

	}

    /**
     * A tapped tab becomes the current index, and its fragment is shown in place of the old one.
     */
    @Override
    public void onTabSelected(int position) {
        currentIndex = position;
        switchToCurrentFragment();
    }

    /**
     * The old tab's fragment is hidden by switchToCurrentFragment when the new one is selected.
     */
    @Override
    public void onTabUnselected(int position) {
    }

    @Override
    public void onTabReselected(int position) {
        currentIndex = position;
        switchToCurrentFragment();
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

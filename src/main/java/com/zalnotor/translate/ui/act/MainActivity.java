/*
 * Hosts the app's four tab pages under a bottom navigation bar that it builds by hand, may show a
 * rating prompt, and on back press filters a cached ad list. onCreate fills the bar's fields and
 * tabs. It then either reuses the page fragments stored under tags "0" to "3" or creates them, and
 * switchFragment adds or shows the page at currentPosition. Tab callbacks from the bar update
 * currentPosition and swap the visible page, and currentPosition is saved in the instance state
 * and read back on recreation. The rating prompt keeps launch counts and dates in its own
 * preferences file and shows an AlertDialog when every threshold is met.
 */
package com.zalnotor.translate.ui.act;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.core.ui.AppUtils;
import base.core.ui.FixedTab;
import base.core.ui.NavDimens;
import base.core.ui.ShiftingTab;
import base.core.ui.TabItem;
import base.frame.app.ui.activity.BaseActivity;
import base.frame.tools.pkg.PackageUtils;

import rating.dialog.core.NegativeButtonListener;
import rating.dialog.core.NeutralButtonListener;
import rating.dialog.core.PositiveButtonListener;
import rating.dialog.core.RateDialogOptions;
import rating.dialog.core.RateManager;
import rating.dialog.core.RateStyles;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;
import com.zalnotor.adlibrary.model.bean.JuziAdBean;
import com.zalnotor.adlibrary.model.bean.WorldDescBean;
import com.zalnotor.adlibrary.model.bean.WorldTitleBean;
import com.zalnotor.translate.R;
import com.zalnotor.translate.ui.frag.CollectFrag;
import com.zalnotor.translate.ui.frag.MoreFrag;
import com.zalnotor.translate.ui.frag.ToolFrag;
import com.zalnotor.translate.ui.frag.TransFrag;
import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {
    /**
     * onCreate sets this bar's fields and calls setUpTab and selectTabInternal on it directly.
     * Mode, background style and items must be set before any tab view is built.
     */
    public BottomNavigationBar bottomNavigationBar;

    /**
     * Page fragments in tab order. A page's index here is also the tag it is added under in
     * switchFragment, which is how onCreate finds it again after recreation.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public FragmentManager fragmentManager;
    /**
     * The page that the next switchFragment hides. It starts as an unattached placeholder until
     * the first switch replaces it.
     */
    public Fragment currentFragment = new Fragment();
    //显示的fragment的位置
    public int currentPosition = 0;
    /**
     * Bundle key under which currentPosition survives recreation.
     */
    private static final String STATE_FRAGMENT_SHOW = "STATE_FRAGMENT_SHOW";

    /**
     * Runs the default back handling first. It then rebuilds the list of ad entries usable on this
     * device from the JSON cached under ad_saved_entity, and puts the kouling of the first APPEXIT
     * entry on the clipboard.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Malformed JSON is caught and handled like missing data: totalBean stays null.
        String ad_saved_entity = prefs.getString("ad_saved_entity", "");
        AdTotalBean totalBean = null;
        try {
            Gson gson = new Gson();
            totalBean = gson.fromJson(ad_saved_entity, AdTotalBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            totalBean = null;
        }

        String market = AnalyticsConfig.getChannel(MainActivity.this);
        // Entries are kept only when the cached config allows this analytics channel and package.
        // With no config the check is skipped and the list stays empty.
        boolean allow_market = totalBean == null ? false : AppUtils.isChannelAllowed(totalBean, market, AppUtils.getPackageName(MainActivity.this));
        List<JuziAdBean> juziAdList = null;

        // An empty list makes the clipboard step below do nothing.
        if (!allow_market || totalBean == null) {
            juziAdList = new ArrayList<>();
        } else {
            juziAdList = totalBean.getJuziAdList();
            // Entries to drop are collected and removed after the loop, because removing from
            // juziAdList while iterating it would throw ConcurrentModificationException. One entry
            // can be collected several times; removeAll drops it either way.
            List<JuziAdBean> to_del = new ArrayList<>();
            for (JuziAdBean juziAdBean : juziAdList) {
                if (juziAdBean.getVisible() == 0) {
                    to_del.add(juziAdBean);
                }
                //world
                HashMap<String, String> world = new HashMap<>();
                WorldTitleBean world_title = juziAdBean.getWorld_title();
                WorldDescBean world_desc = juziAdBean.getWorld_desc();
                String key_title = "";
                String key_desc = "";
                // If either localized bean is missing, both keys stay empty and the entry is
                // dropped by the check below.
                if (world_title != null && world_desc != null) {
                    //取得当前用户的语言
                    String MyLang = "en";
                    // Uses the first locale of the system list on API 24 and up, otherwise the
                    // default locale. Only its country code matters.
                    String country = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                            LocaleList.getDefault().get(0).getCountry() : Locale.getDefault()
                            .getCountry();
                    // Country CN picks cn, TW, HK or MO pick tw, and anything else picks en. For
                    // example, country HK gives tw.
                    if (country.contains("CN")) {
                        MyLang = "cn";
                    } else if (country.contains("TW") || country.contains("HK") || country.contains("MO"))
                        MyLang = "tw";
                    else
                        MyLang = "en";

                    if ("cn".equals(MyLang)) {
                        // For cn, the entry's own title and desc win, with the English text as
                        // fallback. For example, an empty getTitle() and en "Foo" give key_title
                        // "Foo".
                        key_title = TextUtils.isEmpty(juziAdBean.getTitle()) ? TextUtils.isEmpty(world_title.getEn()) ? "" : world_title.getEn() : juziAdBean.getTitle();
                        key_desc = TextUtils.isEmpty(juziAdBean.getDesc()) ? TextUtils.isEmpty(world_desc.getEn()) ? "" : world_desc.getEn() : juziAdBean.getDesc();
                    } else if ("tw".equals(MyLang)) {
                        // For tw, the tw text wins, then English, then empty.
                        key_title = TextUtils.isEmpty(world_title.getTw()) ? TextUtils.isEmpty(world_title.getEn()) ? "" : world_title.getEn() : world_title.getTw();
                        key_desc = TextUtils.isEmpty(world_desc.getTw()) ? TextUtils.isEmpty(world_desc.getEn()) ? "" : world_desc.getEn() : world_desc.getTw();
                    } else if ("en".equals(MyLang)) {
                        key_title = TextUtils.isEmpty(world_title.getEn()) ? "" : world_title.getEn();
                        key_desc = TextUtils.isEmpty(world_desc.getEn()) ? "" : world_desc.getEn();
                    }
                }
                world.put("key_title", key_title);
                world.put("key_desc", key_desc);
                // An entry stays only with both a title and a description in the chosen language.
                if ("".equals(world.get("key_title")) || "".equals(world.get("key_desc")))
                    to_del.add(juziAdBean);

                //---------下面开始判断跳转模式-------
                //APPSTORE 应用商店
                if ("APPSTORE".equals(juziAdBean.getOpenType())) {
                    // Kept only when the store app named by getAppStorePkg is installed and a
                    // target package is set.
                    if (!PackageUtils.isAppInstalled(MainActivity.this, juziAdBean.getAppStorePkg()) || TextUtils.isEmpty(juziAdBean.getAppPkg())) {
                        to_del.add(juziAdBean);
                    }
                }

                //TAOBAO 淘宝
                if ("TAOBAO".equals(juziAdBean.getOpenType())) {
                    // Kept when either of the two listed packages is installed.
                    if (!PackageUtils.isAppInstalled(MainActivity.this, "com.taobao.taobao") && !PackageUtils.isAppInstalled(MainActivity.this, "com.tmall.wireless")) {
                        to_del.add(juziAdBean);
                    }
                }

                //BROWSER 浏览器
                if ("BROWSER".equals(juziAdBean.getOpenType())) {

                }

                //APPEXIT 应用存在
                if ("APPEXIT".equals(juziAdBean.getOpenType())) {
                    // APPEXIT and KOULING entries are kept only when their target package is
                    // already installed.
                    if (!PackageUtils.isAppInstalled(MainActivity.this, juziAdBean.getAppPkg())) {
                        to_del.add(juziAdBean);
                    }
                }

                //KOULING 口令
                if ("KOULING".equals(juziAdBean.getOpenType())) {
                    if (!PackageUtils.isAppInstalled(MainActivity.this, juziAdBean.getAppPkg())) {
                        to_del.add(juziAdBean);
                    }
                }

                //DONATE_ALIPAY 捐赠
                if ("DONATE_ALIPAY".equals(juziAdBean.getOpenType())) {
                    // Each donate type is kept only when its fixed payment app package is
                    // installed.
                    if (!PackageUtils.isAppInstalled(MainActivity.this, "com.eg.android.AlipayGphone")) {
                        to_del.add(juziAdBean);
                    }
                }

                //DONATE_PAYPAL 捐赠
                if ("DONATE_PAYPAL".equals(juziAdBean.getOpenType())) {
                    if (!PackageUtils.isAppInstalled(MainActivity.this, "com.paypal.android.p2pmobile")) {
                        to_del.add(juziAdBean);
                    }
                }

                //DONATE_GOOGLE_PAY
                if ("DONATE_GOOGLE_PAY".equals(juziAdBean.getOpenType())) {
                    if (!PackageUtils.isAppInstalled(MainActivity.this, "com.google.android.apps.walletnfcrel")) {
                        to_del.add(juziAdBean);
                    }
                }
            }
            juziAdList.removeAll(to_del);
        }



        // Only the first APPEXIT entry in list order is looked at. The loop stops there whether or
        // not that entry has a kouling.
        if(juziAdList.size() > 0){
            for (JuziAdBean juziAdBean : juziAdList){
                if ("APPEXIT".equals(juziAdBean.getOpenType())) {
                    String kouling = juziAdBean.getKouling();
                    if(TextUtils.isEmpty(kouling)){
                        break;
                    }
                    if (!TextUtils.isEmpty(kouling)) {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip has no label. setPrimaryClip replaces whatever the clipboard
                        // held before.
                        ClipData clipData = ClipData.newPlainText(null, kouling);
                        clipboardManager.setPrimaryClip(clipData);
                        if (clipboardManager.hasPrimaryClip()) {
                            ClipData primaryClip = clipboardManager.getPrimaryClip();
                            ClipData.Item item = primaryClip.getItemAt(0);
                            item.getText();
                        }
                    }
                    break;
                }
            }
        }

    }

    /**
     * Builds the bottom bar, restores or creates the four pages, then updates the rating counters
     * and may show the rating dialog. Every run counts as one launch, including recreation from
     * saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        bottomNavigationBar.mMode = BottomNavigationBar.MODE_FIXED;
        bottomNavigationBar.mBackgroundStyle = BottomNavigationBar.BACKGROUND_STYLE_DEFAULT;
        // Each TabItem gets an active icon and label, an inactive icon, and active and inactive
        // colours. Items are added in the same order as the fragments list, so a tab's position
        // equals its fragment's index.
        TabItem item = new TabItem(2131492872, convertText(getString(R.string.tab_translate)));
        item.setInactiveIconResource(2131492873);
        item.activeColorResource = R.color.colorPrimary;
        item.inactiveColorResource = R.color.grey_txt;
        bottomNavigationBar.mBottomNavigationItems.add(item);
        TabItem item2 = new TabItem(2131492866, convertText(getString(R.string.tab_collect)));
        item2.setInactiveIconResource(2131492867);
        item2.activeColorResource = R.color.colorPrimary;
        item2.inactiveColorResource = R.color.grey_txt;
        bottomNavigationBar.mBottomNavigationItems.add(item2);
        TabItem item3 = new TabItem(2131492870, convertText(getString(R.string.tab_tools)));
        item3.setInactiveIconResource(2131492871);
        item3.activeColorResource = R.color.colorPrimary;
        item3.inactiveColorResource = R.color.grey_txt;
        bottomNavigationBar.mBottomNavigationItems.add(item3);
        TabItem item4 = new TabItem(2131492868, convertText(getString(R.string.tab_more)));
        item4.setInactiveIconResource(2131492869);
        item4.activeColorResource = R.color.colorPrimary;
        item4.inactiveColorResource = R.color.grey_txt;
        bottomNavigationBar.mBottomNavigationItems.add(item4);
        // Tab 0 is the first selection, and -1 marks that no tab is selected yet. Old tab views
        // are cleared before new ones are made.
        bottomNavigationBar.mFirstSelectedPosition = 0;
        bottomNavigationBar.mSelectedPosition = -1;
        bottomNavigationBar.mBottomNavigationTabs.clear();
        // 初始化底部导航栏的tab
        if (!bottomNavigationBar.mBottomNavigationItems.isEmpty()) {
            bottomNavigationBar.mTabContainer.removeAllViews();
            // Applies only while the mode is still default: up to 3 items become fixed, more
            // become shifting. The mode was set to fixed above, so it stays fixed.
            if (bottomNavigationBar.mMode == BottomNavigationBar.MODE_DEFAULT) {
                if (bottomNavigationBar.mBottomNavigationItems.size() <= 3) {
                    bottomNavigationBar.mMode = BottomNavigationBar.MODE_FIXED;
                } else {
                    bottomNavigationBar.mMode = BottomNavigationBar.MODE_SHIFTING;
                }
            }
            // A default background resolves by mode: static for fixed, ripple otherwise. Static
            // hides the overlay and paints the container in mBackgroundColor.
            if (bottomNavigationBar.mBackgroundStyle == BottomNavigationBar.BACKGROUND_STYLE_DEFAULT) {
                if (bottomNavigationBar.mMode == BottomNavigationBar.MODE_FIXED) {
                    bottomNavigationBar.mBackgroundStyle = BottomNavigationBar.BACKGROUND_STYLE_STATIC;
                } else {
                    bottomNavigationBar.mBackgroundStyle = BottomNavigationBar.BACKGROUND_STYLE_RIPPLE;
                }
            }
            if (bottomNavigationBar.mBackgroundStyle == BottomNavigationBar.BACKGROUND_STYLE_STATIC) {
                bottomNavigationBar.mBackgroundOverlay.setVisibility(View.GONE);
                bottomNavigationBar.mContainer.setBackgroundColor(bottomNavigationBar.mBackgroundColor);
            }
            // Tab widths come from the full display width in pixels, not the bar's own measured
            // width.
            WindowManager windowManager = (WindowManager) bottomNavigationBar.getContext().getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            int screenWidth = point.x;
            int mode = bottomNavigationBar.mMode;
            if (mode != BottomNavigationBar.MODE_FIXED && mode != BottomNavigationBar.MODE_FIXED_NO_TITLE) {
                if (mode == BottomNavigationBar.MODE_SHIFTING || mode == BottomNavigationBar.MODE_SHIFTING_NO_TITLE) {
                    // 计算shifting模式下未选中和选中tab的宽度
                    Context context = bottomNavigationBar.getContext();
                    int itemCount = bottomNavigationBar.mBottomNavigationItems.size();
                    boolean scrollable = bottomNavigationBar.mScrollable;
                    int[] measurements = new int[2];
                    // In shifting mode the selected tab is wider than the others. The screen has
                    // to fit one active tab plus itemCount-1 inactive tabs, so minFactor is
                    // itemCount+0.5, that is (itemCount-1)+1.5.
                    int inactiveWidth = (int) context.getResources().getDimension(NavDimens.shifting_min_width_inactive);
                    int maxInactiveWidth = (int) context.getResources().getDimension(NavDimens.shifting_max_width_inactive);
                    double minWidth = inactiveWidth;
                    double count = itemCount;
                    double minFactor = 0.5 + count;
                    double minTotal = minWidth * minFactor;
                    double maxWidth = maxInactiveWidth;
                    double maxFactor = count + 0.75;
                    double maxTotal = maxWidth * maxFactor;
                    double width = screenWidth;
                    int activeWidth;
                    // When the screen is too narrow for the minimum widths, a scrollable bar keeps
                    // the minimum and overflows. Otherwise widths shrink to fit, with the active
                    // tab 1.5 times the inactive width.
                    if (width < minTotal) {
                        if (scrollable) {
                            activeWidth = (int) (minWidth * 1.5);
                        } else {
                            inactiveWidth = (int) (width / minFactor);
                            activeWidth = (int) (inactiveWidth * 1.5);
                        }
                    } else if (width > maxTotal) {
                        // When the screen is wider than needed at maximum widths, the inactive
                        // width is capped at the maximum and the active tab is 1.75 times it,
                        // leaving spare space.
                        activeWidth = (int) (maxWidth * 1.75);
                        inactiveWidth = maxInactiveWidth;
                    } else {
                        // In between, the active-to-inactive ratio grows from 1.5 to 1.625 to 1.75
                        // as the width passes each threshold. For example, with 4 items, minWidth
                        // 100 and width 500: 500/4.5 gives 111 and 166. Since 500 > 462.5,
                        // 500/4.625 gives 108 and 175. Since 500 > 475, 500/4.75 gives 105 and
                        // 183, and 3*105+183 = 498 fits.
                        double midFactor = count + 0.625;
                        double midTotal = minWidth * midFactor;
                        double upperTotal = minWidth * maxFactor;
                        inactiveWidth = (int) (width / minFactor);
                        activeWidth = (int) (inactiveWidth * 1.5);
                        if (width > midTotal) {
                            inactiveWidth = (int) (width / midFactor);
                            activeWidth = (int) (inactiveWidth * 1.625);
                            if (width > upperTotal) {
                                inactiveWidth = (int) (width / maxFactor);
                                activeWidth = (int) (inactiveWidth * 1.75);
                            }
                        }
                    }
                    measurements[0] = inactiveWidth;
                    measurements[1] = activeWidth;
                    int tabInactiveWidth = measurements[0];
                    int tabActiveWidth = measurements[1];
                    // One ShiftingTab is made per item. The NO_TITLE modes pass true so tabs are
                    // set up without labels.
                    for (TabItem tabItem : bottomNavigationBar.mBottomNavigationItems) {
                        ShiftingTab shiftingTab = new ShiftingTab(bottomNavigationBar.getContext());
                        bottomNavigationBar.setUpTab(bottomNavigationBar.mMode == BottomNavigationBar.MODE_SHIFTING_NO_TITLE, shiftingTab, tabItem, tabInactiveWidth, tabActiveWidth);
                    }
                }
            } else {
                // 计算fixed模式下tab的宽度
                Context context = bottomNavigationBar.getContext();
                int itemCount = bottomNavigationBar.mBottomNavigationItems.size();
                boolean scrollable = bottomNavigationBar.mScrollable;
                int[] measurements = new int[2];
                // In fixed mode all tabs are equal. itemCount is at least 1 here because this
                // block needs a non-empty item list.
                int minWidth = (int) context.getResources().getDimension(NavDimens.fixed_min_width_small_views);
                int tabWidth = (int) context.getResources().getDimension(NavDimens.fixed_min_width);
                int equalWidth = screenWidth / itemCount;
                // A scrollable bar whose equal share is below fixed_min_width_small_views keeps
                // fixed_min_width and can be wider than the screen.
                if (equalWidth < minWidth && scrollable) {
                    tabWidth = (int) context.getResources().getDimension(NavDimens.fixed_min_width);
                } else if (equalWidth <= tabWidth) {
                    tabWidth = equalWidth;
                }
                measurements[0] = tabWidth;
                int fixedWidth = measurements[0];
                for (TabItem tabItem : bottomNavigationBar.mBottomNavigationItems) {
                    FixedTab fixedTab = new FixedTab(bottomNavigationBar.getContext());
                    bottomNavigationBar.setUpTab(bottomNavigationBar.mMode == BottomNavigationBar.MODE_FIXED_NO_TITLE, fixedTab, tabItem, fixedWidth, fixedWidth);
                }
            }
            // Selects mFirstSelectedPosition when that tab exists, otherwise tab 0. This happens
            // before the listener is attached below.
            int tabCount = bottomNavigationBar.mBottomNavigationTabs.size();
            int firstSelected = bottomNavigationBar.mFirstSelectedPosition;
            if (tabCount > firstSelected) {
                bottomNavigationBar.selectTabInternal(firstSelected, true, false, false);
            } else if (!bottomNavigationBar.mBottomNavigationTabs.isEmpty()) {
                bottomNavigationBar.selectTabInternal(0, true, false, false);
            }
        }
        // Attached only after the initial selection. From here on, tab changes reach onTabSelected
        // and onTabUnselected.
        bottomNavigationBar.mTabSelectedListener = MainActivity.this;
        fragmentManager = getSupportFragmentManager();
        // On recreation the FragmentManager has already re-added the old pages. They are fetched
        // by tag instead of created again, which would stack duplicates in the container.
        if (savedInstanceState != null) {
            //恢复保存的数据，避免重叠
            this.currentPosition = savedInstanceState.getInt(STATE_FRAGMENT_SHOW, 0);
            fragments.removeAll(fragments);
            //先找到以前added的fragment，tag=0-3
            Fragment fragment1 = fragmentManager.findFragmentByTag("0");//currentPosition=0
            Fragment fragment2 = fragmentManager.findFragmentByTag("1");//currentPosition=1
            Fragment fragment3 = fragmentManager.findFragmentByTag("2");//currentPosition=2
            Fragment fragment4 = fragmentManager.findFragmentByTag("3");//currentPosition=3

            //有以前添加的fragment则直接使用，没有则new一个新的fragment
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

            //隐藏状态恢复
            try {
                // Shows the saved page, hides the rest, then moves the bar's highlight to the
                // saved tab. Any exception, such as a saved position beyond the list, is printed
                // and ignored.
                this.showSelectedFragment();
                // 模拟底部点击事件
                this.bottomNavigationBar.selectTabInternal(currentPosition, false, true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //没有存储数据，正常创建
            // 添加fragments
            fragments.add(new TransFrag());
            fragments.add(new CollectFrag());
            fragments.add(new ToolFrag());
            fragments.add(new MoreFrag());
            switchFragment();
        }

        //初始化评分对话框
        RateManager rateManager = RateManager.getInstance(this);
        // Prompt rules: at least 5 launches, 3 days counted from the install date, 1 day counted
        // from the remind timestamp, and no neutral button.
        rateManager.installDays = 3;
        rateManager.launchTimes = 5;
        rateManager.remindInterval = 1;
        rateManager.options.showNeutralButton = false;
        rateManager.dialogDisabled = false;
        // A zero install date means none was stored yet, so the current time is saved as the
        // install date.
        if (rateManager.context.getSharedPreferences("android_rate_pref_file", 0).getLong("android_rate_install_date", 0L) == 0L) {
            SharedPreferences.Editor installEditor = rateManager.context.getSharedPreferences("android_rate_pref_file", 0).edit();
            installEditor.putLong("android_rate_install_date", new Date().getTime());
            installEditor.apply();
        }
        Context rateContext = rateManager.context;
        // The launch count goes up on every onCreate. apply() updates the in-memory preferences at
        // once, so the check below already sees the new value.
        int launchTimes = rateContext.getSharedPreferences("android_rate_pref_file", 0).getInt("android_rate_launch_times", 0);
        SharedPreferences.Editor launchEditor = rateContext.getSharedPreferences("android_rate_pref_file", 0).edit();
        launchEditor.putInt("android_rate_launch_times", launchTimes + 1);
        launchEditor.apply();
        RateManager instance = RateManager.instance;
        // All five must hold: the dialog is enabled, the user has not opted out (the flag defaults
        // to true), the launch count has reached launchTimes, and both date checks pass. For
        // example, the fourth onCreate leaves the count at 4, below 5, so no dialog is shown.
        if (!instance.dialogDisabled
                && instance.context.getSharedPreferences("android_rate_pref_file", 0)
                .getBoolean("android_rate_is_agree_show_dialog", true)
                && instance.context.getSharedPreferences("android_rate_pref_file", 0)
                .getInt("android_rate_launch_times", 0) >= instance.launchTimes
                && RateManager.isOverDate(instance.context.getSharedPreferences("android_rate_pref_file", 0)
                .getLong("android_rate_install_date", 0L), instance.installDays)
                && RateManager.isOverDate(instance.context.getSharedPreferences("android_rate_pref_file", 0)
                .getLong("android_rate_remind_interval", 0L), instance.remindInterval)) {
            // No dialog is built for an activity that is already finishing.
            if (!isFinishing()) {
                RateDialogOptions options = RateManager.instance.options;
                int sdkInt = Build.VERSION.SDK_INT;
                // API 21 and 22 use the library's custom dialog style. Other versions pass 0,
                // which selects the context's default dialog theme.
                AlertDialog.Builder builder = new AlertDialog.Builder(this,
                        sdkInt == Build.VERSION_CODES.LOLLIPOP || sdkInt == Build.VERSION_CODES.LOLLIPOP_MR1 ? RateStyles.CustomLollipopDialogStyle : 0);
                // Each text uses the explicit string when it is set, otherwise the string resource
                // id.
                builder.setMessage(options.messageText == null ? getString(options.messageResId) : options.messageText);
                if (options.showTitle) {
                    builder.setTitle(options.titleText == null ? getString(options.titleResId) : options.titleText);
                }
                builder.setCancelable(options.cancelable);
                builder.setPositiveButton(options.positiveText == null ? getString(options.positiveTextResId) : options.positiveText,
                        new PositiveButtonListener(this, null));
                if (options.showNeutralButton) {
                    builder.setNeutralButton(options.neutralText == null ? getString(options.neutralTextResId) : options.neutralText,
                            new NeutralButtonListener(this, null));
                }
                if (options.showNegativeButton) {
                    builder.setNegativeButton(options.negativeText == null ? getString(options.negativeTextResId) : options.negativeText,
                            new NegativeButtonListener(this, null));
                }
                builder.create().show();
            }
        }
    }

    //SelectedFragment显示选中Fragment同时隐藏其他Fragment
    public final void showSelectedFragment() {
        // One transaction covers all pages so they change together. This method only shows and
        // hides, never adds. fragments.get throws if currentPosition is out of range, which is why
        // both callers wrap it in try.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == currentPosition) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
        currentFragment = fragments.get(currentPosition);
    }


    /**
     * Positions beyond the page list are ignored. Otherwise the page swap runs with the new
     * position.
     */
    @Override
    public void onTabSelected(int position) {
        if (fragments != null) {
            if (position < fragments.size()) {
                currentPosition = position;
                switchFragment();
            }
        }
    }

    /**
     * Makes the page at currentPosition visible and hides currentFragment in one transaction. The
     * first time a page is shown it is added under tag currentPosition, the tag onCreate looks up
     * after recreation.
     */
    public final void switchFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏当前Fragment
        if (fragments != null && currentPosition < fragments.size()) {
            // Adds the page only when it is unattached and no fragment already has this tag, so a
            // page is not added twice.
            if (!fragments.get(currentPosition).isAdded() && fragmentManager.findFragmentByTag(currentPosition + "") == null) {
                transaction.hide(currentFragment).add(R.id.container, fragments.get(currentPosition), currentPosition + "");
                transaction.show(fragments.get(currentPosition));
            } else {
                // 再显示或添加selectedFragment
                transaction.hide(currentFragment).show(fragments.get(currentPosition));
            }
        } else {
            //数组越界处理
            currentPosition = 0;
            //currentPosition发生变化，重新创建新的列表
            fragments.removeAll(fragments);
            // Out-of-range fallback: resets to the first page and rebuilds the list from whatever
            // the FragmentManager holds under tags 0 to 4. A tag that is not found gives a null
            // entry.
            fragments.add(fragmentManager.findFragmentByTag("0"));
            fragments.add(fragmentManager.findFragmentByTag("1"));
            fragments.add(fragmentManager.findFragmentByTag("2"));
            fragments.add(fragmentManager.findFragmentByTag("3"));
            fragments.add(fragmentManager.findFragmentByTag("4"));
            try {
                this.showSelectedFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Recorded so the next switch knows which page to hide.
        currentFragment = fragments.get(currentPosition);
        transaction.commit();
    }

    /**
     * Hides the previously selected page in its own transaction, separate from the one
     * switchFragment commits.
     */
    @Override
    public void onTabUnselected(int position) {
        if (fragments != null) {
            if (position < fragments.size()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                Fragment fragment = fragments.get(position);
                ft.hide(fragment);
                ft.commit();
            }
        }
    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate, with 0 as the default.
        outState.putInt(STATE_FRAGMENT_SHOW, currentPosition);
        super.onSaveInstanceState(outState);
    }
}

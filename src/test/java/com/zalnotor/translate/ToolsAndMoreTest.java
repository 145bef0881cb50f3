/*
 * Robolectric tests that start the main screen on its Tools (2) or More (3) tab, click a row and
 * check the result: the intent the screen starts, the page a web view loads, which rows a channel
 * hides, or the dialog shown when no mail app exists. Each test runs after agreed(), which stores
 * the policy flag as false first. The usual order is tab, then click, then nextStarted for the
 * intent that click produced, which is handed to start by hand when the next screen must be
 * checked.
 */
package com.zalnotor.translate;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import com.zalnotor.translate.ui.activity.MainActivity;
import com.zalnotor.translate.ui.activity.PrivacyPolicyActivity;
import com.zalnotor.translate.ui.activity.TermsActivity;
import com.zalnotor.translate.ui.activity.ToolWebViewActivity;
import com.zalnotor.translate.ui.activity.TranslateHistoryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Tools and More tabs, and the web tool, privacy and terms pages they open. */
public class ToolsAndMoreTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void agreed() {
        // commit writes the flag before returning, so it is in place before any test starts the
        // main screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("show_policy_dialog_for_once", false).commit();
    }

    /** Opens the main screen's tab at index (2 Tools, 3 More) as a user taps it. */
    private static MainActivity tab(int index) {
        MainActivity main = start(MainActivity.class);
        main.bottomNavigationBar.selectTab(index);
        advance(0);
        return main;
    }

    private static void click(Activity activity, int id) {
        // findViewById looks only in the current layout, so an id that is not on the screen gives
        // null here and performClick throws a NullPointerException.
        activity.findViewById(id).performClick();
        advance(0);
    }

    /** Installs an app with its launcher activity. */
    private ComponentName install(String packageName, String launcherName) throws Exception {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package alone does not make it launchable: the query for a package's
        // launch intent matches the MAIN action with the LAUNCHER category, so this filter is what
        // points it at the returned component.
        packages.installPackage(info);
        ComponentName launcher = new ComponentName(packageName, launcherName);
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
        return launcher;
    }

    @Test
    public void hotelOpensTheWebToolWhoseShareOffersTitleAndUrl() {
        MainActivity main = tab(2);
        click(main, R.id.hotel_item);
        Intent intent = nextStarted(main);
        // Robolectric records started intents without running them, so the web tool is built from
        // the recorded intent to check what it received.
        ToolWebViewActivity tool = start(ToolWebViewActivity.class, intent);
        assertEquals("https://t.ctrip.cn/GVHrp0o", shadowOf((WebView) tool.webView).getLastLoadedUrl());
        assertEquals(main.getString(R.string.hotel_content), tool.titleView.getText().toString());
        click(tool, R.id.share_button);
        Intent share = nextStarted(tool).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with the same address the web view loaded.
        assertEquals("酒店预订,查看更多：https://t.ctrip.cn/GVHrp0o", share.getStringExtra(Intent.EXTRA_TEXT));
        click(tool, R.id.close_button);
        assertTrue(tool.isFinishing());
    }

    @Test
    public void sisterAppOpensWhenInstalledElseItsStorePage() throws Exception {
        MainActivity main = tab(2);
        click(main, R.id.compass_item);
        assertEquals("market://details?id=com.zalnotor.compass", nextStarted(main).getDataString());

        // The same main screen is clicked again after installing, so the row checks for the
        // package at each click and not once when the tab is built.
        ComponentName launcher = install("com.zalnotor.compass", "com.zalnotor.compass.Main");
        click(main, R.id.compass_item);
        assertEquals(launcher, nextStarted(main).getComponent());
    }

    @Test
    public void channelHidesItsRows() {
        // The package info's meta-data is changed in place, and each value is followed by a fresh
        // tab(2), because only a newly started screen is checked against it.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        meta.putString("UMENG_CHANNEL", "google");
        MainActivity main = tab(2);
        assertEquals(View.GONE, main.findViewById(R.id.compass_item).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.map_item).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.hotel_item).getVisibility());

        // Each channel hides a different set: the first hides compass and map but keeps hotel; the
        // second shows compass and hides hotel, air ticket and currency.
        meta.putString("UMENG_CHANNEL", "tencent");
        main = tab(2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.compass_item).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.hotel_item).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.air_ticket_item).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.currency_item).getVisibility());
    }

    @Test
    public void moreRowsOpenWhatTheyName() {
        MainActivity main = tab(3);
        click(main, R.id.menu_history);
        // All six rows are clicked on one main screen, each followed at once by nextStarted for
        // the intent that click produced.
        assertEquals(TranslateHistoryActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main, R.id.menu_pick_word);
        assertEquals("market://details?id=com.zalnotor.translate", nextStarted(main).getDataString());
        click(main, R.id.menu_feedback);
        Intent mail = nextStarted(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertEquals("【橙子翻译】意见反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        click(main, R.id.menu_pp);
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main, R.id.menu_share);
        // Sharing goes through a chooser; the text checked is on the wrapped intent in
        // EXTRA_INTENT and equals the share_url string.
        Intent share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_url), share.getStringExtra(Intent.EXTRA_TEXT));
        click(main, R.id.menu_agreement);
        assertEquals(TermsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void feedbackWithoutMailAppOffersTheChatContact() throws Exception {
        // checkActivities(true) makes startActivity throw when no activity matches, so the
        // feedback mailto intent finds no mail app and the screen shows its dialog instead.
        shadowOf(app).checkActivities(true);
        ComponentName chat = install("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        MainActivity main = tab(3);
        click(main, R.id.menu_feedback);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Pressing the positive button both puts the support account on the clipboard and starts
        // the chat app's launcher.
        assertEquals("helpdesk_account", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(chat, nextStarted(main).getComponent());
    }

    @Test
    public void privacyAndTermsPagesLoadAndClose() {
        PrivacyPolicyActivity privacy = start(PrivacyPolicyActivity.class);
        assertEquals("http://privacy.example/common/privacy_policy_cn.html", shadowOf((WebView) privacy.webView).getLastLoadedUrl());
        // A URL with the js scheme is handled by the page's client, which returns true, and a mail
        // intent is started instead of loading it.
        assertTrue(shadowOf((WebView) privacy.webView).getWebViewClient().shouldOverrideUrlLoading(privacy.webView, "js://webview"));
        Intent mail = nextStarted(privacy);
        assertEquals("mailto:report@feedback.example", mail.getDataString());
        // The subject is a fixed prefix plus a string looked up by its numeric resource id.
        assertEquals("【橙子翻译】" + privacy.getString(2131689560), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        click(privacy, R.id.back_button);
        assertTrue(privacy.isFinishing());

        TermsActivity terms = start(TermsActivity.class);
        assertEquals("http://data.example/common/eula.html", shadowOf((WebView) terms.webView).getLastLoadedUrl());
        assertEquals(terms.getString(R.string.terms_title), terms.titleView.getText().toString());
        click(terms, R.id.back_btn);
        assertTrue(terms.isFinishing());
    }
}

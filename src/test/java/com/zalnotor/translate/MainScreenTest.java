/*
 * Robolectric tests of the app's start. They cover the splash hand-off to MainActivity, the four
 * bottom tabs and a tab index kept across recreation, the consent dialog's links and buttons, and
 * when the rating dialog appears. State is seeded through the default SharedPreferences and the
 * rating library's own preference file. tab reads the bottom bar's item views, and shown finds the
 * one visible page.
 */
package com.zalnotor.translate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.qq.e.comm.managers.GDTAdSdk;
import com.umeng.commonsdk.UMConfigure;
import com.zalnotor.translate.ui.activity.MainActivity;
import com.zalnotor.translate.ui.activity.PrivacyPolicyActivity;
import com.zalnotor.translate.ui.activity.SplashActivity;
import com.zalnotor.translate.ui.activity.TermsActivity;
import com.zalnotor.translate.ui.fragment.CollectFrag;
import com.zalnotor.translate.ui.fragment.MoreFrag;
import com.zalnotor.translate.ui.fragment.ToolFrag;
import com.zalnotor.translate.ui.fragment.TransFrag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ui.policy.PolicyDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: the start, the four tabs, the consent dialog and the rating dialog. */
public class MainScreenTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void firstStartShowsTheLogoThenMainAndCachesTheAdConfig() throws Exception {
        // With no consent and no cached config, half a second of settling shows the logo layout
        // with no ad view. One more second on the clock starts MainActivity and finishes the
        // splash, and by then the fetched config is cached under ad_saved_entity.
        SplashActivity splash = start(SplashActivity.class);
        settle(500);
        assertEquals(View.VISIBLE, splash.adLayout.getVisibility());
        assertEquals(0, splash.adParent.getChildCount());
        advance(1000);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(prefs.getString("ad_saved_entity", "").contains("interstitial"));
    }

    @Test
    public void aSplashDestroyedBeforeItsJumpStartsNothing() {
        // The splash is torn down before its delay has run out. Advancing 1500 ms afterwards must
        // start nothing, so the pending jump has to be dropped when the splash is destroyed.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().stop().destroy();
        advance(1500);
        assertNull(nextStarted(splash.get()));
    }

    @Test
    public void theTabsSwitchAndTheIndexSurvivesRecreation() {
        prefs.edit().putBoolean("show_policy_dialog_for_once", false).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Class<?>[] pages = {CollectFrag.class, ToolFrag.class, MoreFrag.class, TransFrag.class};
        for (int i = 0; i < pages.length; i++) {
            // Clicking tab (i + 1) % 4 walks tabs 1, 2, 3 and then 0, which show CollectFrag,
            // ToolFrag, MoreFrag and TransFrag in that order.
            tab(controller.get(), (i + 1) % 4).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(pages[i], shown(controller.get()).getClass());
        }
        tab(controller.get(), 2).performClick();
        // recreate rebuilds the activity from saved state. currentIndex 2, with the tool page as
        // the only visible fragment, shows that the index was restored.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(2, controller.get().currentIndex);
        assertEquals(ToolFrag.class, shown(controller.get()).getClass());
    }

    @Test
    public void theConsentDialogExitsOrAgrees() {
        MainActivity main = start(MainActivity.class);
        // Without the show_policy_dialog_for_once preference, the consent dialog appears on start.
        PolicyDialog dialog = (PolicyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spanned text = (Spanned) dialog.messageView.getText();
        // The first clickable span in the message opens TermsActivity, and the last one opens
        // PrivacyPolicyActivity.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(dialog.messageView);
        assertEquals(TermsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        links[links.length - 1].onClick(dialog.messageView);
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Exiting closes the dialog and finishes the activity without storing consent, so the next
        // start shows the dialog again.
        dialog.findViewById(R.id.policy_exit_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());

        main = start(MainActivity.class);
        dialog = (PolicyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Agreeing keeps the activity and stores false under the flag. The test then expects the
        // ad SDK app id to be set, the UMConfigure device type to be phone, and a permission
        // request to have been made.
        dialog.findViewById(R.id.policy_agree_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertFalse(prefs.getBoolean("show_policy_dialog_for_once", true));
        assertNotNull(GDTAdSdk.appId);
        assertEquals(UMConfigure.DEVICE_TYPE_PHONE, UMConfigure.deviceType);
        assertTrue(shadowOf(main).getLastRequestedPermission().requestedPermissions.length > 0);

        // With consent stored, a further start opens no dialog, so the latest dialog is still the
        // earlier one.
        Dialog last = ShadowDialog.getLatestDialog();
        start(MainActivity.class);
        assertEquals(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theRatingDialogComesAfterThreeDaysAndFiveLaunches() {
        prefs.edit().putBoolean("show_policy_dialog_for_once", false).commit();
        SharedPreferences rate = app.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
        // A fresh install date keeps the rating dialog away, and moving the date four days back is
        // not enough by itself.
        start(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // 4 * 24 * 3600 is 345,600, which still fits an int. Multiplying by 1000L then makes the
        // product a long, 345,600,000 ms.
        long fourDaysAgo = System.currentTimeMillis() - 4 * 24 * 3600 * 1000L;
        rate.edit().putLong("android_rate_install_date", fourDaysAgo).commit();
        start(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With launch_times stored at 4, the next start counts as the fifth launch and the dialog
        // shows.
        rate.edit().putInt("android_rate_launch_times", 4).commit();
        MainActivity main = start(MainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens a view intent for this package's store page and stores false
        // under is_agree_show_dialog. After the recorded dialogs are reset, a new start shows
        // none.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.zalnotor.translate"));
        assertFalse(rate.getBoolean("android_rate_is_agree_show_dialog", true));
        ShadowAlertDialog.reset();
        start(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static View tab(MainActivity main, int index) {
        // The children of the bottom bar's item container are the tab views, in index order 0 to
        // 3.
        return ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(index);
    }

    // The one page of the main screen that is added and not hidden.
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                // Fails if more than one page is added and visible at the same time.
                assertNull(shown);
                shown = fragment;
            }
        }
        return shown;
    }
}

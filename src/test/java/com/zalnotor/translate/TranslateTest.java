/*
 * Robolectric tests that drive the first fragment of the main screen: translateTab stores the
 * policy flag and the source and target codes, then starts the screen, and translate types text,
 * presses Enter and settles while the request runs. Answers come from the server whose base
 * address is in the translate.host system property, which the last test points at bad hosts and
 * then sets back to StubServer.start(). Results, labels and toasts are read from the fragment's
 * views after each step.
 */
package com.zalnotor.translate;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotor.translate.data.TranslateHistory;
import com.zalnotor.translate.ui.activity.FullScreenResultActivity;
import com.zalnotor.translate.ui.activity.MainActivity;
import com.zalnotor.translate.ui.activity.SelectLanguageActivity;
import com.zalnotor.translate.ui.fragment.TransFrag;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Translate typed text on the Translate tab; choose and swap languages; copy, share, full screen. */
public class TranslateTest extends AppTest {

    /** The Translate tab of the main screen, as a user who agreed to the policy reaches it. */
    static TransFrag translateTab(String from, String to) {
        // The codes are committed before the screen starts, so the new fragment finds them as it
        // is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show_policy_dialog_for_once", false)
                .putString("from_code", from).putString("target_code", to).commit();
        // The Translate tab is entry 0 of the screen's fragments list; if that order changes the
        // cast throws ClassCastException.
        return (TransFrag) start(MainActivity.class).fragments.get(0);
    }

    /** Types the text and presses Enter, then waits for the answer. */
    static void translate(TransFrag tab, String text) throws InterruptedException {
        tab.translateInputEt.setText(text);
        // Only the key-down of Enter is sent, which is enough to start a translation.
        tab.translateInputEt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle(1500);
    }

    static void click(View view) {
        view.performClick();
        // idleMainLooper runs only work already queued on the main thread, so clicks that go to
        // the network are followed by settle instead.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void typedTextIsTranslated() throws Exception {
        TransFrag tab = translateTab("en", "zh");
        translate(tab, "good morning my friend");
        assertEquals(View.VISIBLE, tab.translateResultLl.getVisibility());
        assertEquals("早上好我的朋友", tab.resultContentTv.getText().toString());
        assertEquals("中文", tab.resultLanguageTv.getText().toString());
        assertEquals(View.GONE, tab.layoutLoading.getVisibility());
    }

    @Test
    public void choosingTheTargetRelabelsItAndTranslatesAgain() throws Exception {
        TransFrag tab = translateTab("en", "zh");
        tab.translateInputEt.setText("thank you");
        click(tab.targetLanguageFr);
        Activity main = tab.getActivity();
        Intent pick = nextStarted(main);
        SelectLanguageActivity select = start(SelectLanguageActivity.class, pick);
        RecyclerView list = select.findViewById(R.id.language_list);
        // The list is not in a window, so it is measured and laid out by hand; until then it has
        // no children. The 1000 by 5000 bounds must be tall enough to bind the 日语 row, or nothing
        // is clicked and the isFinishing check fails.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_language_name);
            if ("日语".equals(name.getText().toString())) {
                click(list.getChildAt(i));
            }
        }
        assertTrue(select.isFinishing());
        // Robolectric does not pass a finished activity's result back, so the selector's code and
        // intent are delivered to the main screen by hand; that relabels the target and translates
        // the text typed earlier again.
        shadowOf(main).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        settle(1500);
        assertEquals("日语", tab.targetLanguageTv.getText().toString());
        assertEquals("ありがとう", tab.resultContentTv.getText().toString());
    }

    @Test
    public void swapSwapsTheLanguagesAndTranslatesAgain() throws Exception {
        TransFrag tab = translateTab("en", "zh");
        // Text is set without pressing Enter, so the translation checked comes from the swap
        // alone.
        tab.translateInputEt.setText("谢谢");
        click(tab.switchIb);
        settle(1500);
        assertEquals("中文", tab.sourceLanguageTv.getText().toString());
        assertEquals("英语", tab.targetLanguageTv.getText().toString());
        assertEquals("thank you", tab.resultContentTv.getText().toString());
    }

    @Test
    public void resultIsCopiedSharedAndShownFullScreen() throws Exception {
        TransFrag tab = translateTab("en", "zh");
        translate(tab, "hello");
        Activity main = tab.getActivity();
        click(tab.resultCopyIb);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", toast());

        click(tab.resultShareIb);
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("你好", share.getStringExtra(Intent.EXTRA_TEXT));

        click(tab.resultFullscreenIb);
        FullScreenResultActivity full = start(FullScreenResultActivity.class, nextStarted(main));
        assertEquals("你好", ((TextView) full.findViewById(R.id.full_screen_content_tv)).getText().toString());
        full.findViewById(R.id.quit_full_screen_button).performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void emptyInputAndAFailingServerShowTheirToasts() throws Exception {
        TransFrag tab = translateTab("en", "zh");
        translate(tab, "");
        assertEquals("请输入要翻译的内容（最多400字）", toast());
        assertEquals(View.GONE, tab.layoutLoading.getVisibility());
        // Empty input stores no history entry.
        assertEquals(0, LitePal.findAll(TranslateHistory.class).size());

        // Binding to port 0 takes a free port; closing it at once leaves an address where nothing
        // listens, so the connection is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // A server that answers 404, and no server at all, where the request throws.
        for (String host : new String[]{StubServer.start() + "/nowhere", "http://127.0.0.1:" + closed.getLocalPort()}) {
            ShadowToast.reset();
            System.setProperty("translate.host", host);
            try {
                translate(tab, "hello");
            } finally {
                // The finally resets the host even when translate throws, so later steps talk to
                // the stub server again.
                System.setProperty("translate.host", StubServer.start());
            }
            assertEquals("翻译失败，请稍后重试", toast());
            assertEquals(View.GONE, tab.layoutLoading.getVisibility());
            assertEquals(View.GONE, tab.translateResultLl.getVisibility());
        }

        // An answer that is no translation.
        ShadowToast.reset();
        // The message, with what set to 2 and an HTML body, goes straight to the fragment's
        // handler; idling the main looper handles it before the toast is read.
        tab.handler.obtainMessage(2, "<html>busy</html>").sendToTarget();
        ShadowLooper.idleMainLooper();
        assertEquals("翻译失败，请稍后重试", toast());
    }
}

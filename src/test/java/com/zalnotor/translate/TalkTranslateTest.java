/*
 * Tests the two-speaker talk screen, reusing the speech test's device setup and its hold, click,
 * waitFor and languages helpers, with en on the from side and zh on the to side. Each hold on a
 * speaker's button adds a result bubble to talkResultParent: a SpeechItemView for the from
 * speaker, and a SpeechItemCompactView for the to speaker, whose source and target languages are
 * mirrored. The list keeps the two newest bubbles, and each bubble's share, slow play and play
 * buttons act on that bubble's own translation. A second test points translate.host at a missing
 * path, restores it in finally, and checks for the failure toast and the absence of any bubble.
 */
package com.zalnotor.translate;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.zalnotor.translate.ui.activity.TalkTranslateActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import app.ui.translate.SpeechItemCompactView;
import app.ui.translate.SpeechItemView;

import static com.zalnotor.translate.SpeechTranslateTest.click;
import static com.zalnotor.translate.SpeechTranslateTest.hold;
import static com.zalnotor.translate.SpeechTranslateTest.languages;
import static com.zalnotor.translate.SpeechTranslateTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TalkTranslateTest extends AppTest {

    /**
     * The shared list of played sources from device, compared before and after a tap.
     */
    List<String> played;

    @Before
    public void setUp() {
        played = SpeechTranslateTest.device();
        // The from button translates English into Chinese, and the to button the other way.
        languages("en", "zh");
    }

    @Test
    public void twoSpeakersGetMirroredBubblesOfWhichTheNewestTwoStayAndActOnTheirOwnResult() throws Exception {
        TalkTranslateActivity a = start(TalkTranslateActivity.class);
        hold(a.speakFromButton, "good morning");
        // Waits until the first bubble exists before casting it.
        waitFor(() -> a.talkResultParent.getChildCount() == 1);
        SpeechItemView first = (SpeechItemView) a.talkResultParent.getChildAt(0);
        assertEquals("good morning", first.sourceView.getText().toString());
        assertEquals("早上好", first.targetView.getText().toString());

        // The to speaker speaks Chinese and gets English back.
        hold(a.speakToButton, "晚安");
        waitFor(() -> a.talkResultParent.getChildCount() == 2);
        // The second bubble is the compact kind, placed after the first.
        SpeechItemCompactView second = (SpeechItemCompactView) a.talkResultParent.getChildAt(1);
        assertEquals("晚安", second.sourceView.getText().toString());
        assertEquals("good night", second.targetView.getText().toString());

        hold(a.speakFromButton, "thank you");
        // Index 1 becomes a full bubble only once the third result arrives.
        waitFor(() -> a.talkResultParent.getChildAt(1) instanceof SpeechItemView);
        assertEquals(2, a.talkResultParent.getChildCount());
        // The oldest bubble is dropped and the second moves to the top; assertSame shows it is the
        // same view, not a new one.
        assertSame(second, a.talkResultParent.getChildAt(0));
        assertEquals("谢谢", ((SpeechItemView) a.talkResultParent.getChildAt(1)).targetView.getText().toString());

        // The older bubble still acts on its own result after a newer one arrived.
        click(second.shareButton);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Share copies the bubble's target text.
        assertEquals("good night", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(second.slowPlayButton);
        // Slow play starts a screen with the target text in its data extra.
        assertEquals("good night", nextStarted(a).getStringExtra("data"));
        int before = played.size();
        click(second.playButton);
        waitFor(() -> played.size() > before);
        // Play adds at least one source to the list.
        assertTrue(played.size() > before);
    }

    @Test
    public void anErrorAnswerShowsTheFailureToastAndNoBubble() throws Exception {
        // The property is JVM-wide, so the original is saved for the finally block.
        String host = System.getProperty("translate.host");
        // Appending /nowhere sends translate requests to a missing path.
        System.setProperty("translate.host", host + "/nowhere");
        try {
            TalkTranslateActivity a = start(TalkTranslateActivity.class);
            hold(a.speakFromButton, "good morning");
            assertEquals(View.VISIBLE, a.layoutLoading.getVisibility());
            waitFor(() -> a.layoutLoading.getVisibility() == View.GONE);
            assertEquals(a.getString(R.string.translate_failed), toast());
            // An error answer adds no bubble.
            assertEquals(0, a.talkResultParent.getChildCount());
        } finally {
            // Restored even when an assertion fails, so later tests see the real host.
            System.setProperty("translate.host", host);
        }
    }
}

/*
 * Tests hold-to-speak translation on the speech screen and at the SpeechClient level, with the
 * microphone.text system property setting what is heard. device prepares mounted storage, grants
 * microphone, storage and phone permissions and records each media source played into a list,
 * which tests compare before and after a tap. hold, click and waitFor are static helpers that the
 * talk test reuses: hold presses past the long-press timeout and releases, click lets the main
 * thread run after a tap, and waitFor polls a condition for a bounded time. Cases cover a full
 * result with copy, full screen and playback, two recognisers in turn, a denied microphone and an
 * unsupported language.
 */
package com.zalnotor.translate;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.preference.PreferenceManager;

import com.zalnotor.translate.ui.activity.FullScreenResultActivity;
import com.zalnotor.translate.ui.activity.SpeechTranslateActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.asr.SpeechClient;
import app.asr.SpeechConfig;
import app.speech.SpeechRecognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpeechTranslateTest extends AppTest {

    /**
     * Microphone first, then storage and phone state; all four are granted by device.
     */
    static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * Filled by the media info provider as the app plays, and replaced by each setUp.
     */
    List<String> played;

    @Before
    public void setUp() {
        played = device();
    }

    /** A device with mounted storage, the permissions granted and a player for any audio; gives what it plays. */
    static List<String> device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        List<String> played = new ArrayList<>();
        // Called for each source the player opens, so each playback adds one entry in order, with
        // a 1000 ms duration and no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source.toString());
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // The same list the provider fills, so callers see plays that happen later.
        return played;
    }

    static void languages(String from, String to) {
        // Engine 1 with the given pair, saved with commit so the screen started next reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("default_engine", 1).putString("from_code", from).putString("target_code", to).commit();
    }

    /** Holds the button past the long press, lets the app listen and releases it. */
    static void hold(View button, String heard) {
        // Set before the press so the phrase is in place when listening begins.
        System.setProperty("microphone.text", heard);
        long t = SystemClock.uptimeMillis();
        // Down at (10,10) inside the button, with down time t shared by both events so they form
        // one gesture.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // 50 ms past the long-press timeout makes the press count as a hold, not a tap.
        advance(ViewConfiguration.getLongPressTimeout() + 50);
        // Event time t plus 2000 ms marks a two-second hold, whatever advance did to the clock.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** A tap; the main thread then runs, as between two taps of a user. */
    static void click(View view) {
        view.performClick();
        // With a zero step, only main-thread work already due gets to run.
        advance(0);
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 150 rounds of settle(100); on timeout it returns quietly, so callers assert the
        // condition themselves.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            settle(100);
        }
    }

    @Test
    public void holdReleaseShowsTranslationThatCanBeCopiedShownAndSpoken() throws Exception {
        languages("en", "zh");
        SpeechTranslateActivity a = start(SpeechTranslateActivity.class);
        hold(a.speakButton, "good morning");
        // Loading shows right after release, before any answer.
        assertEquals(View.VISIBLE, a.layoutLoading.getVisibility());
        waitFor(() -> a.layoutLoading.getVisibility() == View.GONE);

        assertEquals(View.VISIBLE, a.translateResultLl.getVisibility());
        assertEquals("good morning", a.resultSourceTv.getText().toString());
        assertEquals("早上好", a.resultContentTv.getText().toString());

        click(a.resultCopyButton);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy here takes only the translation, not the source.
        assertEquals("早上好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(a.resultFullscreenButton);
        assertEquals(FullScreenResultActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        // The recogniser's audio and the spoken translation play as the result arrives.
        waitFor(() -> played.size() >= 2);
        // Counted after both automatic plays, so only the tap's own play can raise it.
        int before = played.size();
        assertEquals(View.VISIBLE, a.resultPlayButton.getVisibility());
        click(a.resultPlayButton);
        waitFor(() -> played.size() > before);
        // Asserted separately because waitFor does not fail on timeout.
        assertTrue(played.size() > before);
    }

    @Test
    public void onlyTheRecognizerThatStartedLastGetsItsResult() throws Exception {
        languages("en", "zh");
        // Each callback adds its client's id, so the order and number of callbacks can be checked.
        List<String> heard = new ArrayList<>();
        for (String appId : new String[]{"app-1", "app-2"}) {
            // A new client per id with a fixed key, on the application context.
            SpeechClient client = new SpeechClient(RuntimeEnvironment.getApplication(), new SpeechConfig(appId, "key"));
            ((SpeechRecognizer) client.speechClientData).callback = (code, record) -> heard.add(appId);
            System.setProperty("microphone.text", "good morning");
            client.startRecognition("en", "zh");
            client.release();
            // Waits for this client's own callback before the next client starts.
            waitFor(() -> heard.contains(appId));
        }
        // An extra pause lets any late or repeated callback arrive before the exact check.
        settle(500);
        // Exactly one callback per client, in start order.
        assertEquals(Arrays.asList("app-1", "app-2"), heard);
    }

    @Test
    public void deniedMicrophoneShowsPermissionToastAndRecordsNothing() throws Exception {
        languages("en", "zh");
        // Only the microphone is denied; storage and phone stay granted from device.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        SpeechTranslateActivity a = start(SpeechTranslateActivity.class);
        hold(a.speakButton, "good morning");
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // The microphone is the first permission asked for.
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(a.getString(R.string.permission_tips), toast());

        settle(1500);
        assertEquals(View.GONE, a.layoutLoading.getVisibility());
        // The result text stays empty, so nothing was recognised or translated.
        assertEquals("", a.resultContentTv.getText().toString());
    }

    @Test
    public void switchedToALanguageTheRecogniserDoesNotKnowIsRefused() throws Exception {
        // kor is passed as a code as it stands; the screen's own labels for the pair are read
        // below.
        languages("zh", "kor");
        SpeechTranslateActivity a = start(SpeechTranslateActivity.class);
        String zh = a.sourceLanguageTv.getText().toString();
        String kor = a.targetLanguageTv.getText().toString();
        // Switch swaps the two labels, making kor the spoken side.
        click(a.switchButton);
        assertEquals(kor, a.sourceLanguageTv.getText().toString());
        assertEquals(zh, a.targetLanguageTv.getText().toString());

        // Refused at the press with the not-supported toast, and no loading or result follows.
        hold(a.speakButton, "你好");
        assertEquals(a.getString(R.string.not_support), toast());
        settle(1500);
        assertEquals(View.GONE, a.layoutLoading.getVisibility());
        assertEquals(View.GONE, a.translateResultLl.getVisibility());
    }
}

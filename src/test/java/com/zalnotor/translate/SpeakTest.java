/*
 * Checks text-to-speech for translated results. Audio is downloaded to the TTS directory only once
 * storage is granted, and it is played from the shared TtsPlayer. After the player singleton is
 * dropped, the history and collect detail screens replay the kept file. Nothing is kept or played
 * on refusal, a failed download or a non-audio answer. The @Before step makes Robolectric's media
 * player accept any source, so assertPlays checks the player's state and data source and reads the
 * file's header itself.
 */
package com.zalnotor.translate;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.zalnotor.translate.ui.activity.CollectDetailActivity;
import com.zalnotor.translate.ui.activity.HistoryDetailActivity;
import com.zalnotor.translate.ui.activity.MainActivity;
import com.zalnotor.translate.ui.activity.TranslateHistoryActivity;
import com.zalnotor.translate.ui.fragment.CollectFrag;
import com.zalnotor.translate.ui.fragment.TransFrag;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

import stubserver.StubServer;
import tts.TtsPlayer;
import util2.AppUtils;

import static com.zalnotor.translate.HistoryCollectTest.rows;
import static com.zalnotor.translate.TranslateTest.click;
import static com.zalnotor.translate.TranslateTest.translate;
import static com.zalnotor.translate.TranslateTest.translateTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Speak a result: its audio is played and kept for the detail screens. */
public class SpeakTest extends AppTest {

    /**
     * Storage plus phone state, granted up front in the restart test so that no permission request
     * interrupts it.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /** The host's decoder plays whatever file it is given; what it is given is checked. */
    @Before
    public void decoder() {
        // Any source gets a 1000 ms duration and no preparation delay, so playback can reach
        // STARTED without real decoding.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The shared player plays this file, which is a WAV. */
    static void assertPlays(File file) throws Exception {
        // Reads the singleton's player field, so after the instance is set to null this sees the
        // new player.
        TtsPlayer tts = TtsPlayer.getInstance();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(tts.player).getState());
        // The data source must be this exact absolute path, not a URL or another copy of the
        // audio.
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), shadowOf(tts.player).getDataSource());
        assertTrue(isWav(file));
    }

    static boolean isWav(File file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            // The first four bytes must be the RIFF header; a shorter file reads fewer bytes and
            // fails the comparison instead of throwing.
            return Arrays.equals("RIFF".getBytes(), in.readNBytes(4));
        }
    }

    @Test
    public void aResultIsPlayedAndKeptOnceStorageIsGranted() throws Exception {
        TransFrag tab = translateTab("en", "zh");
        translate(tab, "good night");
        assertEquals(View.VISIBLE, tab.resultPlayIb.getVisibility());
        File kept = new File(AppUtils.getTtsDirectory(tab.getActivity()), tab.currentHistory.getTtsFileName());
        // Nothing is downloaded before the storage answer.
        assertFalse(kept.exists());

        // A new user is asked for storage; the download waits for the answer.
        ShadowActivity.PermissionsRequest request = shadowOf(tab.getActivity()).getLastRequestedPermission();
        // Granted on the application as well, since the callback by itself does not change what
        // later permission checks see.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which equals PERMISSION_GRANTED for every entry.
        int[] granted = new int[request.requestedPermissions.length];
        tab.getActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Gives the download time to finish before the file is read.
        settle(1500);
        assertTrue(isWav(kept));

        click(tab.resultPlayIb);
        settle(1500);
        // The result's audio, downloaded to the player's cache.
        assertPlays(new File(TtsPlayer.getInstance().cacheDir).listFiles()[0]);
    }

    @Test
    public void theKeptAudioIsReplayedInBothDetailScreensAfterARestart() throws Exception {
        // Granted before anything starts, so the download runs without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        TransFrag tab = translateTab("en", "zh");
        translate(tab, "thank you");
        // Collecting the result also puts it in the collect list opened at the end.
        click(tab.resultCollectIb);
        settle(1500);
        // The file both detail screens must play, named by the result's own TTS file name.
        File kept = new File(AppUtils.getTtsDirectory(tab.getActivity()), tab.currentHistory.getTtsFileName());

        // A new process: nothing of the last one but its files.
        TtsPlayer.instance = null;
        // A new tab and activity; the dropped player singleton is built again on first use.
        MainActivity main = (MainActivity) translateTab("en", "zh").getActivity();
        main.onTabSelected(3);
        // Runs the pending tab switch before its views are used.
        ShadowLooper.idleMainLooper();
        click(main.findViewById(R.id.menu_history));
        // The history list is started from the intent the menu click produced, so it gets whatever
        // that intent carries.
        TranslateHistoryActivity list = start(TranslateHistoryActivity.class, nextStarted(main));
        rows(list.mRecyclerView);
        click(list.mRecyclerView.getChildAt(1));
        HistoryDetailActivity history = start(HistoryDetailActivity.class, nextStarted(list));
        assertEquals(View.VISIBLE, history.resultPlayIb.getVisibility());
        click(history.resultPlayIb);
        // The history detail plays the kept file from the TTS directory, not a fresh download.
        assertPlays(kept);

        main.onTabSelected(1);
        ShadowLooper.idleMainLooper();
        // Index 1 in fragments matches the tab selected just above.
        CollectFrag collects = (CollectFrag) main.fragments.get(1);
        rows(collects.mRecyclerView);
        click(collects.mRecyclerView.getChildAt(0));
        CollectDetailActivity collect = start(CollectDetailActivity.class, nextStarted(main));
        assertEquals(View.VISIBLE, collect.resultPlayIb.getVisibility());
        click(collect.resultPlayIb);
        // Both detail screens must arrive at the same kept file.
        assertPlays(kept);
    }

    @Test
    public void noAudioIsKeptOrPlayedFromAFailedOrNonAudioAnswer() throws Exception {
        TransFrag tab = translateTab("en", "zh");
        translate(tab, "hello");
        // Storage refused: nothing is fetched, and the detail has no play button.
        ShadowActivity.PermissionsRequest request = shadowOf(tab.getActivity()).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Every permission in the request is answered as denied.
        tab.getActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // The refusal toast is checked word for word.
        assertEquals("未获得存储权限，无法保存语音", toast());
        // The same history, passed as the data extra, serves both detail checks below.
        Intent detail = new Intent().putExtra("data", tab.currentHistory);
        // GONE because no file was kept for this result.
        assertEquals(View.GONE, start(HistoryDetailActivity.class, detail).resultPlayIb.getVisibility());

        // A failed download keeps nothing either.
        tab.downloadTts(StubServer.start() + "/nowhere", tab.currentHistory.getTtsFileName());
        // Time for the failed download to end before the detail screen looks for the file.
        settle(1000);
        // Still GONE: the 404 leaves no file that the detail would accept.
        assertEquals(View.GONE, start(HistoryDetailActivity.class, detail).resultPlayIb.getVisibility());

        // The player gives the decoder neither a JSON answer nor a failed request.
        TtsPlayer tts = TtsPlayer.getInstance();
        // Cache count taken first, so the JSON answer can be shown to add no file.
        int cached = new File(tts.cacheDir).list().length;
        // An empty q to the TTS endpoint; the assertions below expect it to yield no audio.
        tts.play(StubServer.start() + "/api/trans/sdk/tts?q=&to=zh");
        settle(1000);
        // A null player means no media player was handed the answer.
        assertNull(tts.player);
        assertEquals(cached, new File(tts.cacheDir).list().length);
        // A 404 on a path that merely ends in .wav must be rejected too, so the extension alone
        // decides nothing.
        tts.play(StubServer.start() + "/nowhere.wav");
        settle(1000);
        assertNull(tts.player);
    }
}

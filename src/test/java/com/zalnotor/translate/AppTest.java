package com.zalnotor.translate;

import android.app.Activity;
import android.content.Intent;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.speech.RecognizerRegistry;
import com.qq.e.comm.managers.GDTAdSdk;
import com.umeng.commonsdk.UMConfigure;
import hotchemi.android.rate.AppRate;
import com.zalnotor.translate.util.HttpManager;
import registry.SpeechClientRegistry;
import stubserver.StubServer;
import tts.EngineRegistry;
import tts.TtsPlayer;
import util2.AppUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the local stand-in server runs and the host setting points at it, and the
 * app's process-wide state starts fresh in every test, as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshProcess() throws Exception {
        StubServer.start();
        System.clearProperty("microphone.text");
        AppUtils.toast = null;
        TtsPlayer.instance = null;
        HttpManager.instance = null;
        SpeechClientRegistry.client = null;
        RecognizerRegistry.recognizers.clear();
        RecognizerRegistry.eventManager = null;
        RecognizerRegistry.listener = null;
        EngineRegistry.engines.clear();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        GDTAdSdk.appId = null;
        UMConfigure.deviceType = 0;
        Field rate = AppRate.class.getDeclaredField("singleton");
        rate.setAccessible(true);
        rate.set(null, null);
        // Butterknife re-enables clicks by a main-looper post, which the end of a test drops.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    /** Starts an activity through its whole creation, as the host does. */
    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClassName("com.zalnotor.translate", type.getName()));
        return controller.setup().get();
    }

    /** Runs the main thread's due work after waiting for the app's background threads. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    /** Advances the main thread's clock, as time passing on the device. */
    public static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}

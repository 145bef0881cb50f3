/*
 * A standalone Robolectric run rather than a check of behaviour. It starts the local server,
 * builds the activity named by the package's launch intent, and follows each activity the current
 * one starts for ten half-second steps. It then prints the text of every visible TextView on the
 * final screen and on any showing dialog. Last, it draws the screen into a PNG, with such a dialog
 * centred over a dimmed layer, at the path given by the screenshot system property.
 */
package com.zalnotor.translate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -B -Pstart test): starts the local stand-in server, launches the app the
 * way the host does (the manifest's launch intent), lets the splash run its course, then prints
 * the visible text of the screen it ends on and writes a PNG screenshot (target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void start() throws Exception {
        StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent names the first activity only by class name, so the class is loaded by
        // reflection. setup takes the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // The splash shows its logo for a second, then starts the next screen.
        for (int i = 0; i < 10; i++) {
            // Each step moves the main looper's clock 500 ms and sleeps 100 ms of real time so
            // background threads can post their results. The ten steps give five seconds of device
            // time.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            // Only the newest started activity is followed. A step that starts nothing keeps the
            // current screen.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        // Runs whatever the last activity's setup posted before its views are read.
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        System.out.println("=== screen of " + activity.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ") ===");
        dump(root, 0);
        // A dialog the screen shows (the consent dialog on a first start) is printed and drawn over it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that has already been dismissed, so only a showing
        // one is printed and drawn.
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (top != null) {
            System.out.println("=== dialog (" + top.getWidth() + "x" + top.getHeight() + ") ===");
            dump(top, 0);
        }
        String out = System.getProperty("screenshot", "target/screen.png");
        // The bitmap takes the decor view's laid-out size, which follows the screen qualifiers in
        // the Config annotation.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (top != null) {
            // 0x99000000 is black at alpha 153 of 255, which dims the screen behind the dialog.
            canvas.drawColor(0x99000000);
            // Shifting by half the size difference centres the dialog. For example, a
            // 600-pixel-wide dialog on a 720-pixel screen is drawn from x = 60.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File file = new File(out);
        // getAbsoluteFile gives a relative path such as target/screen.png a parent directory that
        // can be created.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("=== screenshot: " + file.getAbsolutePath() + " (" + file.length() + " bytes) ===");
    }

    private static void dump(View view, int depth) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so hidden or gone
        // parts print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                // Indentation is two spaces per level, so the root's direct children print with
                // two.
                System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1);
            }
        }
    }
}

/*
 * Drives the photo translate screen under Robolectric with native graphics, so real JPEGs can be
 * drawn, compressed and decoded. Each test starts the screen and answers its camera or gallery
 * intent by writing a generated picture where the screen asked for it. It then waits on the
 * loading view before checking the result dialog, the shown bitmap or the failure toast. The
 * @Before step fixes the languages and engine in the default preferences, grants camera and
 * storage permissions and empties FileProvider's static root cache, so each test begins from the
 * same state; tests that need a refusal deny the permissions themselves.
 */
package com.zalnotor.translate;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import com.zalnotor.translate.ui.activity.PhotoTranslateActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo translate: a picture from the gallery or the camera, uploaded, read and translated. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTranslateTest extends AppTest {
    /**
     * Granted before every test and denied wholesale by the camera permission test, so both work
     * on the same three permissions.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The application used for preferences, permissions, the content resolver and the cache
     * directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void englishToChinese() throws Exception {
        // The Translate tab leaves default_engine=1 for the user.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("from_code", "en")
                .putString("target_code", "zh").putInt("default_engine", 1).commit();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // FileProvider keeps the roots of the first test's files directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static field, so it is reached by reflection, and get(null) reads
        // it without an instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The text in large dark letters on white, written as a JPEG. */
    private static void writePicture(OutputStream out, String text) throws Exception {
        // 800 by 300 pixels, wide enough for a phrase at text size 90 drawn from x 40 on baseline
        // 180; the rotation test checks these exact sizes after a quarter turn.
        Bitmap bitmap = Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(90);
        canvas.drawText(text, 40, 180, paint);
        // Quality 95; the stream is closed here, so callers hand it over and must not use it
        // afterwards.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
    }

    /** Answers the camera as the host's camera app does: the photo goes to the file it was given. */
    private void takePhoto(PhotoTranslateActivity activity, String text) throws Exception {
        activity.findViewById(R.id.photo_camera).performClick();
        // The click must launch an image capture intent, and its EXTRA_OUTPUT names where the
        // screen expects the photo.
        Intent capture = nextStarted(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Written through the content resolver because the output is a URI handed out by the
        // screen, not a plain path.
        writePicture(app.getContentResolver().openOutputStream(output), text);
        // Null data, as a camera app that wrote to EXTRA_OUTPUT returns nothing itself; the screen
        // has to find the photo in the file it prepared.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /**
     * Answers the gallery pick with a generated "good morning" picture in the cache directory,
     * returned as a file URI in the result's data.
     */
    private void pickFromGallery(PhotoTranslateActivity activity) throws Exception {
        activity.findViewById(R.id.photo_library).performClick();
        Intent pick = nextStarted(activity);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = new File(app.getCacheDir(), "gallery.jpg");
        writePicture(new FileOutputStream(file), "good morning");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Waits while the loading view shows the upload going on. */
    private static void awaitAnswer(PhotoTranslateActivity activity) throws Exception {
        View loading = activity.findViewById(R.id.layout_loading);
        // Checked before the loop, so the test fails at once if the upload never started.
        assertEquals(View.VISIBLE, loading.getVisibility());
        // At most 300 rounds of settle(50), ending early as soon as the loading view is no longer
        // visible.
        for (int i = 0; i < 300 && loading.getVisibility() == View.VISIBLE; i++) {
            settle(50);
        }
        // GONE is required, not merely INVISIBLE, and a timeout ends here as a failure.
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void galleryPictureShowsItsTextAndTranslation() throws Exception {
        PhotoTranslateActivity activity = start(PhotoTranslateActivity.class);
        pickFromGallery(activity);
        awaitAnswer(activity);
        assertTrue(activity.resultDialog.isShowing());
        TextView source = activity.resultDialog.findViewById(R.id.result_dialog_source);
        TextView target = activity.resultDialog.findViewById(R.id.result_dialog_target);
        assertEquals("good morning", source.getText().toString());
        assertEquals("早上好", target.getText().toString());

        activity.resultDialog.findViewById(R.id.result_dialog_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy joins source and target with two carriage returns, and copying also closes the
        // dialog.
        assertEquals("good morning\r\r早上好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(activity.resultDialog.isShowing());
        // The picture saved for the upload is gone with its answer.
        assertEquals(0, new File(app.getCacheDir(), "picture").list().length);
    }

    @Test
    public void aPortraitCameraPhotoIsTurnedUprightEvenAfterTheScreenWasRecreated() throws Exception {
        // Built with a controller rather than start() so the same screen can be recreated while
        // the capture is pending.
        ActivityController<PhotoTranslateActivity> screen = Robolectric.buildActivity(PhotoTranslateActivity.class).setup();
        PhotoTranslateActivity activity = screen.get();
        activity.findViewById(R.id.photo_camera).performClick();
        // The test relies on this output being the same file as activity.photoPath, which is why
        // the EXIF tag is written through that path.
        Uri output = nextStarted(activity).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(app.getContentResolver().openOutputStream(output), "good morning");
        ExifInterface exif = new ExifInterface(activity.photoPath);
        // Rotate-90 asks for the 800 by 300 picture to be turned a quarter turn.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The host re-creates the screen while its camera is open.
        activity = screen.recreate().get();
        // Request code 1 and null data go straight to the new instance, so the photo can only be
        // found through the path the screen kept across recreation.
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) activity.backImage.getDrawable()).getBitmap();
        // Width and height are swapped, 800 by 300 becoming 300 by 800, which shows the EXIF
        // rotation was applied after the recreate.
        assertEquals(300, shown.getWidth());
        assertEquals(800, shown.getHeight());
        // Also checks that the upload starts for the rotated photo.
        awaitAnswer(activity);
    }

    @Test
    public void aLargeSquarePictureIsScaledDown() throws Exception {
        PhotoTranslateActivity activity = start(PhotoTranslateActivity.class);
        activity.findViewById(R.id.photo_library).performClick();
        Intent pick = nextStarted(activity);
        File file = new File(app.getCacheDir(), "square.jpg");
        // A blank 2048 by 2048 JPEG, four times the 512 the screen is expected to show.
        Bitmap.createBitmap(2048, 2048, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, new FileOutputStream(file));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Only the width is checked; 2048 down to 512 is a factor of 4.
        assertEquals(512, ((BitmapDrawable) activity.backImage.getDrawable()).getBitmap().getWidth());
        awaitAnswer(activity);
    }

    @Test
    public void failedUploadAndErrorAnswerShowTheFailure() throws Exception {
        // A server that answers 404.
        System.setProperty("translate.host", StubServer.start() + "/nowhere");
        PhotoTranslateActivity activity = start(PhotoTranslateActivity.class);
        System.setProperty("translate.host", StubServer.start());
        pickFromGallery(activity);
        awaitAnswer(activity);
        assertEquals(activity.getString(R.string.failed_translate), toast());
        // On failure no result dialog is ever created, so the field stays null rather than holding
        // a hidden dialog.
        assertNull(activity.resultDialog);

        // A camera photo with no text in it: the server answers with an error.
        ShadowToast.reset();
        // A fresh screen starts with the restored host, so this case fails on the server's answer
        // and not on the path.
        activity = start(PhotoTranslateActivity.class);
        // An empty string gives a plain white picture with nothing to read.
        takePhoto(activity, "");
        awaitAnswer(activity);
        assertEquals(activity.getString(R.string.failed_translate), toast());
        assertNull(activity.resultDialog);
    }

    @Test
    public void deniedCameraPermissionShowsTheTip() {
        // This denial overrides the grant made in englishToChinese.
        shadowOf(app).denyPermissions(PERMISSIONS);
        PhotoTranslateActivity activity = start(PhotoTranslateActivity.class);
        activity.findViewById(R.id.photo_camera).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every requested permission is reported as denied, whatever the request held.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals(activity.getString(R.string.permission_tips), toast());

        // An interrupted request grants nothing either.
        ShadowToast.reset();
        // Cleared first so the final assertion sees only what the second answer starts.
        shadowOf(activity).clearNextStartedActivities();
        // Empty arrays stand for an interrupted request; the screen must treat no answer as no
        // grant.
        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertEquals(activity.getString(R.string.permission_tips), toast());
        // A null here shows the camera was never launched.
        assertNull(nextStarted(activity));
    }
}

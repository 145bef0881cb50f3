/*
 * Runs a photo translation screen: the user picks source and target languages, takes or picks a
 * photo, and the image is shrunk, rotated upright if the camera tagged it, and uploaded for
 * translation, with the recognized and translated text shown in a dialog. Language codes and the
 * engine choice are read from preferences in onCreate and written back in onPause and
 * onBackPressed. A swap or a returned pick sets languageChanged, so leaving the screen posts a
 * LanguageChangedBus event. For engine 1, uploadImage saves the bitmap to a temporary file, builds
 * a request signed with salt, MAC, device id and timestamp, and sends it. Ad callbacks only log,
 * except onRenderSuccess, which can show the interstitial.
 */
package com.zalnotor.translate.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalnotor.translate.R;
import com.zalnotor.translate.data.LanEntity;
import com.zalnotor.translate.data.LanguageChangedBus;
import com.zalnotor.translate.data.LanguageSelect;
import com.zalnotor.translate.data.TencentImageResult;
import com.zalnotor.translate.data.TencentImageResult.ImageRecordBean;
import com.zalnotor.translate.data.TencentImageResult.ImageRecordBean.ValueBean;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.base.PhotoTranslateAdCallback;
import config.ConfigLoader;
import app.device.AppEntry;
import app.device.DeviceHelper;
import app.device.DeviceInfo;
import app.ui.translate.ResultDialog;
import callback.ResultDialogOwner;
import digest.Md5Utils;
import model.Result;
import net.UploadTask;
import language.LanguageCodes;
import listener.LanguageChangeListener;
import request.TranslateRequest;
import response.ResponseHandler;
import sdk.SdkUtils;
import upload.FilePart;
import util.AesUtils;
import util2.AppUtils;
import util.PrefUtils;

/**
 * Acts as listener for its own two LanguageSelect instances and for the interstitial ad, both as
 * ad listener and as media listener, so every callback below arrives on this object.
 */
public class PhotoTranslateActivity extends AppCompatActivity implements LanguageChangeListener, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    /**
     * ButterKnife fills these views in onCreate; they are null before bind, and ButterKnife can
     * only bind fields that are not private.
     */
    @BindView(R.id.back)
    public ImageView backImage;
    @BindView(R.id.source_language_fr)
    public FrameLayout sourceLanguageFr;
    @BindView(R.id.source_language)
    public TextView sourceLanguageTv;
    @BindView(R.id.switch_button)
    public ImageButton switchButton;
    @BindView(R.id.target_language_fr)
    public FrameLayout targetLanguageFr;
    @BindView(R.id.target_language)
    public TextView targetLanguageTv;
    @BindView(R.id.go_camera)
    public ImageButton goCamera;
    @BindView(R.id.go_photo)
    public ImageButton goPhoto;
    /**
     * Overlay shown by uploadImage while a request runs and hidden again by the message handler or
     * the upload result callback.
     */
    @BindView(R.id.layout_loading)
    public FrameLayout layoutLoading;

    /**
     * Language codes used for the request; loaded from the "from_code" and "target_code"
     * preferences, defaulting to "zh" and "en", and saved back under the same keys.
     */
    public String fromCode, targetCode;
    /**
     * Role 1 is the source selector and role 2 the target selector; each reports changes back
     * through onSourceLanguageChanged or onTargetLanguageChanged.
     */
    public LanguageSelect sourceSelect, targetSelect;
    /**
     * Set by a swap or by a returned language pick; onBackPressed posts the change event only when
     * this is true.
     */
    public boolean languageChanged;
    /**
     * Stored under "default_engine" with default 2; in uploadImage only the value 1 builds and
     * sends a request.
     */
    public int defaultEngine;
    /**
     * Where the camera writes its image; kept in the instance state because the screen can be
     * recreated while the camera app is in front.
     */
    public Uri photoUri;
    public String photoPath;
    /**
     * Created on first use and reused for later results; dismissed in onStop.
     */
    public ResultDialog resultDialog;
    /**
     * Built in onCreate from one of the credential pairs; uploadImage reads its files directory,
     * HTTP client, appId and secretKey.
     */
    public TranslateRequest translateClient = null;
    public UnifiedInterstitialAD interstitialAd;
    /**
     * onRenderSuccess shows the interstitial only while this is true and then clears it, so one
     * render shows at most one ad.
     */
    public boolean pendingAdShow = false;
    public Handler handler;

    public PhotoTranslateActivity() {
        // The no-argument Handler binds to the looper of the thread that constructs it, which for
        // an activity is the main thread, so handleMessage may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // The loading overlay is hidden for every message, whatever its what value, before
                // the payload is looked at.
                if (View.GONE != layoutLoading.getVisibility()) {
                    layoutLoading.setVisibility(View.GONE);
                }
                // Only what == 1 carries a JSON string in obj; other messages just hide the
                // overlay.
                if (msg.what == 1) {
                    String response = (String) msg.obj;
                    try {
                        Gson gson = new Gson();
                        // Malformed JSON makes Gson throw; the catch below turns that into the
                        // same failure toast as a missing record.
                        TencentImageResult result = gson.fromJson(response, TencentImageResult.class);
                        if (result != null) {
                            ImageRecordBean recordBean = result.getImageRecord();
                            if (recordBean != null) {
                                showRecordResult(PhotoTranslateActivity.this, recordBean);
                            } else {
                                AppUtils.showToast(PhotoTranslateActivity.this,
                                        getResources().getString(R.string.failed_translate));
                            }
                        } else {
                            // A null parse result also resets the back image to its icon,
                            // replacing the photo preview.
                            backImage.setImageResource(R.drawable.ic_back);
                            AppUtils.showToast(PhotoTranslateActivity.this,
                                    getResources().getString(R.string.failed_translate));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(PhotoTranslateActivity.this,
                                getResources().getString(R.string.failed_translate));
                    }
                }
            }
        };
    }

    /**
     * show the recognize image result
     */
    public static void showRecordResult(PhotoTranslateActivity activity, ImageRecordBean recordBean) {
        // A null or empty record list gets a failure toast and no dialog.
        if (recordBean.getValue() == null || recordBean.getValue().size() == 0) {
            AppUtils.showToast(activity, activity.getResources().getString(R.string.failed_translate));
            return;
        }
        // Builds two blocks with one line per record in the same order, sources first; records a→A
        // and b→B give "a\nb\n" and "A\nB\n". The builder is reused after setLength(0).
        List<ValueBean> records = recordBean.getValue();
        StringBuilder textBuffer = new StringBuilder();
        for (ValueBean valueBean : records) {
            textBuffer.append(valueBean.getSourceText());
            textBuffer.append("\n");
        }
        String source = textBuffer.toString();
        textBuffer.setLength(0);
        for (ValueBean valueBean : records) {
            textBuffer.append(valueBean.getTargetText());
            textBuffer.append("\n");
        }
        String target = textBuffer.toString();
        activity.showResultDialog(source, target);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_transtale);
        // Binds against the decor view so every view id in the content layout can be found.
        ButterKnife.bind(this, getWindow().getDecorView());
        // the camera's output file outlives a re-creation of this screen
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
            photoPath = savedInstanceState.getString("photoPath");
        }
        fromCode = PrefUtils.getString(PhotoTranslateActivity.this, "from_code", "zh");
        targetCode = PrefUtils.getString(PhotoTranslateActivity.this, "target_code", "en");
        // Engine choice defaults to 2 when nothing is stored; see uploadImage for which value
        // sends a request.
        defaultEngine = PrefUtils.getInt(this, "default_engine", 2);
        languageChanged = false;
        // The selectors get the stored codes, and their names fill the two language labels right
        // after.
        sourceSelect = new LanguageSelect(this, 1, fromCode, this);
        targetSelect = new LanguageSelect(this, 2, targetCode, this);
        sourceLanguageTv.setText(sourceSelect.getName());
        targetLanguageTv.setText(targetSelect.getName());
        String appId, appKey;
        // Current milliseconds modulo 4 picks the credentials for this screen; cases 0 and 1 are
        // identical, so the first pair is chosen about half the time and each of the other two
        // about a quarter.
        switch ((int) (System.currentTimeMillis() % 4)) {
            case 0:
                appKey = new String(AesUtils.decrypt(AppUtils.hexToBytes("CA0CA9803C0442C701C77BC9D343D2125D4B93372931D6451A75CAAA69F46BD7"), "YOUR_AES_KEY"));
                appId = "YOUR_APP_ID_1";
                break;
            case 1:
                appKey = new String(AesUtils.decrypt(AppUtils.hexToBytes("CA0CA9803C0442C701C77BC9D343D2125D4B93372931D6451A75CAAA69F46BD7"), "YOUR_AES_KEY"));
                appId = "YOUR_APP_ID_1";
                break;
            case 2:
                appKey = new String(AesUtils.decrypt(AppUtils.hexToBytes("D993FB5C554A3F89D832A4738FD3DD3FD18A8E4F59F9B816B5F82794655A4B94"), "YOUR_AES_KEY"));
                appId = "YOUR_APP_ID_2";
                break;
            default:
                appKey = new String(AesUtils.decrypt(AppUtils.hexToBytes("EDEC0B253A98073772384F8DA6B7A9760071A1A3612A52D614683C8CAABD5274"), "YOUR_AES_KEY"));
                appId = "YOUR_APP_ID_3";
                break;
        }
        // The client built here is the only one uploadImage uses, so credentials change only when
        // the screen is created again.
        translateClient = SdkUtils.createClient(PhotoTranslateActivity.this, appId, appKey);

        // This activity is both the ad listener here and the media listener below, which is why it
        // implements both ad interfaces.
        interstitialAd = new UnifiedInterstitialAD(this, "YOUR_AD_POSITION_ID", this);
        VideoOption option = new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build();
        interstitialAd.setVideoOption(option);
        interstitialAd.setMediaListener(PhotoTranslateActivity.this);

        // The ad config loads on an IO thread and is delivered on the main thread to
        // PhotoTranslateAdCallback, which holds this activity.
        ConfigLoader.getInstance().load("orange_translate/config_ad3.json").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PhotoTranslateAdCallback(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the top of onCreate; both keys must stay the same in the two
        // places.
        outState.putParcelable("photoUri", photoUri);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onPause() {
        // Saving on every pause keeps the chosen languages even if the process is killed without
        // onBackPressed running.
        PrefUtils.putString(PhotoTranslateActivity.this, "from_code", fromCode);
        PrefUtils.putString(PhotoTranslateActivity.this, "target_code", targetCode);
        PrefUtils.putInt(PhotoTranslateActivity.this, "default_engine", defaultEngine);
        super.onPause();
    }

    /**
     * Dispatches the six bound buttons; the camera and library buttons go through a permission
     * check first on API 23 and above.
     */
    @OnClick({R.id.source_language_select, R.id.sourceTargetSwitch, R.id.target_language_select, R.id.photo_camera, R.id.photo_library, R.id.back_button})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_button){
            onBackPressed();
        }else if (id == R.id.source_language_select) {
            // Request code 1001 asks for a source language, passing the current code; the answer
            // is handled in onActivityResult case 1001.
            Intent intent = new Intent();
            intent.setClass(PhotoTranslateActivity.this, SelectLanguageActivity.class);
            intent.putExtra("flag", "from_convert");
            intent.putExtra("code", fromCode);
            startActivityForResult(intent, 1001);

        } else if (id == R.id.sourceTargetSwitch) {
            //切换语言
            String temp = fromCode;
            // Swaps the two codes with a temporary and pushes each into its selector;
            // languageChanged makes leaving the screen broadcast the swap.
            fromCode = targetCode;
            targetCode = temp;
            sourceSelect.setLanguage(fromCode);
            targetSelect.setLanguage(targetCode);
            languageChanged = true;
        } else if (id == R.id.target_language_select) {
            // Request code 1002 asks for a target language; the answer lands in onActivityResult
            // case 1002.
            Intent intent = new Intent();
            intent.setClass(PhotoTranslateActivity.this, SelectLanguageActivity.class);
            intent.putExtra("flag", "from_chart");
            intent.putExtra("code", targetCode);
            startActivityForResult(intent, 1002);
        } else if (id == R.id.photo_library) {
            // When a permission is missing, checkPermissions starts a request and this returns;
            // onRequestPermissionsResult with code 1002 then calls pickPhoto, so the action
            // resumes after the grant. Below API 23 permissions come with installation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!checkPermissions(1002)) {
                    return;
                }
            }
            pickPhoto();

        } else if (id == R.id.photo_camera) {
            // Same flow as the library button, with code 1001 leading to takePhoto once the
            // permissions are granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!checkPermissions(1001)) {
                    return;
                }
            }
            takePhoto();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled camera, is only passed on to super.
        if (resultCode == RESULT_OK) {
            Bitmap photo = null;
            switch (requestCode) {
                // Camera result: the intent carries no image because takePhoto set EXTRA_OUTPUT,
                // so the full picture is read back from photoUri.
                case 1:
                    try {
                        try (InputStream stream = getContentResolver().openInputStream(photoUri)) {
                            photo = BitmapFactory.decodeStream(stream);
                        }
                        // the file the camera wrote, not the path of its content uri
                        String path = photoPath;
                        int angle = 0;
                        try {
                            ExifInterface exifInterface = new ExifInterface(path);
                            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            // Only the three plain rotations are mapped; normal, flipped,
                            // transposed or missing orientations leave the angle at 0.
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    angle = 90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    angle = 180;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    angle = 270;
                                    break;
                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Shrinking before rotating means the rotation works on the small sample,
                        // not on the full camera image.
                        photo = compressBitmap(photo);
                        if (Math.abs(angle) > 0) {
                            // 根据旋转角度，生成旋转矩阵
                            Matrix matrix = new Matrix();
                            matrix.postRotate(angle);
                            System.out.println("angle2=" + angle);
                            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
                            photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
                        }
                        // The rotated bitmap is both uploaded and shown behind the header; any
                        // exception above is printed and the photo is dropped without upload.
                        uploadImage(photo);
                        backImage.setImageBitmap(photo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        // Gallery result: the picked image URI replaces photoUri; a null URI means
                        // nothing is decoded or uploaded.
                        photoUri = data.getData();
                        if (photoUri != null) {
                            try (InputStream stream = getContentResolver().openInputStream(photoUri)) {
                                photo = BitmapFactory.decodeStream(stream);
                            }

                            photo = compressBitmap(photo);//压缩到合适尺寸
                            backImage.setImageBitmap(photo);
                            uploadImage(photo);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1001:
                    // The code extra and the LanEntity extra are applied separately: an empty code
                    // keeps the old fromCode, and a missing entity leaves the selector, the label
                    // and languageChanged untouched.
                    String code = (String) data.getSerializableExtra("code");
                    if (!TextUtils.isEmpty(code))
                        fromCode = code;
                    LanEntity from = (LanEntity) data.getSerializableExtra("data");
                    if (from != null) {
                        sourceSelect.setLanguage(from);
                        sourceLanguageTv.setText(from.getName(PhotoTranslateActivity.this));
                        languageChanged = true;
                    }

                    break;
                case 1002:
                    // Target counterpart of case 1001, updating targetCode, targetSelect and the
                    // target label.
                    code = (String) data.getSerializableExtra("code");
                    if (!TextUtils.isEmpty(code))
                        targetCode = code;
                    LanEntity target = (LanEntity) data.getSerializableExtra("data");
                    if (target != null) {
                        targetSelect.setLanguage(target);
                        targetLanguageTv.setText(target.getName(PhotoTranslateActivity.this));
                        languageChanged = true;
                    }

                    break;
                case 3:
                    // Shows the bitmap from the "data" extra without uploading it.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        photo = (Bitmap) extras.getParcelable("data");

                        backImage.setImageBitmap(photo);
                    }
                    break;
            }

        }
        // super runs for every request code and result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first; the preferences are then written again, as in onPause,
        // and listeners are told about a language change only when one happened here.
        super.onBackPressed();
        PrefUtils.putString(this, "from_code", fromCode);
        PrefUtils.putString(this, "target_code", targetCode);
        PrefUtils.putInt(this, "default_engine", defaultEngine);
        if (languageChanged)
            EventBus.getDefault().post(new LanguageChangedBus(true));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // an interrupted request delivers no results, which grants nothing
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                granted = false;
                break;
            }
        }

        if (!granted) {
            AppUtils.showToast(this, getResources().getString(R.string.permission_tips));
        } else {
            // The request code tells which action was waiting: 1001 resumes takePhoto and 1002
            // resumes pickPhoto.
            switch (requestCode) {
                case 1001:
                    takePhoto();
                    break;
                case 1002:
                    pickPhoto();
                    break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final boolean checkPermissions(final int requestCode) {
        List<String> permissions = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (permissions.size() == 0) {
            return true;
        } else {
            // requestPermissions takes an array, so the list is copied into one sized to the
            // missing count.
            String[] permissionArray = new String[permissions.size()];
            permissions.toArray(permissionArray);
            requestPermissions(permissionArray, requestCode);
            return false;
        }

    }

    /**
     * Reuses one dialog, refreshing its texts and owner each time; TextUtils.isEmpty treats null
     * as empty, so a null text is shown as "".
     */
    public final void showResultDialog(String source, String target) {
        if (resultDialog == null) {
            resultDialog = new ResultDialog(PhotoTranslateActivity.this);
        }
        resultDialog.sourceText = source;
        resultDialog.targetText = target;
        resultDialog.sourceView.setText(TextUtils.isEmpty(source) ? "" : source);
        resultDialog.targetView.setText(TextUtils.isEmpty(target) ? "" : target);
        // A new owner is attached on each call; it holds this activity for the dialog's copy and
        // cancel actions.
        resultDialog.owner = new ResultDialogCallback(this);
        Window dialogWindow = resultDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            // The window is sized from the display before show: on a 1080x2340 screen it becomes
            // 864 wide and 1638 high, with the casts truncating fractions.
            lp.width = (int) (metrics.widthPixels * 0.8);
            lp.height = (int) (metrics.heightPixels * 0.7);
            dialogWindow.setAttributes(lp);
        }
        resultDialog.show();
    }

    /**
     * The owner of the result dialog: its copy and cancel buttons act on this activity.
     */
    public static class ResultDialogCallback implements ResultDialogOwner {
        /**
         * Strong reference held for as long as the dialog keeps this owner.
         */
        public final PhotoTranslateActivity activity;

        public ResultDialogCallback(PhotoTranslateActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Always targets photo.jpeg in the "photo" folder of the app's external files, so each capture
     * overwrites the previous one and case 1 of onActivityResult reads it back.
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        StringBuilder filePath = new StringBuilder();
        File dir = getExternalFilesDir("photo");
        if (dir != null && (dir.exists() || dir.mkdirs())) {
            filePath.append(dir.getPath());
        }
        filePath.append(File.separator);
        filePath.append("photo.jpeg");
        photoPath = filePath.toString();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, getApplicationContext()
                    .getPackageName() + ".my.provider",
                    new File(photoPath));
        } else {
            photoUri = Uri.fromFile(new File(photoPath));
        }
        // With EXTRA_OUTPUT set, the camera app writes the full-size image to photoUri; the result
        // arrives as request code 1.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 1);

    }

    /**
     * 选择相册
     */
    public void pickPhoto() {
        // Asks a gallery app for one JPEG from external images; the pick comes back as request
        // code 2.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        startActivityForResult(intent, 2);
    }

    /**
     * 对上传的图片进行压缩
     *
     * @param image 原图
     * @return 压缩至合适尺寸后的图片
     */
    public static Bitmap compressBitmap(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//JPEG质量压缩
        // Sizes use integer KB, so above 1024 KB the image is encoded again at quality 80 before
        // sampling.
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;


        // With inJustDecodeBounds set, only outWidth and outHeight are filled; no pixels are
        // allocated.
        BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float maxHeight = 512f;
        float maxWidth = 512f;
        int sampleSize = 1;
        // The longer side sets the factor, width when it ties: 4000x3000 gives 4000/512 = 7.8,
        // truncated to 7, while 600x400 gives 1.
        if (w >= h && w > maxWidth) {
            sampleSize = (int) (newOpts.outWidth / maxWidth);
        } else if (w < h && h > maxHeight) {
            sampleSize = (int) (newOpts.outHeight / maxHeight);
        }
        if (sampleSize <= 0)
            sampleSize = 1;
        // The decoder rounds inSampleSize down to a power of two, so the factor 7 becomes 4 and
        // 4000x3000 decodes to 1000x750.
        newOpts.inSampleSize = sampleSize;//设置采样率

        // The first stream was read to its end by the bounds pass, so a fresh one is made from the
        // same bytes.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);

        baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 90;
        // The loop encodes at 90, then 80 and so on, stopping at the first encoding of 100 KB or
        // less (under 103424 bytes, given integer KB) or after encoding at quality 0.
        while (baos.toByteArray().length / 1024 > 100 && quality >= 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩,质量降到0为止
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
            quality -= 10;//每次都减少10

        }
        isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // Decoding the final bytes applies the lost JPEG detail to the returned bitmap, which is
        // what gets shown and uploaded.
        bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片

        return bitmap;
    }

    @Override
    public void onSourceLanguageChanged(String code) {
        // Refreshes the label from the selector's own name for the current language.
        sourceLanguageTv.setText(sourceSelect.getName());
    }

    @Override
    public void onTargetLanguageChanged(String code) {
        targetLanguageTv.setText(targetSelect.getName());
    }

    // Uploads the image for translation with the selected engine
    public final void uploadImage(Bitmap bitmap) {
        if (View.GONE == layoutLoading.getVisibility()) {
            layoutLoading.setVisibility(View.VISIBLE);
        }
        switch (defaultEngine) {
            case 2:
                break;
            case 1:
                TranslateRequest client = translateClient;
                String from = LanguageCodes.toEngineCode(fromCode);
                String to = LanguageCodes.toEngineCode(targetCode);
                // This local handler hides the overlay; code 0 opens the result dialog, and any
                // other code shows the failure toast.
                ResponseHandler handler = new ResponseHandler() {
                    @Override
                    public void onResult(Result result) {
                        layoutLoading.setVisibility(View.GONE);
                        if (result.code == 0) {
                            showResultDialog(result.sourceText, result.targetText);
                        } else {
                            AppUtils.showToast(PhotoTranslateActivity.this, getResources().getString(R.string.failed_translate));
                        }
                    }
                };
                // Negative codes: -1003 for a null or recycled bitmap, -1005 when the file can't
                // be saved, -1001 without an HTTP client, -1002 for an invalid file, -1004 at
                // 52428800 bytes (50 MiB) or more.
                int errorCode;
                if (bitmap != null && !bitmap.isRecycled()) {
                    // save the bitmap to a temporary file for the upload
                    File file = new File((File) client.files, "" + System.currentTimeMillis());
                    boolean saved = false;
                    if (file.getParentFile().exists() || file.getParentFile().mkdirs()) {
                        FileOutputStream stream = null;
                        try {
                            stream = new FileOutputStream(file);
                            // Saved at quality 85, even though compressBitmap already reduced the
                            // image; a flush failure is ignored and still counts as saved.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
                            try {
                                stream.flush();
                            } catch (Exception e) {
                            }
                            saved = true;
                        } catch (Exception e) {
                            saved = false;
                        } finally {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    if (saved) {
                        // A fresh request carries the client's appId and secretKey, which the
                        // signature below uses.
                        TranslateRequest request = new TranslateRequest(client.appId, client.secretKey, 0);
                        int requestError;
                        if (client.httpClient == null) {
                            requestError = -1001;
                        } else if (!SdkUtils.isValidFile(file)) {
                            requestError = -1002;
                        } else if ((SdkUtils.isValidFile(file) ? file.length() : 0L) >= 52428800L) {
                            requestError = -1004;
                        } else {
                            String mimeType = "image/jpeg";
                            if (file.getName().toLowerCase().endsWith(".png")) {
                                mimeType = "image/png";
                            }
                            if (!TextUtils.isEmpty("image")) {
                                ((Map) request.files).put("image", new FilePart(file, mimeType, file.getName()));
                            }
                            request.addParam("from", from);
                            request.addParam("to", to);
                            // salt is the current time in milliseconds, while the timestamp
                            // parameter below is in seconds.
                            String salt = String.valueOf(System.currentTimeMillis());

                            // wifi MAC address, falling back to the wlan0 interface
                            String mac = DeviceInfo.getMacAddress(SdkUtils.appContext);

                            // device id, computed once and cached
                            Context context = SdkUtils.appContext;
                            // Double-checked locking: the outer test skips the lock once
                            // DeviceHelper.cachedInfo is set, and the inner test keeps racing
                            // callers from building the device identity twice.
                            if (DeviceHelper.cachedInfo == null) {
                                synchronized (DeviceInfo.class) {
                                    if (DeviceHelper.cachedInfo == null) {
                                        SystemClock.uptimeMillis();
                                        DeviceHelper helper = new DeviceHelper(context);
                                        // Receivers for this intent action in the app's own
                                        // package; an empty list logs a warning three times and
                                        // leaves signatureMatched false, otherwise the first
                                        // entry's selected flag decides it.
                                        List entries = helper.queryReceivers(new Intent("com.baidu.intent.action.GALAXY")
                                                .setPackage(helper.context.getPackageName()), true);
                                        boolean signatureMatched;
                                        if (entries.size() == 0) {
                                            for (int i = 0; i < 3; i++) {
                                                Log.w("DeviceId",
                                                        "galaxy lib host missing meta-data,make sure you know the right way to integrate galaxy");
                                            }
                                            signatureMatched = false;
                                        } else {
                                            signatureMatched = ((AppEntry) entries.get(0)).selected;
                                            if (!signatureMatched) {
                                                for (int i = 0; i < 3; i++) {
                                                    Log.w("DeviceId",
                                                            "galaxy config err, In the release version of the signature should be matched");
                                                }
                                            }
                                        }
                                        // First source: "libcuid.so" in the app's files directory,
                                        // Base64-decoded by fromBase64 and parsed by
                                        // DeviceInfo.fromJson.
                                        File cuidFile = new File(helper.context.getFilesDir(), "libcuid.so");
                                        DeviceInfo info;
                                        if (cuidFile.exists()) {
                                            info = DeviceInfo.fromJson(DeviceHelper.fromBase64(DeviceHelper.readFile(cuidFile)));
                                        } else {
                                            info = null;
                                        }
                                        // If that fails, flag 0x10 is set and the same file is
                                        // looked for in the data directories of other packages
                                        // answering the action; pinned entries are skipped and the
                                        // first one that parses wins.
                                        if (info == null) {
                                            helper.flags |= 0x10;
                                            List others = helper.queryReceivers(new Intent("com.baidu.intent.action.GALAXY"), signatureMatched);
                                            String filesDirName = "files";
                                            File filesDir = helper.context.getFilesDir();
                                            // Other packages' paths use this app's files directory
                                            // name, normally "files"; if it is different, that
                                            // name is logged and used instead.
                                            if (!"files".equals(filesDir.getName())) {
                                                Log.e("DeviceId",
                                                        "fetal error:: app files dir name is unexpectedly :: "
                                                                + filesDir.getAbsolutePath());
                                                filesDirName = filesDir.getName();
                                            }
                                            for (AppEntry entry : (List<AppEntry>) others) {
                                                if (!entry.pinned) {
                                                    File otherFile = new File(new File(entry.appInfo.dataDir, filesDirName), "libcuid.so");
                                                    if (otherFile.exists()) {
                                                        info = DeviceInfo.fromJson(DeviceHelper.fromBase64(DeviceHelper.readFile(otherFile)));
                                                        if (info == null) {
                                                            continue;
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // Next source: the "com.baidu.deviceid.v2" setting read
                                        // through the helper.
                                        if (info == null) {
                                            info = DeviceInfo.fromJson(DeviceHelper.fromBase64(helper.getSetting("com.baidu.deviceid.v2")));
                                        }
                                        boolean canReadExternal = helper.hasPermission("android.permission.READ_EXTERNAL_STORAGE");
                                        // Then, only with READ_EXTERNAL_STORAGE, external storage
                                        // is read, and flag 2 records it.
                                        if (info == null && canReadExternal) {
                                            helper.flags |= 2;
                                            info = DeviceHelper.readExternal();
                                        }
                                        // Then flag 8 and the older id setting. The IMEI comes
                                        // from "bd_setting_i" or from getImei, being stored when
                                        // newly read; with no id setting, one is looked up under
                                        // an MD5 key. A DeviceInfo is built only if some id was
                                        // found.
                                        if (info == null) {
                                            helper.flags |= 8;
                                            String deviceId = helper.getSetting("com.baidu.deviceid");
                                            String settingImei = helper.getSetting("bd_setting_i");
                                            if (TextUtils.isEmpty(settingImei)) {
                                                settingImei = helper.getImei("");
                                                if (!TextUtils.isEmpty(settingImei)) {
                                                    helper.putSetting("bd_setting_i", settingImei);
                                                }
                                            }
                                            if (TextUtils.isEmpty(deviceId)) {
                                                String androidId = Settings.Secure.getString(helper.context.getContentResolver(),
                                                        "android_id");
                                                deviceId = helper.getSetting(SdkUtils.md5Hex(("com.baidu" + settingImei
                                                                + (TextUtils.isEmpty(androidId) ? "" : androidId)).getBytes(),
                                                        true));
                                            }
                                            if (!TextUtils.isEmpty(deviceId)) {
                                                info = new DeviceInfo(0);
                                                info.deviceId = deviceId;
                                                info.imei = settingImei;
                                            } else {
                                                info = null;
                                            }
                                        }
                                        String imei;
                                        boolean imeiRead;
                                        // Then, with READ_EXTERNAL_STORAGE, an IMEI-based identity
                                        // through fromImei, recorded by flag 1.
                                        if (info == null && canReadExternal) {
                                            helper.flags |= 1;
                                            imei = helper.getImei("");
                                            info = DeviceHelper.fromImei(imei);
                                            imeiRead = true;
                                        } else {
                                            imei = null;
                                            imeiRead = false;
                                        }
                                        // Last resort, flag 4: an MD5 id. Below API 23 it mixes
                                        // IMEI, Android ID and a random UUID, so each new id
                                        // differs; from API 23 it depends only on the Android ID,
                                        // so it stays the same.
                                        if (info == null) {
                                            helper.flags |= 4;
                                            if (!imeiRead) {
                                                imei = helper.getImei("");
                                            }
                                            info = new DeviceInfo(0);
                                            String androidId = Settings.Secure.getString(helper.context.getContentResolver(),
                                                    "android_id");
                                            if (TextUtils.isEmpty(androidId)) {
                                                androidId = "";
                                            }
                                            info.deviceId = SdkUtils.md5Hex((Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                                                    ? imei + androidId + UUID.randomUUID().toString()
                                                    : "com.baidu" + androidId).getBytes(), true);
                                            info.imei = imei;
                                        }
                                        File savedFile = new File(helper.context.getFilesDir(), "libcuid.so");
                                        String encrypted;
                                        // The own file is written only when flag 0x10 is set or
                                        // the file doesn't exist; TextUtils.isEmpty(null) is true,
                                        // so the content is the Base64 of the JSON, and write
                                        // failures are ignored.
                                        if ((helper.flags & 0x10) == 0 && savedFile.exists()) {
                                            encrypted = null;
                                        } else {
                                            FileOutputStream stream = null;
                                            if (TextUtils.isEmpty(null)) {
                                                encrypted = DeviceHelper.toBase64(info.toJson());
                                            } else {
                                                encrypted = null;
                                            }
                                            try {
                                                stream = helper.context.openFileOutput("libcuid.so", 1);
                                                stream.write(encrypted.getBytes());
                                                stream.flush();
                                            } catch (Exception e) {
                                            } finally {
                                                if (stream != null) {
                                                    try {
                                                        stream.close();
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                        }
                                        // With WRITE_SETTINGS, the v2 setting is written when the
                                        // identity came from external storage (flag 2) or the
                                        // setting is empty.
                                        boolean canWriteSettings = helper.hasPermission("android.permission.WRITE_SETTINGS");
                                        if (canWriteSettings && ((helper.flags & 2) != 0
                                                || TextUtils.isEmpty(helper.getSetting("com.baidu.deviceid.v2")))) {
                                            if (TextUtils.isEmpty(encrypted)) {
                                                encrypted = DeviceHelper.toBase64(info.toJson());
                                            }
                                            helper.putSetting("com.baidu.deviceid.v2", encrypted);
                                        }
                                        // With WRITE_EXTERNAL_STORAGE, the ".cuid2" backup is
                                        // written when flag 8 is set or the file is missing.
                                        if (helper.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                            File backupFile = new File(Environment.getExternalStorageDirectory(),
                                                    "backups/.SystemConfig/.cuid2");
                                            if ((helper.flags & 8) != 0 || !backupFile.exists()) {
                                                DeviceHelper.writeExternalV2(TextUtils.isEmpty(encrypted) ? DeviceHelper.toBase64(info.toJson()) : encrypted);
                                            }
                                        }
                                        // The older id and IMEI settings are written when flag 1
                                        // is set or the id setting is empty.
                                        if (canWriteSettings && ((1 & helper.flags) != 0
                                                || TextUtils.isEmpty(helper.getSetting("com.baidu.deviceid")))) {
                                            helper.putSetting("com.baidu.deviceid", info.deviceId);
                                            helper.putSetting("bd_setting_i", (String) info.imei);
                                        }
                                        // The ".cuid" file is written only with a non-empty IMEI,
                                        // and then when flag 2 is set or the file is missing.
                                        if (canWriteSettings && !TextUtils.isEmpty((String) info.imei)) {
                                            File legacyFile = new File(Environment.getExternalStorageDirectory(),
                                                    "backups/.SystemConfig/.cuid");
                                            if ((helper.flags & 2) != 0 || !legacyFile.exists()) {
                                                DeviceHelper.writeExternalLegacy((String) info.imei, info.deviceId);
                                            }
                                        }
                                        // Assigned only after every write above, so the outer
                                        // check skips the block only once the whole computation
                                        // has run.
                                        DeviceHelper.cachedInfo = info;
                                        SystemClock.uptimeMillis();
                                    }
                                }
                            }
                            DeviceInfo deviceInfo = DeviceHelper.cachedInfo;
                            String storedImei = (String) deviceInfo.imei;
                            String imeiPart = TextUtils.isEmpty(storedImei) ? "0" : storedImei;
                            // cuid is the device id, a bar and the reversed IMEI, with "0" when
                            // there is none: id "abc" and IMEI "123" give "abc|321".
                            String reversedImei = new StringBuffer(imeiPart).reverse().toString();
                            String cuid = deviceInfo.deviceId + "|" + reversedImei;
                            // Seconds since the epoch, while salt uses milliseconds.
                            String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
                            request.addParam("salt", salt);
                            request.addParam("mac", mac);
                            request.addParam("cuid", cuid);
                            request.addParam("timestamp", timestamp);

                            // sign = md5(md5(appId + md5(image) + salt + cuid + mac + timestamp) + secretKey)
                            StringBuilder signBuilder = new StringBuilder();
                            // With appId "A", image MD5 "M", salt "S", cuid "C", mac "X" and
                            // timestamp "T", the sign is md5(md5("AMSCXT") + secretKey); without a
                            // valid image file the MD5 part is left out.
                            signBuilder.append(request.appId);
                            FilePart part = (FilePart) ((Map) request.files).get("image");
                            File imageFile;
                            if (part != null) {
                                imageFile = part.file;
                            } else {
                                imageFile = null;
                            }
                            if (SdkUtils.isValidFile(imageFile)) {
                                String fileMd5;
                                try {
                                    if (imageFile.isFile()) {
                                        // Streams the file through MD5 in 1 KB chunks and turns
                                        // the digest into hex with Md5Utils.toHex.
                                        FileInputStream stream = new FileInputStream(imageFile);
                                        try {
                                            MessageDigest digest = MessageDigest.getInstance("MD5");
                                            byte[] buffer = new byte[1024];
                                            while (true) {
                                                int read = stream.read(buffer);
                                                if (read == -1) {
                                                    break;
                                                }
                                                digest.update(buffer, 0, read);
                                            }
                                            fileMd5 = Md5Utils.toHex(digest.digest());
                                        } catch (NoSuchAlgorithmException | IOException e) {
                                            e.printStackTrace();
                                            fileMd5 = null;
                                        }
                                        try {
                                            stream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        fileMd5 = null;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    fileMd5 = null;
                                }
                                signBuilder.append(fileMd5);
                            }
                            request.addParam("sign",
                                    Md5Utils.md5(Md5Utils.md5(signBuilder.append(salt).append(cuid).append(mac).append(timestamp)
                                            .toString()) + request.secretKey));
                            // the temporary file is deleted once its answer is in
                            ((UploadTask) client.httpClient).send(request, result -> {
                                file.delete();
                                handler.onResult(result);
                            });
                            return;
                        }
                        // Checks before sending failed, so the temporary file is removed and
                        // requestError goes to the handler.
                        file.delete();
                        SdkUtils.notifyError(requestError, handler);
                        return;
                    }
                    // The save failed, so any partial file is removed and the error is reported as
                    // -1005.
                    file.delete();
                    errorCode = -1005;
                } else {
                    errorCode = -1003;
                }
                SdkUtils.notifyError(errorCode, handler);
                break;
        }

    }

    @Override
    public void onADReceive() {
        Log.d("ADSTATE","onADReceive");
    }

    @Override
    public void onVideoCached() {
        Log.d("ADSTATE","onVideoCached");
    }

    @Override
    public void onNoAD(AdError adError) {
        // The SDK's error message is added to the log line.
        Log.d("ADSTATE","adError"+adError.getErrorMsg());

    }

    @Override
    public void onADOpened() {
        Log.d("ADSTATE","onADOpened");
    }

    @Override
    public void onADExposure() {
        Log.d("ADSTATE","onADExposure");

    }

    @Override
    public void onADClicked() {
        Log.d("ADSTATE","onADClicked");

    }

    @Override
    public void onADLeftApplication() {
        Log.d("ADSTATE","onADLeftApplication");

    }

    @Override
    public void onADClosed() {
        Log.d("ADSTATE","onADClosed");

    }

    @Override
    public void onRenderSuccess() {
        Log.d("ADSTATE","onRenderSuccess");
        // The ad is shown only when a show is pending, the ad object exists and the SDK reports it
        // still valid; the flag is cleared only after showing.
        if (pendingAdShow && interstitialAd != null && interstitialAd.isValid()) {
            interstitialAd.show();
            pendingAdShow = false;
        }
    }

    @Override
    public void onRenderFail() {
        Log.d("ADSTATE","onRenderFail");

    }

    @Override
    public void onVideoInit() {
        Log.d("ADSTATE","onVideoInit");

    }

    @Override
    public void onVideoLoading() {
        Log.d("ADSTATE","onVideoLoading");

    }

    @Override
    public void onVideoReady(long videoDuration) {
        // Logs an empty message, unlike the other callbacks.
        Log.d("ADSTATE","");

    }

    @Override
    public void onVideoStart() {
        Log.d("ADSTATE","onVideoStart");

    }

    @Override
    public void onVideoPause() {
        Log.d("ADSTATE","onVideoPause");

    }

    @Override
    public void onVideoComplete() {
        Log.d("ADSTATE","onVideoComplete");

    }

    @Override
    public void onVideoError(AdError error) {
        Log.d("ADSTATE","onVideoError"+error.getErrorMsg());

    }

    @Override
    public void onVideoPageOpen() {
        Log.d("ADSTATE","onVideoPageOpen");

    }

    @Override
    public void onVideoPageClose() {
        Log.d("ADSTATE","onVideoPageClose");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            // Releases the interstitial's resources when the screen goes away.
            interstitialAd.destroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing on stop keeps the dialog's window from outliving a hidden activity; it is not
        // shown again on return.
        if(resultDialog!=null){
            resultDialog.dismiss();
        }
    }

}

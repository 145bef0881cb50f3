/*
 * Lets the user take a photo or pick one from the gallery, shrinks it, and uploads it with a
 * source and target language code for image translation. Results are shown in a resizable dialog.
 * onCreate reads the language codes and engine choice from preferences, and onPause and
 * onBackPressed write them back. The swap button and language picker results change fromCode and
 * targetCode, which the upload reads. A camera or gallery result goes through compressBitmap into
 * recognizeImage, which sends a signed multipart request on a shared background pool when the
 * engine value is 1, while the Handler turns JSON messages into result text for the dialog.
 */
package com.zalnotor.translate.ui.act;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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

import common.app.core.net.config.ConfigLoader;
import common.app.translate.crypto.CipherUtil;
import common.app.translate.data.config.LoadConfigObserver;
import common.app.translate.dialog.ResultDialog;
import common.app.translate.listener.LanguageChangeListener;
import common.app.translate.listener.ResultDialogListener;
import common.language.LanguageCodeMapper;
import common.sdk.translate.api.TranslateCallback;
import common.sdk.translate.api.client.TranslateApi;
import common.sdk.translate.api.device.DeviceInfo;
import common.sdk.translate.api.device.DeviceInfoProvider;
import common.sdk.translate.api.hash.HashUtil;
import common.sdk.translate.api.http.FilePart;
import common.sdk.translate.api.image.ImageResponseHandler;
import common.sdk.translate.api.image.TranslateClient;
import common.sdk.translate.api.image.TranslateRequest;
import common.sdk.translate.api.image.Translator;
import common.sdk.translate.api.task.ApiTask;
import common.sdk.translate.api.task.Dispatcher;
import common.sdk.translate.api.task.DispatcherHolder;
import common.util.app.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalnotor.translate.R;
import com.zalnotor.translate.data.LanEntity;
import com.zalnotor.translate.data.LanguageChangedBus;
import com.zalnotor.translate.data.LanguageSelect;
import com.zalnotor.translate.data.TencentImageResult;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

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
import java.util.concurrent.Executors;

/**
 * The activity is its own listener three times: for both LanguageSelect helpers created in
 * onCreate, for the interstitial ad created there, and, once a video ad arrives, for that ad's
 * media events.
 */
public class PhotoTranslateActivity extends AppCompatActivity implements LanguageChangeListener, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    @BindView(R.id.iv_back)
    public ImageView backImage;

    @BindView(R.id.tv_lang_from)
    public TextView sourceLanguageTv;

    @BindView(R.id.tv_lang_to)
    public TextView targetLanguageTv;

    @BindView(R.id.ib_photo)
    public ImageButton goPhoto;

    @BindView(R.id.flyt_loading)
    public FrameLayout layoutLoading;

    /**
     * Set by takePhoto before the camera starts, because the camera result (request 1) reads the
     * EXIF from this path while decoding the pixels from photoUri.
     */
    public String photoPath;
    /**
     * The camera writes to this Uri; the gallery result (request 2) overwrites it with the picked
     * image's Uri.
     */
    public Uri photoUri;
    /**
     * Source and target language codes as stored in preferences, with defaults "zh" and "en"; they
     * are mapped by LanguageCodeMapper.convert only at upload time.
     */
    public String fromCode;
    public String targetCode;
    public LanguageSelect sourceLanguage;
    public LanguageSelect targetLanguage;
    /**
     * Engine choice read from preferences with default 2; recognizeImage uploads only when it is
     * 1.
     */
    public int defaultEngine;
    /**
     * Set by the swap button or by a language picker result that returns a LanEntity; on back
     * press it decides whether a LanguageChangedBus event is posted.
     */
    public boolean languageChanged;


    /**
     * Built once in onCreate; the upload reads its appId, secretKey, cacheDir and api, so every
     * request from this activity instance uses the same credential pair.
     */
    public Translator translator;

    public UnifiedInterstitialAD interstitialAd;
    /**
     * When true at onADReceive the ad is shown at once and the flag is cleared; onPause also
     * clears it.
     */
    public boolean adShowPending = false;
    public String adPosId = "YOUR_AD_POS_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translate_photo);
        ButterKnife.bind(this);
        // Restored before anything else so a camera result delivered to a re-created activity can
        // still open photoUri and read EXIF from photoPath.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
            photoPath = savedInstanceState.getString("photoPath");
        }
        // These preference keys are the same ones written in onPause and onBackPressed, so the
        // last choice survives across launches.
        fromCode = AppUtils.getString(this, "from_code", "zh");
        targetCode = AppUtils.getString(this, "target_code", "en");
        defaultEngine = AppUtils.getInt(this, "default_engine", 2);
        languageChanged = false;

        // The numbers 1 and 2 mark source and target; passing this as listener routes their
        // changes to onSourceLanguageChanged and onTargetLanguageChanged.
        sourceLanguage = new LanguageSelect(this, 1, fromCode, this);
        targetLanguage = new LanguageSelect(this, 2, targetCode, this);

        sourceLanguageTv.setText(sourceLanguage.getName());
        targetLanguageTv.setText(targetLanguage.getName());


        // keyIndex is 0 to 3, so each launch picks one of four credential pairs based on the clock.
        long keyIndex = System.currentTimeMillis() % 4;
        // For example, a clock value of 1234567 ms gives 1234567 % 4 = 3, so the last branch
        // supplies the pair.
        String appId;
        String secret;
        if (keyIndex == 0) {
            appId = "YOUR_BAIDU_APP_ID_1";
            String encrypted = "CA02442849A77E515B5742249CAA484103FFEBE04EC415C16C8D2D2225E0EA59";
            // Each secret is hex-decoded, decrypted by CipherUtil and turned into a String with
            // the platform default charset; only the decrypted value reaches the translator.
            secret = new String(CipherUtil.decrypt(AppUtils.decodeHex(encrypted), "YOUR_CIPHER_KEY"));
        } else if (keyIndex == 1) {
            appId = "YOUR_BAIDU_APP_ID_2";
            String encrypted = "6329ADDD74A3433C64DF58B098287CFCD69034DA420EA6D9D0C730EE95EE3E3F";
            secret = new String(CipherUtil.decrypt(AppUtils.decodeHex(encrypted), "YOUR_CIPHER_KEY"));
        } else if (keyIndex == 2) {
            appId = "YOUR_BAIDU_APP_ID_3";
            String encrypted = "D99DAEF4375CFBE9EA95D7970C515D1CAEE4403EA82ECE21D6B628BF381E1CB3";
            secret = new String(CipherUtil.decrypt(AppUtils.decodeHex(encrypted), "YOUR_CIPHER_KEY"));
        } else {
            appId = "YOUR_BAIDU_APP_ID_4";
            String encrypted = "EDE5E1FE8D69AAF64B7F47CAA1E5FE653686469EDC05FCDB50BCCB039CEAAE08";
            secret = new String(CipherUtil.decrypt(AppUtils.decodeHex(encrypted), "YOUR_CIPHER_KEY"));
        }

        // The pair chosen above is fixed for this activity instance until it is re-created.
        translator = AppUtils.createTranslator(this, appId, secret);

        // Passing this as listener makes onADReceive, onNoAD and the other ad callbacks below fire
        // on this activity.
        interstitialAd = new UnifiedInterstitialAD(this, adPosId, this);

        // Video ads autoplay muted with policy 0, and the duration bounds of 3 and 120 are applied
        // before loading.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(0)
                .build();
        interstitialAd.setVideoOption(option);
        interstitialAd.setMinVideoDuration(3);
        interstitialAd.setMaxVideoDuration(120);
        // The ad configuration is fetched on the io scheduler and delivered to LoadConfigObserver
        // on the main thread, which receives this activity.
        ConfigLoader.getInstance().load("orange_translate/config_ad3.json").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadConfigObserver(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The preference writes still run after super.onBackPressed, so the current codes and
        // engine are saved on this path as well as in onPause.
        super.onBackPressed();
        AppUtils.putString(this, "from_code", fromCode);
        AppUtils.putString(this, "target_code", targetCode);
        AppUtils.putInt(this, "default_engine", defaultEngine);
        // Other screens are notified only when a language actually changed here, either by swap or
        // by a picker result.
        if (languageChanged) {
            EventBus.getDefault().post(new LanguageChangedBus(true));
        }
    }

    @Override
    public void onPause() {
        // Saving on every pause keeps the preferences current even when the activity is killed
        // without a back press.
        AppUtils.putString(this, "from_code", fromCode);
        AppUtils.putString(this, "target_code", targetCode);
        AppUtils.putInt(this, "default_engine", defaultEngine);
        super.onPause();
        // An ad that arrives while paused is therefore not shown automatically.
        adShowPending = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so a camera result still finds the photo when the activity was re-created meanwhile.
        outState.putParcelable("photoUri", photoUri);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was interrupted and counts as denied.
        boolean result = grantResults.length > 0;
        // One denial is enough: for example grantResults of granted then denied gives false and
        // shows the toast.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                result = false;
                break;
            }
        }
        if (result) {
            // These codes match the ones onViewClicked passes to checkPermissions: 1001 resumes
            // the camera and 1002 resumes the gallery.
            switch (requestCode) {
                case 1002:
                    pickImage();
                    break;
                case 1001:
                    takePhoto();
                    break;
                default:
                    break;
            }
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.txt_permission_required));
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ib_photo, 2131230899, R.id.btn_back, R.id.ib_exchange, R.id.tv_lang_from, R.id.tv_lang_to})
    public void onViewClicked(View v) {
        // On API levels below M there is no runtime check, so the action starts directly.
        switch (v.getId()) {
            case R.id.ib_photo:
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                        !checkPermissions(1001)) {
                    return;
                }
                takePhoto();
                break;
            // This view id goes through permission request 1002 and then opens the gallery.
            case 2131230899:
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                        !checkPermissions(1002)) {
                    return;
                }
                pickImage();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            // The picker receives the current code and a flag; its result returns with request
            // 1001, which onActivityResult handles apart from the permission code of the same
            // number.
            case R.id.tv_lang_from:
                Intent pickFromIntent = new Intent(this, SelectLanguageActivity.class);
                pickFromIntent.putExtra("flag", "from_convert");
                pickFromIntent.putExtra("code", fromCode);
                startActivityForResult(pickFromIntent, 1001);
                break;
            case R.id.tv_lang_to:
                Intent pickToIntent = new Intent(this, SelectLanguageActivity.class);
                pickToIntent.putExtra("flag", "from_chart");
                pickToIntent.putExtra("code", targetCode);
                startActivityForResult(pickToIntent, 1002);
                break;
            // The labels are not set here directly; they change through the LanguageSelect
            // listener callbacks.
            case R.id.ib_exchange:
                String temp = fromCode;
                fromCode = targetCode;
                targetCode = temp;

                sourceLanguage.setLanguage(fromCode);
                targetLanguage.setLanguage(targetCode);
                languageChanged = true;
                break;
        }
    }

    @Override
    public void onSourceLanguageChanged(String code) {
        sourceLanguageTv.setText(sourceLanguage.getName());
    }

    @Override
    public void onTargetLanguageChanged(String code) {
        targetLanguageTv.setText(targetLanguage.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results skip every case, but super.onActivityResult is always called
        // at the end.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Gallery result: the picked image is decoded, shrunk, shown and sent for
                // recognition; any exception is only printed, so recognition never starts on
                // failure.
                case 2:
                    try {
                        photoUri = data.getData();
                        if (photoUri != null) {
                            Bitmap bitmap;
                            try (InputStream stream = getContentResolver().openInputStream(photoUri)) {
                                bitmap = BitmapFactory.decodeStream(stream);
                            }
                            bitmap = compressBitmap(bitmap);
                            backImage.setImageBitmap(bitmap);
                            recognizeImage(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Camera result: pixels come from photoUri, rotation comes from the EXIF of the
                // file at photoPath, and both were set by takePhoto.
                case 1:
                    try {
                        Bitmap bitmap;
                        try (InputStream stream = getContentResolver().openInputStream(photoUri)) {
                            bitmap = BitmapFactory.decodeStream(stream);
                        }
                        //旋转
                        int angle = 0;
                        String path = photoPath;
                        try {
                            //从指定路径下读取图片，并获取其EXIF信息
                            ExifInterface exifInterface = new ExifInterface(path);
                            //获取图片的旋转信息
                            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            // Only the three plain rotations are mapped; any other orientation
                            // value, or an EXIF read failure, leaves angle at 0.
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
                                default:
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Shrinking before rotating means the rotation matrix is applied to the
                        // smaller bitmap.
                        bitmap = compressBitmap(bitmap);
                        //旋转图片
                        if (Math.abs(angle) > 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(angle);
                            System.out.println("angle2=" + angle);
                            //创建旋转后的图片
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                        // The rotated bitmap is both sent and displayed, so the upload matches
                        // what the user sees.
                        recognizeImage(bitmap);
                        backImage.setImageBitmap(bitmap);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The bitmap from the "data" extra is only displayed; this case sends nothing for
                // recognition.
                case 3:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bmp = extras.getParcelable("data");
                        backImage.setImageBitmap(bmp);
                    }
                    break;
                case 1001:
                    // The code is updated only when non-empty, and the helper and label only when
                    // a LanEntity came back, so the two can be updated independently.
                    String code = (String) data.getSerializableExtra("code");
                    if (!TextUtils.isEmpty(code)) {
                        fromCode = code;
                    }
                    LanEntity sourceLanEntity = (LanEntity) data.getSerializableExtra("data");
                    if (sourceLanEntity != null) {
                        sourceLanguage.setLanguage(sourceLanEntity);
                        sourceLanguageTv.setText(sourceLanEntity.getName(this));
                        languageChanged = true;
                    }
                    break;
                case 1002:
                    String code1 = (String) data.getSerializableExtra("code");
                    if (!TextUtils.isEmpty(code1)) {
                        targetCode = code1;
                    }
                    LanEntity targetLanEntity = (LanEntity) data.getSerializableExtra("data");
                    if (targetLanEntity != null) {
                        targetLanguage.setLanguage(targetLanEntity);
                        targetLanguageTv.setText(targetLanEntity.getName(this));
                        languageChanged = true;
                    }
                    break;
                default:
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final boolean checkPermissions(int requestCode) {
        List<String> requestPermissions = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(Manifest.permission.CAMERA);
        }
        if (requestPermissions.size() == 0) {
            return true;
        }
        String[] permissions = new String[requestPermissions.size()];
        requestPermissions.toArray(permissions);
        requestPermissions(permissions, requestCode);
        return false;
    }

    public void pickImage() {
        // The result returns as request 2 with the picked image's Uri in getData.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        startActivityForResult(intent, 2);
    }

    public void takePhoto() {
        // The photo always goes to one fixed name, photo.jpeg, in the app's "photo" external files
        // folder, so each new shot replaces the previous file.
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoDir = getExternalFilesDir("photo");
        // If the folder is missing and cannot be created, the path becomes just the separator
        // followed by photo.jpeg.
        photoPath = (photoDir != null && (photoDir.exists() || photoDir.mkdirs()) ? photoDir.getPath() : "")
                + File.separator + "photo.jpeg";

        // From API N on, the file is shared through a FileProvider whose authority is the package
        // name plus ".my.provider"; older levels pass a plain file Uri.
        photoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this,
                getApplicationContext().getPackageName() + ".my.provider", new File(photoPath)) :
                Uri.fromFile(new File(photoPath));

        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(captureIntent, 1);
    }

    public final void recognizeImage(Bitmap bitmap) {
        // The loading overlay is shown before sending; the Handler hides it when a message
        // arrives.
        if (View.GONE == layoutLoading.getVisibility()) {
            layoutLoading.setVisibility(View.VISIBLE);
        }
        // For any other engine value nothing is sent from this method.
        if (defaultEngine == 1) {
            recognizeImageByBaiduApi(bitmap);
        }
    }

    private void recognizeImageByBaiduApi(Bitmap bitmap) {
        // Maps the language codes, saves the bitmap as a temporary JPEG and validates the file. It
        // then adds salt, mac, cuid, timestamp and a sign to the request and submits it to the
        // shared dispatcher. Failures are reported through AppUtils.notifyError with -1003 for a
        // missing or recycled bitmap, -1005 for a failed save, -1001 without an api, -1002 for a
        // missing file and -1004 for an oversized one.
        Translator client = translator;
        String from = LanguageCodeMapper.convert(fromCode);
        String to = LanguageCodeMapper.convert(targetCode);
        TranslateCallback callback = new TranslateCallback() {};
        if (bitmap == null || bitmap.isRecycled()) {
            AppUtils.notifyError(-1003, callback);
            return;
        }
        // the bitmap is written to a temporary file that is uploaded
        final File file = new File(client.cacheDir, "" + System.currentTimeMillis());
        // saved becomes true once compress returns without throwing; the boolean that compress
        // returns is not checked.
        boolean saved = false;
        // If the cache folder can neither be found nor created, saved stays false and the method
        // ends with -1005.
        if (file.getParentFile().exists() || file.getParentFile().mkdirs()) {
            FileOutputStream stream = null;
            try {
                try {
                    stream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
                    saved = true;
                } catch (Exception e) {
                    saved = false;
                }
                if (saved) {
                    try {
                        stream.flush();
                    } catch (Exception e) {
                        // a failed flush still counts as saved
                    }
                }
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }
        }
        // Any partly written file is removed before the error is reported.
        if (!saved) {
            file.delete();
            AppUtils.notifyError(-1005, callback);
            return;
        }
        TranslateRequest request = new TranslateRequest(client.appId, client.secretKey);
        int errorCode;
        if (client.api == null) {
            errorCode = -1001;
        } else if (!AppUtils.fileExists(file)) {
            errorCode = -1002;
        } else if ((!AppUtils.fileExists(file) ? 0L : file.length()) >= 52428800L) {
            // files of 50 MB or more are rejected
            errorCode = -1004;
        } else {
            // The cache file name has no extension, so the ".png" test fails and the part is sent
            // as image/jpeg.
            String mimeType = file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
            if (!TextUtils.isEmpty("image")) {
                request.files.put("image", new FilePart(file, mimeType, file.getName()));
            }
            request.put("from", from);
            request.put("to", to);
            // salt is in milliseconds and timestamp is in seconds; for example, 5000 ms gives salt
            // "5000" and timestamp "5".
            String salt = String.valueOf(System.currentTimeMillis());
            WifiManager wifiManager = (WifiManager) AppUtils.appContext.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            String mac = "02:00:00:00:00:00";
            WifiInfo connectionInfo;
            String macAddress;
            // The Wi-Fi address is used only if the manager, connection info and address all exist
            // and the address differs from the default value above; otherwise the network
            // interfaces are searched.
            if (wifiManager != null && (connectionInfo = wifiManager.getConnectionInfo()) != null
                    && !TextUtils.isEmpty(macAddress = connectionInfo.getMacAddress())
                    && !"02:00:00:00:00:00".equals(macAddress)) {
                mac = macAddress.toUpperCase();
            } else {
                // fall back to the hardware address of the wlan0 interface
                try {
                    // Each byte of the wlan0 address is written as two uppercase hex digits and a
                    // colon, and the last colon is removed, so bytes 0x0A and 0x1B become "0A:1B".
                    for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        if (ni.getName().equalsIgnoreCase("wlan0")) {
                            byte[] hardwareAddress = ni.getHardwareAddress();
                            // A null hardware address ends the search and keeps the default.
                            if (hardwareAddress == null) {
                                break;
                            }
                            StringBuilder macBuilder = new StringBuilder();
                            for (byte part : hardwareAddress) {
                                macBuilder.append(String.format("%02X:", part));
                            }
                            if (macBuilder.length() > 0) {
                                macBuilder.deleteCharAt(macBuilder.length() - 1);
                                mac = macBuilder.toString().toUpperCase();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // keep the default address
                }
            }
            DeviceInfo deviceInfo = DeviceInfoProvider.get(AppUtils.appContext);
            String hardwareId = deviceInfo.hardwareId;
            // A missing hardware id becomes "0"; otherwise it is reversed, so "abc123" becomes
            // "321cba" and cuid is the device id, a bar, and that reversed text.
            String reversedId = new StringBuffer(TextUtils.isEmpty(hardwareId) ? "0" : hardwareId).reverse().toString();
            String cuid = deviceInfo.deviceId + "|" + reversedId;
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
            request.put("salt", salt);
            request.put("mac", mac);
            request.put("cuid", cuid);
            request.put("timestamp", timestamp);

            // sign = hash(hash(appId + file hash + salt + cuid + mac + timestamp) + secret)
            StringBuilder signBuilder = new StringBuilder();
            signBuilder.append(request.appId);
            // The image part is read back from the request, so the hash covers exactly the file
            // that will be uploaded.
            FilePart imagePart = (FilePart) request.files.get("image");
            File imageFile = imagePart != null ? imagePart.file : null;
            if (AppUtils.fileExists(imageFile)) {
                String fileHash;
                try {
                    if (imageFile.isFile()) {
                        FileInputStream input = new FileInputStream(imageFile);
                        try {
                            // The MD5 digest is fed in 1024-byte chunks and converted with
                            // HashUtil.toHex; if reading fails, fileHash is null and StringBuilder
                            // appends the text null in its place.
                            MessageDigest digest = MessageDigest.getInstance("MD5");
                            byte[] buffer = new byte[1024];
                            int read;
                            while ((read = input.read(buffer)) != -1) {
                                digest.update(buffer, 0, read);
                            }
                            fileHash = HashUtil.toHex(digest.digest());
                        } catch (NoSuchAlgorithmException | IOException e) {
                            e.printStackTrace();
                            fileHash = null;
                        }
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        fileHash = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    fileHash = null;
                }
                signBuilder.append(fileHash);
            }
            // The inner hash covers appId, file hash, salt, cuid, mac and timestamp in that order,
            // and the secret is appended only before the outer hash.
            request.put("sign", HashUtil.hash(HashUtil.hash(signBuilder.append(salt).append(cuid)
                    .append(mac).append(timestamp).toString()) + request.secretKey));
            TranslateApi api = client.api;
            TranslateClient translateClient = (TranslateClient) api;
            // The parsed response goes to the callback through this handler, which is given the
            // api cast to TranslateClient.
            ImageResponseHandler responseHandler = new ImageResponseHandler(translateClient, callback);
            Dispatcher dispatcher = DispatcherHolder.instance;
            String url = "https://fanyi-api.baidu.com/" + "api/trans/sdk/picture";
            final ApiTask task = new ApiTask(url, request, responseHandler);
            // The shared dispatcher's executor is created lazily on first use, and every later
            // task goes to that same pool. The temporary file is deleted once the task has run.
            if (dispatcher.executor == null) {
                dispatcher.executor = Executors.newCachedThreadPool();
            }
            dispatcher.executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        file.delete();
                    }
                }
            });
            // Returning here skips the delete below; on this path the file is removed by the
            // submitted task.
            return;
        }
        // Only the three validation branches reach this point, so the unsent file is deleted and
        // the matching error code is reported.
        file.delete();
        AppUtils.notifyError(errorCode, callback);
    }

    /**
     * Created in the constructor with the no-argument Handler, so it is bound to the Looper of the
     * thread that constructs the activity.
     */
    public Handler handler;

    public PhotoTranslateActivity() {
        Executors.newSingleThreadExecutor();
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Every message hides the loading overlay, whatever its what value.
                if (View.GONE != layoutLoading.getVisibility()) {
                    layoutLoading.setVisibility(View.GONE);
                }
                // Only what == 1 is handled, and its obj must be the JSON result text.
                if (msg.what == 1) {
                    String result = (String) msg.obj;
                    try {
                        Gson gson = new Gson();
                        TencentImageResult imageResult = gson.fromJson(result, TencentImageResult.class);
                        // Gson returns null for empty input, which shows the no-record image along
                        // with the toast.
                        if (imageResult != null) {
                            TencentImageResult.ImageRecordBean record = imageResult.getImageRecord();
                            if (record != null) {
                                showImageRecord(PhotoTranslateActivity.this, record);
                            } else {
                                AppUtils.showToast(PhotoTranslateActivity.this,
                                        getResources().getString(R.string.txt_no_result));
                            }

                        } else {
                            backImage.setImageResource(R.mipmap.no_record);
                            AppUtils.showToast(PhotoTranslateActivity.this,
                                    getResources().getString(R.string.txt_no_result));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(PhotoTranslateActivity.this,
                                getResources().getString(R.string.txt_no_result));
                    }

                }
            }
        };
    }

    /**
     * Created on first use in showResultDialog, reused for every later result, and dismissed in
     * onStop.
     */
    public ResultDialog resultDialog;

    public static void showImageRecord(PhotoTranslateActivity activity, TencentImageResult.ImageRecordBean record) {
        // A null record, null value list or empty list all end with the no-result toast.
        if (record == null || record.getValue() == null || record.getValue().size() == 0) {
            AppUtils.showToast(activity, activity.getResources().getString(R.string.txt_no_result));
            return;
        }
        List<TencentImageResult.ImageRecordBean.ValueBean> resultList = record.getValue();
        // Two passes over the same list give matching line orders; for example, two entries give
        // "a\nb\n" for the sources and "x\ny\n" for the targets.
        StringBuilder builder = new StringBuilder();
        for (TencentImageResult.ImageRecordBean.ValueBean res :
                resultList) {
            builder.append(res.getSourceText()).append("\n");
        }
        String source = builder.toString();
        builder.setLength(0);
        for (TencentImageResult.ImageRecordBean.ValueBean res :
                resultList) {
            builder.append(res.getTargetText()).append("\n");
        }
        String target = builder.toString();
        activity.showResultDialog(source, target);
    }

    public final void showResultDialog(String source, String target) {
        // The dialog is reused, so its text fields and views are overwritten with each new result.
        if (resultDialog == null) {
            resultDialog = new ResultDialog(this);
        }
        ResultDialog dialog = resultDialog;
        dialog.sourceText = source;
        dialog.targetText = target;
        dialog.sourceTextView.setText(TextUtils.isEmpty(source) ? "" : source);
        dialog.targetTextView.setText(TextUtils.isEmpty(target) ? "" : target);
        // A fresh listener is attached on every call.
        resultDialog.listener = new ResultDialogListener() {

        };
        Window window = resultDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // For example, a 1080 × 2340 display gives a 864 × 1638 dialog window.
            lp.width = (int) (dm.widthPixels * 0.8);
            lp.height = (int) (dm.heightPixels * 0.7);
            window.setAttributes(lp);
        }
        resultDialog.show();
    }

    public static Bitmap compressBitmap(Bitmap image) {
        // Runs three stages: re-encode at quality 80 if the full-quality JPEG exceeds 1024 KB,
        // downsample so the longer side approaches 512, then lower the quality until the JPEG is
        // at most 100 KB. The final bytes are decoded again, so the returned bitmap carries the
        // quality loss.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // The size is compared in whole kilobytes, so 1,100,000 bytes counts as 1074 KB and
        // triggers the re-encode at 80.
        if (baos.toByteArray().length / 1024 > 1024) {//判断如果图片大于1M,进行压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 80, baos);//把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了inJustDecodeBounds就为 true就可以只计算图片的大小，而不是实例化一个对象到内存中，
        // 这时就能得到bitmap的宽，高
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and returns
        // no pixels.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 512f;//这里设置高度为512f
        float ww = 512f;//这里设置宽度为512f

        //缩放。因为是固定比例，所以只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放 如果行 就是1 如果 >的话 缩放比例 比如 be=2 就是1/2的原值
        // Only the longer side decides the scale. For example 2048x1024 gives be = 4, roughly
        // quartering each side. A square image is scaled by its width.
        if (w >= h && w > ww) {
            //如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            //如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        // BitmapFactory rounds inSampleSize down to a power of two, so 4000 × 3000 gives be = 7,
        // which decodes with 4 as about 1000 × 750.
        newOpts.inSampleSize = be;//设置缩放比例
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        //压缩好比例大小后再进行质量压缩
        baos = new ByteArrayOutputStream();
        // The first encode is at 100, and the loop below starts at 90 only if that result exceeds
        // 100 KB.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 90;
        // Quality steps down 90, 80, 70 and so on until the encoded size is 100 KB or less, or
        // quality 0 has been tried.
        while (baos.toByteArray().length / 1024 > 100 && quality >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decoding the final bytes with default options returns a new bitmap at the reduced size
        // and quality.
        bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    @Override
    public void onADReceive() {
        Log.d("ADSTATE", "onADReceive");
        // Only ads of pattern type 2 get this activity as media listener, so the video callbacks
        // below fire only for those.
        if (2 == interstitialAd.getAdPatternType()) {
            interstitialAd.setMediaListener(this);
        }
        // The ad is shown here only if a show was requested before it arrived.
        if (adShowPending) {
            interstitialAd.show();
            adShowPending = false;
        }
    }

    @Override
    public void onVideoCached() {
        Log.d("ADSTATE", "onVideoCached");
    }

    @Override
    public void onNoAD(AdError adError) {
        // A failed load is only logged; no retry is made.
        Log.d("ADSTATE", "adError" + adError.getErrorMsg());
    }

    @Override
    public void onADOpened() {
        Log.d("ADSTATE", "onADOpened");
    }

    @Override
    public void onADExposure() {
        Log.d("ADSTATE", "onADExposure");
    }

    @Override
    public void onADClicked() {
        Log.d("ADSTATE", "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        Log.d("ADSTATE", "onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        Log.d("ADSTATE", "onADClosed");
    }

    @Override
    public void onVideoInit() {
        Log.d("ADSTATE", "onVideoInit");
    }

    @Override
    public void onVideoLoading() {
        Log.d("ADSTATE", "onVideoLoading");
    }

    @Override
    public void onVideoReady(long l) {
        Log.d("ADSTATE", "");
    }

    @Override
    public void onVideoStart() {
        Log.d("ADSTATE", "onVideoStart");
    }

    @Override
    public void onVideoPause() {
        Log.d("ADSTATE", "onVideoPause");
    }

    @Override
    public void onVideoComplete() {
        Log.d("ADSTATE", "onVideoComplete");
    }

    @Override
    public void onVideoError(AdError adError) {
        Log.d("ADSTATE", "onVideoError" + adError.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen() {
        Log.d("ADSTATE", "onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose() {
        Log.d("ADSTATE", "onVideoPageClose");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad object is released along with the activity.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A dialog left open is dismissed when the activity stops, and the next result reuses the
        // same instance.
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
    }
}

package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sdk.SdkUtils;

/**
 * Finds and keeps this device's id record (a DeviceInfo) for the picture translation API: in the
 * app's files, in the system settings and in a backup file on external storage. The stored record
 * is the DeviceInfo JSON in Base64.
 */
public class DeviceHelper {
    public static final String TAG = "DeviceId";

    public static DeviceInfo cachedInfo;

    public final Context context;
    public int flags;

    public DeviceHelper(Context context) {
        this.context = context;
    }

    /**
     * The receivers of intent, highest priority and this app first; an entry is selected when its
     * signature matches this app's, or when no match is asked for.
     */
    public List<AppEntry> queryReceivers(Intent intent, boolean matchSignature) {
        PackageManager pm = context.getPackageManager();
        List<AppEntry> entries = new ArrayList<>();
        for (ResolveInfo info : pm.queryBroadcastReceivers(intent, 0)) {
            AppEntry entry = new AppEntry();
            entry.appInfo = info.activityInfo.applicationInfo;
            entry.priority = info.priority;
            entry.pinned = context.getPackageName().equals(entry.appInfo.packageName);
            entry.selected = !matchSignature || entry.pinned
                    || pm.checkSignatures(context.getPackageName(), entry.appInfo.packageName) == PackageManager.SIGNATURE_MATCH;
            entries.add(entry);
        }
        Collections.sort(entries, new AppInfoComparator(this));
        return entries;
    }

    public String getImei(String defValue) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return TextUtils.isEmpty(imei) ? defValue : imei;
        } catch (Exception e) {
            return defValue;
        }
    }

    public String getSetting(String key) {
        try {
            return Settings.System.getString(context.getContentResolver(), key);
        } catch (Exception e) {
            return null;
        }
    }

    public void putSetting(String key, String value) {
        try {
            Settings.System.putString(context.getContentResolver(), key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasPermission(String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String toBase64(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Null for null or for text that is not a stored record. */
    public static String fromBase64(String text) {
        try {
            return text == null ? null : new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static File backupFile(String name) {
        return new File(Environment.getExternalStorageDirectory(), "backups/.SystemConfig/" + name);
    }

    public static DeviceInfo readExternal() {
        return DeviceInfo.fromJson(fromBase64(readFile(backupFile(".cuid2"))));
    }

    /** A record whose id is derived from the IMEI; null without one. */
    public static DeviceInfo fromImei(String imei) {
        if (TextUtils.isEmpty(imei)) {
            return null;
        }
        DeviceInfo info = new DeviceInfo(0);
        info.deviceId = SdkUtils.md5Hex(("com.baidu" + imei).getBytes(), true);
        info.imei = imei;
        return info;
    }

    public static void writeExternalV2(String encrypted) {
        writeFile(backupFile(".cuid2"), encrypted);
    }

    public static void writeExternalLegacy(String imei, String deviceId) {
        writeFile(backupFile(".cuid"), toBase64(imei + "=" + deviceId));
    }

    public static void writeFile(File file, String text) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

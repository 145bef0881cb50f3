// Stand-in for the Baidu device-id helper, which is not served: a stable id for this device made
// from its ANDROID_ID, and an empty IMEI (there is no phone here).
package com.baidu.android.common.util;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

public class DeviceId {

    public static String getCUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(("com.baidu" + androidId).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb + "|0";
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String getIMEI(Context context) {
        return "";
    }
}

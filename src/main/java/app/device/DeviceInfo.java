/*
 * Holds a device identifier, an IMEI value and a version number, and converts them to and from a
 * JSON object with the keys deviceid, imei and ver. fromJson returns null rather than throwing for
 * empty, malformed or incomplete input, and toJson returns null if building the JSON fails.
 * getMacAddress is a separate static lookup that reads the Wi-Fi connection first and scans
 * network interfaces only when that gives no usable address.
 */
package app.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    /**
     * 设备唯一标识
     */
    public String deviceId;

    /**
     * IMEI号
     */
    public Object imei;

    /**
     * 版本号
     */
    public int version;

    /**
     * Any mode other than 1 sets version to 2; mode 1 leaves it at 0 until a caller assigns it.
     */
    public DeviceInfo(int mode) {
        if (mode != 1) {
            version = 2;
        }
    }

    public static DeviceInfo fromJson(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString and getInt throw JSONException when a key is missing or ver is not
            // numeric, and the catch below turns that into a null result.
            String deviceId = jsonObject.getString("deviceid");
            String imei = jsonObject.getString("imei");
            int version = jsonObject.getInt("ver");
            if (!TextUtils.isEmpty(deviceId) && imei != null) {
                // The constructor's version of 2 is only temporary, because the parsed ver
                // overwrites it two lines down.
                DeviceInfo deviceInfo = new DeviceInfo(0);
                deviceInfo.deviceId = deviceId;
                deviceInfo.imei = imei;
                deviceInfo.version = version;
                return deviceInfo;
            }
        } catch (JSONException e) {
        }
        return null;
    }

    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceid", deviceId);
            // imei is cast to String here, so it must hold a String or null when serialising.
            jsonObject.put("imei", (String) imei);
            jsonObject.put("ver", version);
            return jsonObject.toString();
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * The wifi MAC address, falling back to the wlan0 interface; "02:00:00:00:00:00" when neither
     * gives one.
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        String mac = "02:00:00:00:00:00";
        WifiInfo connectionInfo;
        String macAddress;
        // The Wi-Fi value is used only when it is present and differs from the default address; it
        // is upper-cased to match the format the fallback builds.
        if (wifiManager != null
                && (connectionInfo = wifiManager.getConnectionInfo()) != null
                && !TextUtils.isEmpty(macAddress = connectionInfo.getMacAddress())
                && !"02:00:00:00:00:00".equals(macAddress)) {
            mac = macAddress.toUpperCase();
        } else {
            // Any exception while listing interfaces is swallowed, and the default address is
            // returned.
            try {
                // Only the interface named wlan0, in any letter case, is examined. A null hardware
                // address ends the search, while an empty one lets the loop go on.
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] hardwareAddress = networkInterface.getHardwareAddress();
                        if (hardwareAddress == null) {
                            break;
                        }
                        StringBuilder macBuilder = new StringBuilder();
                        int length = hardwareAddress.length;
                        for (int i = 0; i < length; i++) {
                            // Each byte becomes two hex digits and a colon, with negative bytes
                            // shown as their unsigned value. For example, {0x02, 0xAB} becomes
                            // 02:AB:, and the last colon is removed below to give 02:AB.
                            macBuilder.append(String.format("%02X:", hardwareAddress[i]));
                        }
                        if (macBuilder.length() > 0) {
                            macBuilder.deleteCharAt(macBuilder.length() - 1);
                            mac = macBuilder.toString().toUpperCase();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return mac;
    }
}

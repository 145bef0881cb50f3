package app.device;

import android.text.TextUtils;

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

    public DeviceInfo(int mode) {
        // Any mode other than 1 sets version to 2; mode 1 leaves it at 0.
        if (mode != 1) {
            version = 2;
        }
    }

    /**
     * Needs the keys deviceid, imei and ver; an empty string, a missing key or an empty deviceid
     * gives null.
     */
    public static DeviceInfo fromJson(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String deviceId = jsonObject.getString("deviceid");
            String imei = jsonObject.getString("imei");
            int version = jsonObject.getInt("ver");
            if (!TextUtils.isEmpty(deviceId) && imei != null) {
                // Mode 0 sets version to 2, but the parsed value replaces it on the next lines.
                DeviceInfo deviceInfo = new DeviceInfo(0);
                deviceInfo.deviceId = deviceId;
                deviceInfo.imei = imei;
                deviceInfo.version = version;
                return deviceInfo;
            }
        } catch (JSONException e) {
            String tag = DeviceHelper.TAG;
        }
        return null;
    }

    /**
     * imei has to be a String or null, otherwise the cast throws; null is returned if building the
     * JSON fails.
     */
    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("imei", (String) imei);
            jsonObject.put("ver", version);
            return jsonObject.toString();
        } catch (JSONException e) {
            String tag = DeviceHelper.TAG;
        }
        return null;
    }
}

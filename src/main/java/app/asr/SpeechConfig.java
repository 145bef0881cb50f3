package app.asr;

import android.text.TextUtils;

import com.baidu.speech.utils.LogUtil;

import logging.AppLog;

/**
 * Baidu speech recognition configuration.
 */
public class SpeechConfig {

    /** Baidu ASR App ID */
    public final String appId;

    /** Baidu ASR Secret Key */
    public final String secretKey;

    /** Enabled flag, true by default */
    public boolean enabled = true;

    /** Mode value, 0 by default */
    public int mode = 0;

    /**
     * Create a new speech configuration.
     *
     * @param appId     Baidu ASR App ID
     * @param secretKey Baidu ASR Secret Key
     */
    public SpeechConfig(String appId, String secretKey) {
        // TextUtils.isEmpty treats null as empty, so both null and "" are rejected before any
        // field is set.
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("Parameter of [appId] can't be empty!");
        }
        if (TextUtils.isEmpty(secretKey)) {
            throw new IllegalArgumentException("Parameter of [secretKey] can't be empty!");
        }
        this.appId = appId;
        this.secretKey = secretKey;
        // Turn off app logging and set the SDK log level
        AppLog.enabled = false;
        // This affects the whole process: building any config switches AppLog off for every
        // caller, not just this client.
        LogUtil.setLogLevel(7);
    }
}

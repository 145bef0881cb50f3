/*
 * Turns a SpeakRequest into a signed query for the remote speech endpoint and hands it to the
 * shared TtsPlayer, which downloads, caches and plays the audio. params, assigned by
 * EngineRegistry, supplies appId, secretKey and mode, and must be set before speak. Each speak
 * first ends the current utterance as completed, then installs the caller's listener on the
 * player, so the outcome goes to the newest caller.
 */
package tts;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.common.util.DeviceId;

import java.util.HashMap;
import java.util.Map;

import app.asr.RecognizerListener;
import app.device.DeviceInfo;
import config.ApiConfig;
import digest.Md5Utils;
import request.SpeakRequest;

public class BaiduTtsEngine extends TtsEngine {
    /**
     * Bound on the first speak to the process-wide TtsPlayer.instance; null until then, so stop
     * before any speak does nothing.
     */
    public TtsPlayer ttsPlayer;

    public BaiduTtsEngine(Context context) {
        super(context);
    }

    @Override
    public void stop(boolean complete) {
        TtsPlayer current = this.ttsPlayer;
        if (current != null) {
            current.stop(complete);
        }
    }

    @Override
    public int speak(SpeakRequest speechRequest, RecognizerListener listener) {
        String to;
        TtsPlayer current = this.ttsPlayer;
        // stop(true) reports the previous utterance as successful and clears the player's url, so
        // a download still running for it drops its result.
        if (current != null) {
            current.stop(true);
        }
        if (this.ttsPlayer == null) {
            if (TtsPlayer.instance == null) {
                TtsPlayer.instance = new TtsPlayer(this.context);
            }
            this.ttsPlayer = TtsPlayer.instance;
        }
        this.ttsPlayer.listener = listener;
        String text = speechRequest.text;
        // Null or empty text is sent unchanged; otherwise every '#' and '&' becomes a space (both
        // are literal in a regex).
        if (!TextUtils.isEmpty(text)) {
            if (text.contains("#")) {
                text = text.replaceAll("#", " ");
            }
            if (text.contains("&")) {
                text = text.replaceAll("&", " ");
            }
        }
        String language = speechRequest.to;
        // When params.mode is 1, English is sent as "uk"; every other pair is sent as given.
        if (this.params.mode == 1 && "en".equals(language)) {
            to = "uk";
        } else {
            to = language;
        }
        Map<String, String> msgMap = new HashMap<>();
        msgMap.put("appid", this.params.appId);
        msgMap.put("from", speechRequest.from);
        msgMap.put("to", to);
        msgMap.put("q", text);
        msgMap.put("salt", String.valueOf(System.currentTimeMillis()));
        msgMap.put("cuid", DeviceId.getCUID(this.context));
        msgMap.put("imei", DeviceId.getIMEI(this.context));
        msgMap.put("mac", DeviceInfo.getMacAddress(this.context));
        msgMap.put("type", "2");
        // The signature covers appid, q, salt, cuid, imei, mac, type and then params.secretKey in
        // that order; changing the order changes the signature.
        msgMap.put("sign", Md5Utils.md5(this.params.appId + msgMap.get("q") + msgMap.get("salt") + msgMap.get("cuid") + msgMap.get("imei") + msgMap.get("mac") + msgMap.get("type") + this.params.secretKey));
        this.ttsPlayer.speak(ApiConfig.url("https://fanyi-api.baidu.com/api/trans/sdk/tts"), msgMap, speechRequest.id);
        // Always 0: the outcome arrives through the listener, because playback runs later, on a
        // new thread when called from the main thread.
        return 0;
    }
}

/*
 * Drives a shared speech SDK EventManager for recognition with translation. start builds a JSON
 * parameter set that includes a signed parameter block and sends asr.start, while stop and cancel
 * send their own commands. The manager and the currently registered listener live in
 * RecognizerRegistry, so only the most recently started instance receives events. onEvent routes
 * asr.partial payloads either to handleTtsResult, which extracts audio from a binary frame for the
 * scheduler, or to handleThirdParse, which extracts a JSON result for onResult. asr.finish reports
 * errors, and results and errors go through the base class, which sets finished.
 */
package app.speech;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.common.util.DeviceId;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import app.device.DeviceInfo;
import app.result.TranslateResult;
import config.ApiConfig;
import digest.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

import tts.Scheduler;

public class BaiduSpeechRecognizer extends SpeechRecognizer implements EventListener {

    public Scheduler scheduler;

    public EventManager eventManager;

    public BaiduSpeechRecognizer(Context context) {
        super(context);
        // The first instance creates the shared manager and later instances reuse it, while each
        // instance gets its own Scheduler.
        if (null == RecognizerRegistry.eventManager) {
            RecognizerRegistry.eventManager = EventManagerFactory.create(context, "asr");
        }
        eventManager = RecognizerRegistry.eventManager;
        scheduler = new Scheduler();
    }

    @Override
    public void start(String from, String to) {
        // Reset so that asr.finish can tell whether this session produced a result or an error.
        finished = false;
        HashMap params = new HashMap();
        // A pid is set only for these four source languages; any other value sends no pid at all.
        if ("zh".equals(from)) {
            params.put("pid", "836");
        } else if ("en".equals(from)) {
            params.put("pid", "838");
        } else if ("yue".equals(from)) {
            params.put("pid", "837");
        } else if ("jp".equals(from)) {
            params.put("pid", "839");
        }
        params.put("decoder-server.url", ApiConfig.url("https://speech.example/v2"));
        params.put("key", "com.example.translate");
        params.put("auth", false);
        params.put("dec-type", 1);
        params.put("decoder", 0);
        params.put("vad", "touch");
        params.put("accept-audio-volume", false);
        HashMap third = new HashMap();
        third.put("from", from);
        third.put("to", to);
        // config must be set before start, because appId and secretKey are read from it here.
        third.put("appid", config.appId);
        // The salt is the current time in milliseconds, so each start produces a different
        // signature.
        third.put("salt", String.valueOf(System.currentTimeMillis()));
        third.put("cuid", DeviceId.getCUID(context));
        third.put("imei", DeviceId.getIMEI(context));
        third.put("mac", DeviceInfo.getMacAddress(context));
        third.put("type", "2");
        // Signed string order: appid, salt, cuid, imei, mac, type, then config.secretKey. Changing
        // the order changes the signature.
        third.put("sign", Md5Utils.md5(config.appId + third.get("salt") + third.get("cuid") + third.get("imei") + third.get("mac") + third.get("type") + config.secretKey));
        JSONObject jsonObject = new JSONObject(third);
        // The signed block travels as a JSON string inside the outer parameter map.
        params.put("decoder-server.pam", jsonObject.toString());
        // Keeps this listener from being registered twice on the shared manager. The recognizer
        // that listened before is unregistered, so only the one that starts gets the events.
        if (RecognizerRegistry.listener != this) {
            if (RecognizerRegistry.listener != null) {
                eventManager.unregisterListener(RecognizerRegistry.listener);
            }
            eventManager.registerListener(this);
            RecognizerRegistry.listener = this;
        }
        JSONObject json = new JSONObject(params);
        // Registration above happens before sending, so the events from this start reach this
        // instance.
        eventManager.send("asr.start", json.toString(), null, 0, 0);
    }

    @Override
    public void stop() {
        if (null != eventManager) {
            eventManager.send("asr.stop", null, null, 0, 0);
        }
    }

    @Override
    public void cancel() {
        if (null != eventManager) {
            eventManager.send("asr.cancel", null, null, 0, 0);
        }
    }

    // 第三方结果的原始数据在 json 前带有多余内容，从每个 '{' 处尝试解析 json
    // 解析不出 json 时 thirdJson 为 null
    public final void handleThirdParse(String event, byte[] data) {
        String thirdJson = null;
        if (data != null) {
            // Decoded with the platform default charset.
            String body = new String(data);
            while (true) {
                int braceIndex = body.indexOf('{');
                if (braceIndex < 0) break;
                body = body.substring(braceIndex);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    thirdJson = jsonObject.toString();
                    break;
                } catch (Exception e) {
                    // Dropping the leading brace lets the next indexOf find the following one, and
                    // the string shrinks every round, so the loop ends. Example: for ab{x{"k":1},
                    // parsing fails at {x{"k":1} and then succeeds at the second brace.
                    body = body.substring(1);
                }
            }
        }
        TranslateResult result = null;
        // thirdJson is parsed again here because only its string form leaves the loop.
        if (!TextUtils.isEmpty(thirdJson)) {
            try {
                JSONObject jsonThird = new JSONObject(thirdJson);
                result = TranslateResult.parse(jsonThird);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (null != result && 0 == result.code) {
            onResult(result);
        } else {
            // Only code 0 counts as success. A parsed result with another code is reported with
            // that code, and no result at all is reported as 600000.
            int code = (null != result) ? result.code : 600000;
            reportError(code, "[" + event + "] Json third parse failed: \n" + thirdJson);
        }
    }

    public final void handleTtsResult(final byte[] data, final int offset, final int totalLen) {
        try {
            // 数据格式: [2 字节 json 长度][json][4 字节音频长度][音频]，长度均为小端
            short jsonLen = ByteBuffer.wrap(data, offset, 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(0);
            int jsonStart = offset + 2;
            int audioLenStart = jsonStart + jsonLen;
            int audioStart = audioLenStart + 4;
            // Example: offset 0 and jsonLen 10 put the JSON at bytes 2 to 11, the audio length at
            // 12 to 15, and the audio from byte 16. Nothing is done unless audioStart lies inside
            // data.
            if (audioStart < data.length) {
                String json = new String(data, jsonStart, jsonLen);
                int aue = new JSONObject(json).optInt("aue");
                int audioLen = ByteBuffer.wrap(data, audioLenStart, 4).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(0);
                // Audio is queued only when the JSON header's aue equals 3; every other frame is
                // dropped.
                if (aue == 3) {
                    scheduler.executor.submit(new Scheduler.AudioTask(data, audioStart, audioLen));
                }
            }
        } catch (Exception e) {
            // Any parse or buffer error in a frame is only logged, and no error reaches the
            // callback.
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int totalLen) {
        // Only asr.partial and asr.finish are handled; every other event name is ignored.
        if ("asr.partial".equals(name)) {
            try {
                JSONObject json = new JSONObject(params);
                String resultType = json.optString("result_type");
                if ("tts_result".equals(resultType)) {
                    handleTtsResult(data, offset, totalLen);
                } else if ("third_result".equals(resultType)) {
                    handleThirdParse(name, data);
                }
            } catch (JSONException e) {
                reportError(600000, "[" + name + "] Json params parse failed:\n " + params);
            }
            return;
        }
        if ("asr.finish".equals(name)) {
            try {
                JSONObject json = new JSONObject(params);
                int error = json.optInt("error");
                int subError = json.optInt("sub_error");
                // sub_error takes precedence over error, and either one is offset by 600000, so an
                // error of 3 is reported as 600003.
                if (0 != subError) {
                    reportError(subError + 600000, "[" + name + "] Recognize failed with sub_error: " + subError + "\n" + params);
                } else if (0 != error) {
                    reportError(error + 600000, "[" + name + "] Recognize failed with error: " + error + "\n" + params);
                }
                // reportError and onResult both set finished, so this fires only when neither a
                // result nor an error has been reported since start.
                if (!finished) {
                    reportError(600000, "[" + name + "] asr.finish no tts and no third: \n" + params);
                }
            } catch (JSONException e) {
                reportError(600000, "[" + name + "] Json params parse failed: \n" + params);
            }
        }
    }
}

// Stand-in for the Baidu speech SDK, which is not served: a plain stand-in for the microphone and
// the recogniser. What it "hears" is the text of the system property microphone.text (read at
// asr.start). On asr.start a worker asks the server at the params' decoder-server.url for the
// recognition and translation of that text; once asr.stop has been sent it delivers asr.partial (third_result, then tts_result when
// the answer holds audio) and asr.finish. asr.cancel drops the session.
package com.baidu.speech;

import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {

    /**
     * The name is ignored here and every call returns a recogniser, unlike the SDK, which chooses
     * the manager by this name, such as asr for recognition or wp for wake-up.
     */
    public static EventManager create(Context context, String name) {
        return new AsrManager();
    }

    static class AsrManager implements EventManager {

        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private Session session;

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public synchronized void send(String name, String params, byte[] data, int offset, int length) {
            if ("asr.start".equals(name)) {
                // A new start replaces any previous session.
                if (session != null) {
                    session.end(true);
                }
                session = new Session(params, System.getProperty("microphone.text"));
                Thread worker = new Thread(session, "asr-stand-in");
                worker.setDaemon(true);
                worker.start();
            } else if ("asr.stop".equals(name)) {
                if (session != null) {
                    session.end(false);
                }
            } else if ("asr.cancel".equals(name)) {
                if (session != null) {
                    session.end(true);
                    session = null;
                }
            }
        }

        class Session implements Runnable {

            private final String params;
            private final String heard;
            private boolean stopped;
            private boolean cancelled;

            Session(String params, String heard) {
                this.params = params;
                this.heard = heard;
            }

            synchronized void end(boolean cancel) {
                stopped = true;
                cancelled |= cancel;
                notifyAll();
            }

            @Override
            public void run() {
                JSONObject answer = recognize(params, heard);
                // Results come only after the end of speech (asr.stop).
                synchronized (this) {
                    while (!stopped) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (cancelled) {
                        return;
                    }
                }
                deliver(answer);
            }
        }

        private void deliver(JSONObject answer) {
            int error = answer.optInt("error");
            int subError = answer.optInt("sub_error");
            if (error == 0 && subError == 0) {
                JSONObject third = answer.optJSONObject("third_result");
                if (third != null) {
                    byte[] bytes = third.toString().getBytes(StandardCharsets.UTF_8);
                    emit("asr.partial", "{\"result_type\":\"third_result\"}", bytes, 0, bytes.length);
                }
                String tts = answer.optString("tts");
                if (!tts.isEmpty()) {
                    byte[] packet = ttsPacket(Base64.decode(tts, Base64.DEFAULT));
                    emit("asr.partial", "{\"result_type\":\"tts_result\"}", packet, 0, packet.length);
                }
            }
            JSONObject finish = new JSONObject();
            try {
                finish.put("error", error);
                finish.put("sub_error", subError);
                if (answer.has("error_msg")) {
                    finish.put("error_msg", answer.optString("error_msg"));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            emit("asr.finish", finish.toString(), null, 0, 0);
        }

        private void emit(String name, String params, byte[] data, int offset, int length) {
            for (EventListener listener : listeners) {
                listener.onEvent(name, params, data, offset, length);
            }
        }
    }

    // [2-byte json length][json][4-byte audio length][audio], lengths little-endian.
    static byte[] ttsPacket(byte[] audio) {
        byte[] json = "{\"aue\":3}".getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(2 + json.length + 4 + audio.length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) json.length);
        buffer.put(json);
        buffer.putInt(audio.length);
        buffer.put(audio);
        return buffer.array();
    }

    // Returns the server's answer, or an error answer when nothing was heard or the server
    // could not be reached.
    static JSONObject recognize(String paramsJson, String heard) {
        try {
            if (heard == null || heard.isEmpty()) {
                // No speech.
                return new JSONObject().put("error", 7).put("sub_error", 7001).put("error_msg", "no speech");
            }
            JSONObject params = new JSONObject(paramsJson);
            JSONObject body = new JSONObject();
            body.put("pid", params.optString("pid"));
            body.put("text", heard);
            body.put("pam", new JSONObject(params.optString("decoder-server.pam", "{}")));
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(params.getString("decoder-server.url")).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                if (conn.getResponseCode() != 200) {
                    return networkError("HTTP " + conn.getResponseCode());
                }
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        answer.write(buf, 0, n);
                    }
                }
                return new JSONObject(new String(answer.toByteArray(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                return networkError(String.valueOf(e));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static JSONObject networkError(String message) throws Exception {
        return new JSONObject().put("error", 2).put("sub_error", 2100).put("error_msg", message);
    }
}

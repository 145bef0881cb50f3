/*
 * Downloads synthesized speech over HTTP into a file cache and plays it with MediaPlayer,
 * reporting the outcome to one per-utterance TtsEngine.Listener and to any registered
 * TtsListeners. speak builds the request URL, plays a cached file directly or fetches it through a
 * temporary file, and then calls playFile, which releases any earlier MediaPlayer before starting
 * a new one. Completion arrives through CompletionListener as stop(true); failures go through
 * reportError, which tells the listener and then calls stop(false). url, downloadingUrl,
 * utteranceId and listener are shared by these paths and all cleared by stop.
 */
package tts;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.AppLog;
import net.MultipartUtils;
import net.RequestParams;
import net.UrlUtils;
import org.litepal.LitePalApplication;

public class TtsPlayer {
    /**
     * Shared player: getInstance creates it with the application context, and BaiduTtsEngine
     * creates it with its own context when still null.
     */
    public static TtsPlayer instance;
    public MediaPlayer player;
    /**
     * URL being fetched right now; a speak for the same URL returns early instead of starting a
     * second download.
     */
    public String downloadingUrl;
    /**
     * URL of the latest request; after a download, a mismatch means stop or a newer speak replaced
     * it, and the result is dropped.
     */
    public String url;
    public String utteranceId;
    /**
     * Per-utterance listener; cleared after one error or by stop, so it hears at most one outcome.
     */
    public TtsEngine.Listener listener;
    /**
     * Kept across stop, unlike listener; told on each start and on each completed stop.
     */
    public final List<TtsListener> listeners = new ArrayList<>();
    public String cacheDir;

    public TtsPlayer(Context context) {
        File externalFilesDir;
        String dir;
        // Uses the app's external files dir when storage is mounted, else the internal files dir;
        // audio lives in its tts subfolder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && (externalFilesDir = context.getExternalFilesDir("")) != null) {
            dir = externalFilesDir.getAbsolutePath() + "/";
        } else {
            dir = null;
        }
        if (dir == null) {
            dir = context.getFilesDir().getAbsolutePath() + "/";
        }
        File baseDir = new File(dir);
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        File tts = new File(dir, "tts/");
        if (!tts.exists()) {
            tts.mkdirs();
        }
        this.cacheDir = tts.getAbsolutePath();
    }

    /**
     * The shared player, made on first use with the application's context.
     */
    public static synchronized TtsPlayer getInstance() {
        if (instance == null) {
            instance = new TtsPlayer(LitePalApplication.getContext());
        }
        return instance;
    }

    /**
     * Plays a remote URL, which is downloaded to the cache first, or a kept file.
     */
    public void play(String source) {
        // Only http and https sources are downloaded; any other string is treated as a local path
        // and also becomes the utterance id.
        if (source.startsWith("http://") || source.startsWith("https://")) {
            speak(source, new HashMap<>(), source);
        } else {
            this.utteranceId = source;
            playFile(source);
        }
    }

    public final void playFile(String path) {
        MediaPlayer mediaPlayer = this.player;
        // Only one MediaPlayer exists at a time; the old one is released before the next is made.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        try {
            MediaPlayer newPlayer = new MediaPlayer();
            this.player = newPlayer;
            newPlayer.setOnCompletionListener(new CompletionListener(this));
            this.player.setDataSource(path);
            // prepare is synchronous, so this blocks until the file is ready; speak reaches here
            // off the main thread.
            this.player.prepare();
            this.player.start();
            for (TtsListener ttsListener : listeners) {
                ttsListener.onTtsStart(new TtsEvent(this.utteranceId));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A file that cannot be played is deleted, so a bad cached download is fetched again
            // on the next speak for it.
            new File(path).delete();
            reportError(1050, 0);
            AppLog.info("TTSPlayer", "TTS文件播放失败：" + path);
        }
    }

    public void speak(String url, Map<String, String> params, String utteranceId) {
        // On the main thread the whole call reruns on a new thread, because the download and
        // prepare block; this call then returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    TtsPlayer.this.speak(url, params, utteranceId);
                }
            }, "play-tts-" + Math.random()).start();
            return;
        }
        // An empty url reports 1040 and ends the utterance.
        if (TextUtils.isEmpty(url)) {
            reportError(1040, 0);
            return;
        }
        RequestParams requestParams = new RequestParams(params);
        String requestUrl = UrlUtils.buildUrl(url, requestParams);
        // url and utteranceId are set before the duplicate check, so repeating an in-flight
        // request makes the running download report to the new id.
        this.url = requestUrl;
        this.utteranceId = utteranceId;
        // The cache file name comes from UrlUtils.buildFileName of the base url and params; when
        // that file exists the network is skipped.
        File cache = new File(this.cacheDir, UrlUtils.buildFileName(url, requestParams));
        String file;
        if (!cache.exists()) {
            // the same url is already being downloaded
            if (requestUrl.equals(this.downloadingUrl)) {
                return;
            }
            if (!cache.getParentFile().exists()) {
                try {
                    if (!cache.getParentFile().mkdirs()) {
                        reportError(1060, 0);
                        return;
                    }
                } catch (Exception e) {
                    reportError(1060, 0);
                    return;
                }
            }
            this.downloadingUrl = requestUrl;
            requestParams.savePath = cache.getAbsolutePath();
            if (TextUtils.isEmpty(requestParams.savePath)) {
                requestParams.savePath = Environment.getExternalStorageDirectory().getPath() + "/baidu/translate/cache" + "/" + UrlUtils.buildFileName(requestUrl, requestParams);
            }
            File savedFile = null;
            String bodyString = null;
            int statusCode = 0;
            Map<String, List<String>> headerFields = null;
            Exception error = null;
            HttpURLConnection connection = null;
            InputStream bodyStream = null;
            FileOutputStream os = null;
            try {
                connection = (HttpURLConnection) new URL(UrlUtils.buildUrl(requestUrl, requestParams)).openConnection();
                connection.setConnectTimeout(5000);
                connection.setRequestMethod("GET");
                statusCode = connection.getResponseCode();
                headerFields = connection.getHeaderFields();
                // A non-2xx status leaves savedFile and bodyString null, which the check below
                // reports as 1030 with that status.
                if (statusCode >= 200 && statusCode < 300) {
                    bodyStream = connection.getInputStream();
                    String savePath = requestParams.savePath;
                    if (!TextUtils.isEmpty(savePath)) {
                        savedFile = new File(savePath);
                        // The body goes to a .tmp file that is renamed into place afterwards, so
                        // the cache path never holds a partial download that exists() would later
                        // treat as a hit.
                        File tmpFile = new File(savedFile.getParent(), savedFile.getName() + ".tmp");
                        if (savedFile.exists()) {
                            savedFile.delete();
                        } else if (!savedFile.getParentFile().exists()) {
                            savedFile.getParentFile().mkdirs();
                        }
                        if (tmpFile.exists()) {
                            tmpFile.delete();
                        }
                        os = new FileOutputStream(tmpFile);
                        byte[] bytes = new byte[4096];
                        while (true) {
                            int count = bodyStream.read(bytes);
                            if (count == -1) {
                                break;
                            }
                            os.write(bytes, 0, count);
                        }
                        try {
                            os.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        MultipartUtils.closeQuietly(os);
                        tmpFile.renameTo(savedFile);
                        bodyString = null;
                    } else {
                        InputStreamReader reader = new InputStreamReader(bodyStream);
                        BufferedReader br = new BufferedReader(reader);
                        StringBuilder sb = new StringBuilder();
                        while (true) {
                            String line = br.readLine();
                            if (line == null) {
                                break;
                            }
                            sb.append(line);
                        }
                        bodyString = sb.toString();
                        MultipartUtils.closeQuietly(br);
                        savedFile = null;
                    }
                }
            } catch (Exception e) {
                // Any exception is kept and reported below as 1030 with whatever status was read,
                // or 0 if none was.
                error = e;
                e.printStackTrace();
            } finally {
                MultipartUtils.closeQuietly(os);
                MultipartUtils.closeQuietly(bodyStream);
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // a newer request replaced this one while downloading: its failure is not reported
            // to the newer request
            if (!requestUrl.equals(this.url)) {
                return;
            }
            // Failure means a non-2xx status, an exception, or no body; a leftover cache file is
            // removed and 1030 is reported.
            if (statusCode < 200 || statusCode >= 300 || error != null || (bodyString == null && savedFile == null)) {
                if (cache.exists()) {
                    cache.delete();
                }
                reportError(1030, statusCode);
                AppLog.info("TTSPlayer", "TTS文件下载失败：" + requestUrl);
                return;
            }
            String contentType = null;
            if (headerFields != null) {
                // Header names are case-insensitive; not every HttpURLConnection keeps them so.
                List<String> list = headerFields.entrySet().stream().filter(h -> "Content-Type".equalsIgnoreCase(h.getKey())).map(Map.Entry::getValue).findFirst().orElse(null);
                if (list != null && list.size() > 0) {
                    contentType = list.get(0);
                }
            }
            boolean isAudio = true;
            // A missing Content-Type counts as audio. Examples: audio/mpeg and
            // application/octet-stream pass; application/json and text/html fail.
            if (contentType != null && !contentType.startsWith("audio/") && (!contentType.startsWith("application/") || contentType.equals("application/json"))) {
                isAudio = false;
            }
            if (!isAudio) {
                // an error document is not kept as the cached audio
                cache.delete();
                reportError(1050, statusCode);
                AppLog.info("TTSPlayer", "TTS文件不是音频：" + contentType + "  " + requestUrl);
                return;
            }
            file = cache.getAbsolutePath();
        } else {
            file = cache.getPath();
        }
        playFile(file);
    }

    /**
     * The listener is told once and then cleared, so the stop(false) that follows cannot send
     * onSuccess as well. A non-zero statusCode is added to the message.
     */
    public final void reportError(int errorCode, int statusCode) {
        String msg;
        switch (errorCode) {
            case 1010:
                msg = "无网络";
                break;
            case 1020:
                msg = "网络连接超时";
                break;
            case 1030:
                msg = "服务器端出错";
                break;
            case 1040:
                msg = "不合法网络地址或本地文件不存在";
                break;
            case 1050:
                msg = "音频文件不正确，不能播放";
                break;
            case 1060:
                msg = "没有存储卡读写权限";
                break;
            default:
                msg = "";
                break;
        }
        // Example: reportError(1030, 500) sends the message for 1030 followed by (status: 500);
        // unknown codes start from an empty message.
        if (statusCode != 0) {
            msg = msg + "(status: " + statusCode + ")";
        }
        TtsEngine.Listener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onError(this.utteranceId, errorCode, msg);
            this.listener = null;
        }
        stop(false);
    }

    public void stop(boolean complete) {
        TtsEngine.Listener currentListener = this.listener;
        // complete true means a normal end: onSuccess to the listener, then onTtsComplete to every
        // TtsListener; false sends neither.
        if (currentListener != null && complete) {
            currentListener.onSuccess(this.utteranceId);
        }
        if (complete) {
            for (TtsListener ttsListener : listeners) {
                ttsListener.onTtsComplete(new TtsEvent(this.utteranceId));
            }
        }
        // Clearing url makes a download still running for this utterance drop its result instead
        // of playing it.
        this.downloadingUrl = null;
        this.url = null;
        this.utteranceId = null;
        this.listener = null;
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            this.player = null;
        }
    }
}

/*
 * Writes the body of an OkHttp response to fileName inside the folder filePath and reports the
 * outcome to a HttpManager.DownloadListener2. While it copies, the listener gets onProgress with a
 * percentage, then onFinish with the saved path, or onFailed instead. OkHttp calls onFailure or
 * onResponse on its own thread for enqueued calls, so every listener method runs off the main
 * thread.
 */
package com.zalnotor.translate.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FileDownloadCallback implements Callback {
    public final HttpManager.DownloadListener2 listener;
    public final String filePath;
    public final String fileName;

    public FileDownloadCallback(HttpManager mHttpManager, HttpManager.DownloadListener2 listener, String filePath, String fileName) {
        this.listener = listener;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The request never got an answer, so no folder or file has been created yet.
        listener.onFailed();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // An error answer is no audio: nothing is kept.
        if (!response.isSuccessful()) {
            response.close();
            listener.onFailed();
            return;
        }
        // The body is copied in 2048-byte chunks, with one progress report after each chunk.
        byte[] buffer = new byte[2048];
        int length;
        File file = new File(this.filePath);
        if (!file.exists()) {
            // The mkdirs result is not checked; if the folder can't be made, opening the output
            // stream throws, and the catch below reports onFailed.
            file.mkdirs();
        }
        File outputFile = new File(file, this.fileName);
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = response.body().byteStream();
            // contentLength is -1 when the server sends no length, and every progress report is
            // then 0.
            long total = response.body().contentLength();
            long done = 0;
            fileOutputStream = new FileOutputStream(outputFile);
            while ((length = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
                done += length;
                // The product is formed in long, so large files don't overflow an int; for
                // example, total 10000 and done 2048 give 204800 / 10000 = 20.
                listener.onProgress(total > 0 ? (int) (done * 100 / total) : 0);
            }
            fileOutputStream.flush();
            // onFinish runs after the flush but before the streams are closed in finally.
            listener.onFinish(outputFile.getPath());
        } catch (Exception e) {
            // a partial file is no audio: it is not kept
            outputFile.delete();
            listener.onFailed();
        } finally {
            // a failing input close skips closing the output stream
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }
}

package com.zalnotor.translate.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import w2.d0_2;
import w2.d_2;
import w2.e_2;

/**
 * Streams a response body into a file under filePath, creating the directory first when it is
 * missing.
 */
public class FileDownloadCallback implements e_2 {
    public final HttpManager.DownloadListener2 listener;
    public final String filePath;
    public final String fileName;

    public FileDownloadCallback(HttpManager mHttpManager, HttpManager.DownloadListener2 listener, String filePath, String fileName) {
        this.listener = listener;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    /**
     * The failure path only checks that listener is not null and reports nothing further.
     */
    @Override
    public void b(d_2 call, IOException e) {
        Objects.requireNonNull(listener);
    }

    @Override
    public void a(d_2 call, d0_2 response) throws IOException {
        // Copies in 2048-byte chunks, so memory use stays flat whatever the file size.
        byte[] buffer = new byte[2048];
        int length;
        File file = new File(this.filePath);
        if (!file.exists()) {
            // The result of mkdirs is ignored; if it fails, opening the output stream throws and
            // the catch below takes over.
            file.mkdirs();
        }
        File file2 = new File(file, this.fileName);
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = response.g.B().y();
            response.g.z();
            // FileOutputStream replaces any existing file of the same name.
            fileOutputStream = new FileOutputStream(file2);
            while ((length = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
                Objects.requireNonNull(listener);
            }
            fileOutputStream.flush();
            Objects.requireNonNull(listener);
        } catch (Exception e2) {
            Objects.requireNonNull(listener);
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

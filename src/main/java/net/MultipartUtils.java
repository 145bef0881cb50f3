/*
 * Writes the pieces of a multipart/form-data request body to an output stream. The static byte
 * arrays hold the CRLF separator, the opening and closing boundary lines and the binary transfer
 * header. UploadTask writes file parts through writeFilePart, writes text fields from the same
 * pieces, and writes boundaryEnd last. The boundary text here must match the one UploadTask sends
 * in its Content-Type header.
 */
package net;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import upload.FilePart;

public final class MultipartUtils {
    public static final byte[] CRLF;
    public static final byte[] boundaryStart;
    public static final byte[] boundaryEnd;
    public static final byte[] binaryHeader;

    static {
        CRLF = "\r\n".getBytes();
        // The opening line is "--" plus the boundary. The closing line adds a trailing "--" and
        // belongs once, after every part.
        boundaryStart = "--WFxd9eMHN7IjLC2KgBBYWXZ0hXvG9J4w\r\n".getBytes();
        boundaryEnd = "--WFxd9eMHN7IjLC2KgBBYWXZ0hXvG9J4w--\r\n".getBytes();
        binaryHeader = "Content-Transfer-Encoding: binary\r\n".getBytes();
    }

    public static void closeQuietly(final Closeable closeable) {

        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public static void writeFilePart(OutputStream outputStream, String name, FilePart filePart) {
        File file = filePart.file;
        // A null or missing file writes nothing, not even the boundary, so the part is dropped
        // without any log.
        if (file != null && file.exists()) {

            FileInputStream fis = null;
            try {
                outputStream.write(boundaryStart);
                outputStream.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + filePart.fileName + "\"\r\n").getBytes());
                outputStream.write(contentTypeBytes(filePart.contentType));
                outputStream.write(binaryHeader);
                outputStream.write(CRLF);
                fis = new FileInputStream(file);
                byte[] buffer = new byte[4096];

                int len = 0;
                // Copies the file in chunks of up to 4096 bytes, writing only the len bytes each
                // read filled.
                while ((len = fis.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }

                outputStream.write(CRLF);
            } catch (IOException e) {

                Log.e("HttpClient", "addPart ByteArrayOutputStream exception", e);

            } finally {
                closeQuietly(fis);
            }
        }


    }

    /**
     * A null content type falls back to application/octet-stream. The result is one header line
     * ending in CRLF.
     */
    public static byte[] contentTypeBytes(String contentType) {
        if (contentType == null) {
            contentType = "application/octet-stream";
        }

        return ("Content-Type: " + contentType + "\r\n").getBytes();
    }
}

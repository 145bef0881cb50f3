/*
 * Sends a translate request as a multipart/form-data POST and turns the reply into one Result for
 * a listener. run does the whole exchange on the calling thread: it writes file parts from
 * params.files, then text parts from params.fields, then the closing boundary. It reads the body
 * only for a 2xx status, parses the JSON into a Result holding a list of Translate items, and
 * hands it to TranslateUtils.deliver. send replaces params and callback and then runs the task on
 * a new thread. The callback is cleared after delivery, so a later run without a new send delivers
 * nothing.
 */
package net;

import android.graphics.Rect;
import android.text.TextUtils;

import entity.Translate;
import errors.ErrorMessages;
import helper.TranslateUtils;
import model.Result;
import request.RequestCallback;
import request.TranslateRequest;
import response.ResponseHandler;
import upload.FilePart;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UploadTask implements Runnable {
    public String url;
    public TranslateRequest params;
    public RequestCallback callback;
    public MultipartUtils multipart;
    /**
     * Checked once at the start of run. If it is already set, run returns before any request, and
     * nothing is delivered.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Set only on the cancelled path of run, under the object's lock.
     */
    public boolean running;

    public UploadTask(String url, TranslateRequest params, RequestCallback callback) {
        super();

        this.multipart = new MultipartUtils();
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    /**
     * Posts request on a new thread; handler receives its one Result.
     */
    public void send(TranslateRequest request, ResponseHandler handler) {
        // The url stays the one given to the constructor; only the request and the handler change.
        this.params = request;
        this.callback = new RequestCallback(handler);
        new Thread(this).start();
    }

    @Override
    public final void run() {
        // A task cancelled before run starts exits here. Under the lock it marks running, and the
        // check below then returns, so no network call or callback follows.
        boolean cancelledBeforeStart = this.cancelled.get();
        if (cancelledBeforeStart) {
            synchronized (this) {
                if (!this.cancelled.get() || this.running) {
                    return;
                }

                this.running = true;
            }
        }

        if (cancelledBeforeStart) {
            return;
        }

        Objects.requireNonNull(this.multipart);
        String content = null;
        int statusCode = 0;
        Exception ex = null;
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            // Both timeouts are 10 seconds. A timeout throws and ends in the exception branch
            // below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Connection", "Keep-Alive");
            // This boundary must equal the one inside MultipartUtils' boundary lines, or the parts
            // cannot be split apart.
            connection.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=WFxd9eMHN7IjLC2KgBBYWXZ0hXvG9J4w");
            outputStream = new DataOutputStream(connection.getOutputStream());
            // Files are written before fields, and writeFilePart skips any part whose file is
            // missing.
            for (String key : (Set<String>) ((Map) this.params.files).keySet()) {
                MultipartUtils.writeFilePart(outputStream, key, (FilePart) ((Map) this.params.files).get(key));
            }
            for (String key : (Set<String>) ((Map) this.params.fields).keySet()) {
                String value = (String) ((Map) this.params.fields).get(key);
                // Each field has its own try, so a failure such as a null value loses only that
                // part while the other fields are still written.
                try {
                    outputStream.write(MultipartUtils.boundaryStart);
                    outputStream.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n").getBytes());
                    outputStream.write(MultipartUtils.contentTypeBytes("text/plain;charset=utf-8"));
                    outputStream.write(MultipartUtils.binaryHeader);
                    outputStream.write(MultipartUtils.CRLF);
                    outputStream.write(value.getBytes());
                    outputStream.write(MultipartUtils.CRLF);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            // The closing boundary is written after all parts, even when no part was written.
            outputStream.write(MultipartUtils.boundaryEnd);
            try {
                outputStream.flush();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
            // The body stream is closed before getResponseCode. The finally block closes it again
            // on every path, including when an exception skipped this line.
            MultipartUtils.closeQuietly(outputStream);
            statusCode = connection.getResponseCode();
            // Only a 2xx status reads the body. readLine drops line breaks, so content is the
            // lines joined with no separators.
            if (statusCode >= 200 && statusCode < 300) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                content = builder.toString();
                MultipartUtils.closeQuietly(reader);
                MultipartUtils.closeQuietly(inputStream);
            }
        } catch (Exception exception) {
            ex = exception;
            exception.printStackTrace();
        } finally {
            MultipartUtils.closeQuietly(outputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }

        if (this.callback != null) {
            // There are three outcomes. A 2xx status with no exception parses the body. An
            // exception gives code -1009 with its message. Any other status gives -1010, with the
            // status number formatted into the message.
            boolean success = statusCode >= 200 && statusCode < 300 && ex == null;
            if (success) {
                Result result;
                // An empty or null body gives the -1007 error result.
                if (TextUtils.isEmpty(content)) {
                    result = TranslateUtils.errorResult(-1007, ErrorMessages.get(-1007));
                } else {
                    result = new Result(2);

                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // Either key may carry the error. OR-ing them makes errorCode non-zero
                        // when either one is; for example, an absent error_code (0) and errno 5
                        // give 5.
                        int errorCode = jsonObject.optInt("error_code") | jsonObject.optInt("errno");
                        String errorMsg = jsonObject.optString("error_msg");
                        // A non-zero code replaces the Result with an error result that carries
                        // error_msg.
                        if (errorCode != 0) {
                            result = TranslateUtils.errorResult(errorCode, errorMsg);
                        } else {
                            result.code = errorCode;
                            result.msg = errorMsg;
                            // A missing data object makes the next line throw, and the catch below
                            // turns that into the -1008 result.
                            JSONObject dataJson = jsonObject.optJSONObject("data");
                            result.source = dataJson.optString("from");
                            result.target = dataJson.optString("to");
                            result.sourceText = dataJson.optString("sumSrc");
                            result.targetText = dataJson.optString("sumDst");
                            JSONArray contentArray = dataJson.optJSONArray("content");
                            // A missing content array yields an empty list, not null.
                            int length = contentArray == null ? 0 : contentArray.length();
                            List list = new ArrayList();

                            for (int i = 0; i < length; ++i) {
                                Translate translate = new Translate();
                                JSONObject item = contentArray.getJSONObject(i);
                                translate.src = item.optString("src");
                                translate.dst = item.optString("dst");
                                String rect = item.optString("rect");
                                if (!TextUtils.isEmpty(rect)) {
                                    // rect holds left, top, width and height separated by spaces;
                                    // "10 20 30 40" gives Rect(10, 20, 40, 60). Fewer than four
                                    // parts leave rect unset.
                                    String[] parts = rect.split(" ");
                                    if (parts.length >= 4) {
                                        int left = TranslateUtils.toInt(parts[0]);
                                        int top = TranslateUtils.toInt(parts[1]);
                                        int width = TranslateUtils.toInt(parts[2]);
                                        int height = TranslateUtils.toInt(parts[3]);
                                        translate.rect = new Rect(left, top, left + width, top + height);
                                    }
                                }

                                translate.lineCount = item.optInt("lineCount");
                                list.add(translate);
                            }

                            result.list = list;
                        }
                    } catch (Exception parseError) {
                        // Any parse failure, such as invalid JSON, becomes -1008, with the
                        // exception message formatted into the ErrorMessages text.
                        result = TranslateUtils.errorResult(-1008, String.format(ErrorMessages.get(-1008), new Object[]{parseError.getMessage()}));
                    }
                }

                TranslateUtils.deliver(result, this.callback.listener);
            } else if (ex != null) {
                TranslateUtils.deliver(TranslateUtils.errorResult(-1009, ex.getMessage()), this.callback.listener);
            } else {
                TranslateUtils.deliver(TranslateUtils.errorResult(-1010, String.format(ErrorMessages.get(-1010), new Object[]{String.valueOf(statusCode)})), this.callback.listener);
            }

            // Cleared after delivery, so a second run on this object delivers nothing until send
            // sets a new callback.
            this.callback = null;
        }

    }
}

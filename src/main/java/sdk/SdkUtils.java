/*
 * Static helpers for the picture translation client. createClient keeps the application context in
 * appContext and builds a TranslateRequest of type 1. That type leaves the constructor's maps
 * unset, so files can hold the cache directory and httpClient the upload task. The other helpers
 * check a file before it is sent, hex-encode an MD5 digest, and turn an error code into an error
 * Result delivered to a handler.
 */
package sdk;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import config.ApiConfig;
import digest.Md5Utils;
import errors.ErrorMessages;
import helper.TranslateUtils;
import net.UploadTask;
import request.TranslateRequest;
import response.ResponseHandler;

/**
 * Helpers of the picture translation client.
 */
public class SdkUtils {
    public static Context appContext;

    /**
     * A client that uploads to the picture translation API and keeps its images in the app's cache.
     */
    public static TranslateRequest createClient(Context context, String appId, String secretKey) {
        // The application context outlives any activity, so keeping it in a static field does not
        // hold a screen alive.
        appContext = context.getApplicationContext();
        TranslateRequest client = new TranslateRequest(appId, secretKey, 1);
        client.files = new File(appContext.getCacheDir(), "picture");
        client.httpClient = new UploadTask(ApiConfig.url("https://fanyi-api.baidu.com/api/trans/sdk/picture"), null, null);
        return client;
    }

    public static boolean isValidFile(File file) {
        // Gives false for null, for a directory, for a missing file and for an empty file. The
        // null check runs first, so the File calls never see null.
        return file != null && file.isFile() && file.length() > 0;
    }

    public static String md5Hex(byte[] data, boolean upperCase) {
        try {
            String hex = Md5Utils.toHex(MessageDigest.getInstance("MD5").digest(data));
            // Java requires every platform to provide MD5, so the catch only turns a checked
            // exception into an unchecked one.
            return upperCase ? hex.toUpperCase() : hex;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void notifyError(int code, ResponseHandler handler) {
        TranslateUtils.deliver(TranslateUtils.errorResult(code, ErrorMessages.get(code)), handler);
    }
}

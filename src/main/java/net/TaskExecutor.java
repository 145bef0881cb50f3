/*
 * Holds one shared SpeechClient, built once when the class initializes.
 */
package net;

import app.asr.SpeechClient;

public final class TaskExecutor {
    public static SpeechClient executor;

    static {
        // Reading CRLF first runs MultipartUtils' static initializer before the client is built.
        Object m = MultipartUtils.CRLF;

        executor = new SpeechClient(2);
    }
}

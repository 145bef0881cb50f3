/*
 * Carries either a partial-result string or a final TranslateResult to a recognizer so that
 * delivery can be posted to the main thread. The constructor used sets kind: 0 makes run call
 * reportPartialResult, and any other value makes it call onResult, with payload cast back to
 * match.
 */
package app.speech;

import app.result.TranslateResult;

public final class DispatchTask implements Runnable {

    public final int kind;
    public final SpeechRecognizer recognizer;
    public final Object payload;

    public DispatchTask(SpeechRecognizer recognizer, String payload) {
        kind = 0;
        this.recognizer = recognizer;
        this.payload = payload;
    }

    public DispatchTask(SpeechRecognizer recognizer, TranslateResult payload) {
        kind = 1;
        this.recognizer = recognizer;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                recognizer.reportPartialResult((String) payload);
                break;
            }
            default: {
                recognizer.onResult((TranslateResult) payload);
                break;
            }
        }
    }
}

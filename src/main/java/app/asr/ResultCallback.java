package app.asr;

import model.SpeechRecord;

/**
 * Callback that receives a result code together with a speech record.
 */
public interface ResultCallback {
    /**
     * Delivers a result.
     *
     * @param resultCode result code
     * @param speechRecord speech record
     */
    void notifyResult(int resultCode, SpeechRecord speechRecord);
}

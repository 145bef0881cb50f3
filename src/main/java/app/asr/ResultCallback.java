package app.asr;

import app.result.ResultRecord;

/**
 * Callback that receives a result code together with a result record.
 */
public interface ResultCallback {
    /**
     * Delivers a result.
     *
     * @param resultCode result code
     * @param record result record
     */
    void notifyResult(int resultCode, ResultRecord record);
}

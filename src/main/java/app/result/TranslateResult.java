/*
 * parse turns one third_result JSON object into a SpeakRequest whose text is the translation and
 * whose id is a fresh random UUID. toRecord copies the same fields into a ResultRecord. Missing
 * keys become 0 or empty strings through the opt getters, so neither step fails on partial input.
 */
package app.result;

import org.json.JSONObject;

import java.util.UUID;

import request.SpeakRequest;

/**
 * A speech translation result of the recogniser's third_result JSON
 * ({"error_code", "error_msg", "lang_from", "lang_to", "asr_result", "trans_result"}); the
 * translation (content) is what gets spoken.
 */
public class TranslateResult extends SpeakRequest {
    public int code;
    public String message;
    public String asr;
    public String content;

    public static TranslateResult parse(JSONObject json) {
        TranslateResult result = new TranslateResult();
        result.code = json.optInt("error_code");
        result.message = json.optString("error_msg");
        result.from = json.optString("lang_from");
        result.to = json.optString("lang_to");
        result.asr = json.optString("asr_result");
        result.content = json.optString("trans_result");
        // text, inherited from SpeakRequest, is set to the translation as well.
        result.text = result.content;
        // A new id is made on each parse; toRecord reports it as uuid.
        result.id = UUID.randomUUID().toString();
        return result;
    }

    public ResultRecord toRecord() {
        ResultRecord record = new ResultRecord(code);
        record.uuid = id;
        record.message = message;
        record.langFrom = from;
        record.langTo = to;
        record.result = asr;
        record.transResult = content;
        return record;
    }
}

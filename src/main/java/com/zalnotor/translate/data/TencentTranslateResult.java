/*
 * Holds a parsed text translation reply: the request id, the source and target language codes and
 * the translated text. Unlike the speech reply it carries no source text, so the caller must keep
 * the input itself.
 */
package com.zalnotor.translate.data;

public class TencentTranslateResult {
    /**
     * RequestId : ed650888-ac66-4d82-9b61-9b8587ce92c7
     * Source : en
     * Target : zh
     * TargetText : 测试
     */

    private String RequestId;
    private String Source;
    private String Target;
    private String TargetText;

    public String getRequestId() {
        return RequestId;
    }

    public String getSource() {
        return Source;
    }

    public String getTarget() {
        return Target;
    }

    public String getTargetText() {
        return TargetText;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public void setTarget(String Target) {
        this.Target = Target;
    }

    public void setTargetText(String TargetText) {
        this.TargetText = TargetText;
    }
}

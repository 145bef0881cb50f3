/*
 * Holds one parsed speech translation reply: recognition status, request and session ids, source
 * and target language codes with their texts, and two sequence numbers. Field names keep the
 * capitals of the reply keys in the sample above.
 */
package com.zalnotor.translate.data;

public class TencentSpeechResult {
    /**
     * RecognizeStatus : 1
     * RequestId : a09e8952-dcd5-43f9-ab8b-4919b7d85a0d
     * Seq : 0
     * SessionUuid : 80684623-20c2-8143-fac1-2bdb84317799
     * Source : en
     * SourceText : test
     * Target : zh-CN
     * TargetText : 测试
     * VadSeq : 0
     */

    private int RecognizeStatus;
    private String RequestId;
    private int Seq;
    private String SessionUuid;
    private String Source;
    private String SourceText;
    /**
     * Target is free text; the sample's zh-CN shows it may carry a region part, unlike the
     * two-letter codes elsewhere.
     */
    private String Target;
    private String TargetText;
    private int VadSeq;

    public int getRecognizeStatus() {
        return RecognizeStatus;
    }

    public String getRequestId() {
        return RequestId;
    }

    public int getSeq() {
        return Seq;
    }

    public String getSessionUuid() {
        return SessionUuid;
    }

    public String getSource() {
        return Source;
    }

    public String getSourceText() {
        return SourceText;
    }

    public String getTarget() {
        return Target;
    }

    public String getTargetText() {
        return TargetText;
    }

    public int getVadSeq() {
        return VadSeq;
    }

    public void setRecognizeStatus(int RecognizeStatus) {
        this.RecognizeStatus = RecognizeStatus;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public void setSeq(int Seq) {
        this.Seq = Seq;
    }

    public void setSessionUuid(String SessionUuid) {
        this.SessionUuid = SessionUuid;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public void setSourceText(String SourceText) {
        this.SourceText = SourceText;
    }

    public void setTarget(String Target) {
        this.Target = Target;
    }

    public void setTargetText(String TargetText) {
        this.TargetText = TargetText;
    }

    public void setVadSeq(int VadSeq) {
        this.VadSeq = VadSeq;
    }
}

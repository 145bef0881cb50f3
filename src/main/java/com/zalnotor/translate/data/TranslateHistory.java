/*
 * Persistable record of one translation (language codes, source and result text, a long date, a
 * platform int and a speech URL), stored through LitePal and passed between screens as a
 * Serializable intent extra. Detail screens read it back and derive the cached speech file name
 * from date.
 */
package com.zalnotor.translate.data;

import java.io.Serializable;
import java.util.Locale;

import org.litepal.crud.LitePalSupport;

/**
 * 翻译历史记录
 */

public class TranslateHistory extends LitePalSupport implements Serializable {

    /**
     * Row key. toString leaves it out, as it does ttsUrl.
     */
    private long id;
    private String fromCode;//原语言code
    private String targetCode;//目标语言code
    private String sourceText;//原语言翻译内容
    private String targetText;//目标语言翻译内容
    private long date;
    private int platform;//翻译平台

    private String ttsUrl;//结果语音播放地址
    /**
     * Written only by setTtsFileName and printed by toString. getTtsFileName never reads it.
     */
    private String ttsFileName;

    @Override
    public boolean equals(Object obj) {

        // Two records are equal when fromCode, targetCode and sourceText all match. Result text,
        // date, platform and URLs are ignored, so the same phrase saved at two times compares
        // equal. The other record's three fields are dereferenced, so they must be non-null there.
        if(obj instanceof TranslateHistory){
            TranslateHistory other = (TranslateHistory)obj;

            if(other.getFromCode().equals(fromCode)
                    && other.getTargetCode().equals(targetCode)
                    && other.getSourceText().equals(sourceText)){
                return true;
            }
        }
        // Any non-record object, or a record that differs in those three fields, falls back to the
        // inherited equality check.
        return super.equals(obj);
    }

    public long getDate() {
        return date;
    }

    public String getFromCode() {
        return fromCode;
    }

    public long getId() {
        return id;
    }

    public int getPlatform() {
        return platform;
    }

    public String getSourceText() {
        return sourceText;
    }

    public String getTargetCode() {
        return targetCode;
    }

    public String getTargetText() {
        return targetText;
    }

    public String getTtsFileName() {

        // The name is rebuilt from date on every call, so date 42 gives "tts_42". %s prints the
        // boxed long through toString, so the default locale does not change the digits.
        return String.format(Locale.getDefault(),"tts_%s",this.date);
    }

    public String getTtsUrl() {
        return ttsUrl;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    public void setTtsFileName(String ttsFileName) {
        this.ttsFileName = ttsFileName;
    }

    public void setTtsUrl(String ttsUrl) {
        this.ttsUrl = ttsUrl;
    }

    @Override
    public String toString() {
        return "TranslateHistory{" +
                "fromCode='" + fromCode + '\'' +
                ", targetCode='" + targetCode + '\'' +
                ", sourceText='" + sourceText + '\'' +
                ", targetText='" + targetText + '\'' +
                ", date=" + date +
                ", platform=" + platform +
                ", ttsFileName=" + ttsFileName +
                '}';
    }
}

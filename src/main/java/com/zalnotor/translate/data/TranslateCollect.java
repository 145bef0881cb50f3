/*
 * Saved translation entry stored through LitePal, holding the language pair, source and result
 * text, a date, a platform number and an audio download address. Equality is decided by the
 * language pair plus source text, and the audio file name is derived from date rather than read
 * from a field.
 */
package com.zalnotor.translate.data;

import java.io.Serializable;
import java.util.Locale;

import org.litepal.crud.LitePalSupport;

public class TranslateCollect extends LitePalSupport implements Serializable {

    /**
     * fromCode : en
     * targetCode : zh
     * sourceText : test
     * targetText : 测试
     * date : 1574928509640
     * platform : 1
     */
    private String fromCode;
    private String targetCode;
    private String sourceText;
    private String targetText;
    private long date;
    private int platform;
    private long id;
    //该内容的 tts 音频文件下载地址
    private String ttsUrl;
    //该tts音频在本地的文件名字
    private String ttsFileName;

    /**
     * Returns true when fromCode, targetCode and sourceText all match, whatever targetText, date
     * and id hold; otherwise it defers to the LitePalSupport comparison. The checks call equals on
     * the other object's values, so those three must be non-null there.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TranslateCollect) {
            TranslateCollect collect = (TranslateCollect) obj;
            if (collect.getFromCode().equals(fromCode)
                    && collect.getTargetCode().equals(targetCode)
                    && collect.getSourceText().equals(sourceText)) {
                return true;
            } else {
                return super.equals(obj);
            }
        } else {
            return super.equals(obj);
        }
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
        // Builds the name from date alone; date 1574928509640 gives tts_1574928509640, so two
        // entries with the same date share one audio file name.
        return String.format(Locale.getDefault(), "tts_%s", date);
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
        // Label and fields match SpeechDelegate's output; ttsUrl and id are left out.
        return "TranslateHistory{" + "fromCode='" + fromCode + '\'' + ", targetCode='" + targetCode + '\'' + ", sourceText='" + sourceText + '\'' + ", targetText='" + targetText + '\'' + ", date=" + date + ", platform=" + platform + '}';
    }

}

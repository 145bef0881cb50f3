/*
 * Serializable record of one speech translation: language codes, source and result text, a date, a
 * platform number, an id and a talk_id. It has only plain accessors, so any field can be read or
 * written in any order.
 */
package com.zalnotor.translate.data;

import java.io.Serializable;

public class SpeechDelegate implements Serializable {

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
    /**
     * date, platform and id are primitives, so an object whose setters were never called keeps 0
     * in each.
     */
    private long date;
    private int platform;
    private long id;
    /**
     * talk_id is the one field here that TranslateCollect lacks, and toString leaves it out along
     * with id.
     */
    private String talk_id;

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

    public String getTalk_id() {
        return talk_id;
    }

    public String getTargetCode() {
        return targetCode;
    }

    public String getTargetText() {
        return targetText;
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

    public void setTalk_id(String talk_id) {
        this.talk_id = talk_id;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    @Override
    public String toString() {
        // Prints six fields under the TranslateHistory label; because id and talk_id are not
        // included, two objects with the same codes, text, date and platform print identically.
        return "TranslateHistory{" +
                "fromCode='" + fromCode + '\'' +
                ", targetCode='" + targetCode + '\'' +
                ", sourceText='" + sourceText + '\'' +
                ", targetText='" + targetText + '\'' +
                ", date=" + date +
                ", platform=" + platform +
                '}';
    }
}

/*
 * Holds a parsed translation reply: the from and to language codes plus a list of source and
 * result pairs. Field names keep the underscores of the reply keys, such as trans_result, so a
 * mapper that matches names can fill them.
 */
package com.zalnotor.translate.data;

import java.util.List;

public class BaiduTranslateResult {


    /**
     * from : en
     * to : zh
     * trans_result : [{"src":"test","dst":"测试"}]
     */

    private String from;
    private String to;
    private List<TransResultBean> trans_result;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /**
     * Returns the stored list itself, not a copy, and stays null until setTrans_result is called.
     */
    public List<TransResultBean> getTrans_result() {
        return trans_result;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTrans_result(List<TransResultBean> trans_result) {
        this.trans_result = trans_result;
    }

    public static class TransResultBean {
        /**
         * src : test
         * dst : 测试
         */

        private String src;
        private String dst;
        /**
         * Unlike src and dst, these two keys are absent from the sample above, so they stay null
         * for a reply shaped like it.
         */
        private String src_tts;
        private String dst_tts;

        public String getDst() {
            return dst;
        }

        public String getDst_tts() {
            return dst_tts;
        }

        public String getSrc() {
            return src;
        }

        public String getSrc_tts() {
            return src_tts;
        }

        public void setDst(String dst) {
            this.dst = dst;
        }

        public void setDst_tts(String dst_tts) {
            this.dst_tts = dst_tts;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setSrc_tts(String src_tts) {
            this.src_tts = src_tts;
        }


    }
}

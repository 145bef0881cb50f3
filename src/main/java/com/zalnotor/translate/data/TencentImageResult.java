/*
 * Holds a parsed image translation reply in three nested levels: the top object, an ImageRecord
 * wrapper and a list of ValueBean entries, each pairing a recognized text with its translation and
 * four integer position values. Field names keep the capitals of the reply keys in the sample
 * above, so a mapper matching names exactly can fill them. Readers walk
 * getImageRecord().getValue() and then each entry.
 */
package com.zalnotor.translate.data;

import java.util.List;

public class TencentImageResult {


    /**
     * ImageRecord : {"Value":[{"H":63,"SourceText":"Paragraphs","TargetText":"段落","W":187,"X":53,"Y":58},{"H":43,"SourceText":"$46.00 $46.00","TargetText":"$46.00 $46.00","W":71,"X":49,"Y":194},{"H":19,"SourceText":"$S2.89/g($).68/(100g)","TargetText":"$S2.89/g($).68/(100g)","W":165,"X":48,"Y":257},{"H":17,"SourceText":"$2.98 $2.98","TargetText":"$2.98 $2.98","W":59,"X":389,"Y":257},{"H":29,"SourceText":"Simply Shop:","TargetText":"简单店","W":130,"X":46,"Y":317},{"H":63,"SourceText":"NTUC Finest in","TargetText":"NTUC精品","W":174,"X":201,"Y":334}]}
     * RequestId : 7191f9ca-4b59-41ca-ab7a-07e62d68fbbf
     * SessionUuid : 3e1155ff-768a-33cd-77e0-54f789fa39d3
     * Source : zh
     * Target : en
     */

    private ImageRecordBean ImageRecord;
    /**
     * RequestId, SessionUuid, Source and Target are kept as plain strings with no checks.
     */
    private String RequestId;
    private String SessionUuid;
    private String Source;
    private String Target;

    public ImageRecordBean getImageRecord() {
        return ImageRecord;
    }

    public String getRequestId() {
        return RequestId;
    }

    public String getSessionUuid() {
        return SessionUuid;
    }

    public String getSource() {
        return Source;
    }

    public String getTarget() {
        return Target;
    }

    public void setImageRecord(ImageRecordBean ImageRecord) {
        this.ImageRecord = ImageRecord;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public void setSessionUuid(String SessionUuid) {
        this.SessionUuid = SessionUuid;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public void setTarget(String Target) {
        this.Target = Target;
    }

    /**
     * Wrapper with a single list; the reply nests the entries under Value inside ImageRecord
     * rather than placing them on the top object, so this level is needed to match it.
     */
    public static class ImageRecordBean {
        private List<ValueBean> Value;

        /**
         * Returns null until setValue is called.
         */
        public List<ValueBean> getValue() {
            return Value;
        }

        public void setValue(List<ValueBean> Value) {
            this.Value = Value;
        }

        /**
         * One recognized text block; SourceText and TargetText may be identical when nothing was
         * translated, as with the price lines in the sample.
         */
        public static class ValueBean {
            /**
             * H : 63
             * SourceText : Paragraphs
             * TargetText : 段落
             * W : 187
             * X : 53
             * Y : 58
             */

            private int H;
            private String SourceText;
            private String TargetText;
            private int W;
            private int X;
            private int Y;

            public int getH() {
                return H;
            }

            public String getSourceText() {
                return SourceText;
            }

            public String getTargetText() {
                return TargetText;
            }

            public int getW() {
                return W;
            }

            public int getX() {
                return X;
            }

            public int getY() {
                return Y;
            }

            public void setH(int H) {
                this.H = H;
            }

            public void setSourceText(String SourceText) {
                this.SourceText = SourceText;
            }

            public void setTargetText(String TargetText) {
                this.TargetText = TargetText;
            }

            public void setW(int W) {
                this.W = W;
            }

            public void setX(int X) {
                this.X = X;
            }

            public void setY(int Y) {
                this.Y = Y;
            }
        }
    }
}

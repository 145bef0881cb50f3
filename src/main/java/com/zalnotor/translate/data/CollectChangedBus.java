/*
 * Event object carrying one TranslateCollect reference, given at construction and replaceable
 * through the setter; receivers read it with getChangedCollect.
 */
package com.zalnotor.translate.data;

public class CollectChangedBus {
    private TranslateCollect changedCollect;

    public CollectChangedBus(TranslateCollect changedCollect) {
        this.changedCollect = changedCollect;
    }

    public TranslateCollect getChangedCollect() {
        return changedCollect;
    }

    public void setChangedCollect(TranslateCollect changedCollect) {
        this.changedCollect = changedCollect;
    }
}

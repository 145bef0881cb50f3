/*
 * Event object carrying one boolean, set in the constructor, read through isAllClear and
 * changeable through setAllClear.
 */
package com.zalnotor.translate.data;

public class HistoryChangedBus {
    //true 代表全部清空
    private boolean allClear;

    public HistoryChangedBus(boolean allClear) {
        this.allClear = allClear;
    }

    public boolean isAllClear() {
        return allClear;
    }

    public void setAllClear(boolean allClear) {
        this.allClear = allClear;
    }
}

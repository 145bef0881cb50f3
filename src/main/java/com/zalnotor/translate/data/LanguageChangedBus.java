package com.zalnotor.translate.data;

/**
 * Event posted when another screen changed the saved languages.
 */
public class LanguageChangedBus {
    private boolean changed;

    public LanguageChangedBus(boolean changed) {
        this.changed = changed;
    }
}

package com.zalnotor.translate.data;

/**
 * Event carrying the name of the translation engine to switch to ("baidu" or "tencent").
 */
public class EngineChanedBus {
    private String engineName;

    public EngineChanedBus(String engineName) {
        this.engineName = engineName;
    }

    public String getEngineName() {
        return engineName;
    }
}

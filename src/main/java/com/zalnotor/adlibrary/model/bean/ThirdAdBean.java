package com.zalnotor.adlibrary.model.bean;

/**
 * One third-party ad of the config: its platform and type, its status (0 off, 1 on, n > 1 on
 * with chance 1/n) and the launch count from which it shows.
 */
public class ThirdAdBean {

    private String platform;
    private String type;
    private int adStatus;
    private int startCount;

    public String getPlatform() {
        return platform;
    }

    public String getType() {
        return type;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public int getStartCount() {
        return startCount;
    }
}

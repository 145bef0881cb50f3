package com.zalnotor.adlibrary.model.bean;

import java.util.List;

/**
 * The remote ad config: the third-party ads and the channel and version for which ads are hidden.
 */
public class AdTotalBean {

    /**
     * thirdAd : [{"platform":"GDT","type":"splash","adStatus":1,"startCount":0}]
     * hideChannel : huawei
     * hideVersion : 3
     */
    private List<ThirdAdBean> thirdAd;
    private String hideChannel;
    private String hideVersion;

    public List<ThirdAdBean> getThirdAd() {
        return thirdAd;
    }

    public String getHideChannel() {
        return hideChannel;
    }

    public String getHideVersion() {
        return hideVersion;
    }
}

/*
 * Holds app-wide constants: default language codes, string keys, engine ids, credential pairs, web
 * addresses and external package names. Every field is static final, so the class is used without
 * creating an instance.
 */
package com.zalnotor.translate.data;

public class Const {
    public static final String DEFAULT_FROM_CODE = "zh";
    public static final String DEFAULT_TARGET_CODE = "en";
    public static final String DEFAULT_ENGINE = "default_engine";
    public static final String FROM_CODE = "from_code";
    public static final String TARGET_CODE = "target_code";

    /**
     * Names under which a language code and a direction flag are passed; the flag takes
     * FLAG_FROM_FROM or FLAG_FROM_TARGET.
     */
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_FLAG = "flag";
    //代表跳转的欸先是  转换部分的语种
    public static final String FLAG_FROM_FROM = "from_convert";
    //代表跳转的欸先是 结果部分的语种
    public static final String FLAG_FROM_TARGET = "from_chart";

    //2 代表是腾讯， 1 代表百度
    public static final int TRANSLATE_ENGINE_TENCENT = 2;
    public static final int TRANSLATE_ENGINE_BAIDU = 1;


    public static final String SHOW_POLICY_DIALOG_FOR_ONCE = "show_policy_dialog_for_once";


    /**
     * Each BaiduEncryptDataN goes with the BAIDUAPPIDN of the same number; the sets are numbered
     * 1, 3 and 4.
     */
    public static final String BaiduEncryptData1 = "YOUR_BAIDU_ENCRYPTED_KEY_1";
    public static final String BAIDUAPPID1 = "YOUR_BAIDU_APP_ID_1";

    public static final String BaiduEncryptData3 = "YOUR_BAIDU_ENCRYPTED_KEY_3";
    public static final String BAIDUAPPID3 = "YOUR_BAIDU_APP_ID_3";

    public static final String BaiduEncryptData4 = "YOUR_BAIDU_ENCRYPTED_KEY_4";
    public static final String BAIDUAPPID4 = "YOUR_BAIDU_APP_ID_4";

    /**
     * Three addresses kept as plain string constants, one each for air tickets, currency and
     * hotels.
     */
    public static final String airTicketUrl = "https://t.ctrip.cn/GU6BWw6";
    public static final String currencyUrl = "https://t.ctrip.cn/GYCW6Hm";
    public static final String hotelUrl = "https://t.ctrip.cn/GVHrp0o";


    //跳转地图应用包名
    public static final String PKG_ORANGE_MAP = "com.zalnotor.compass";
    //跳转指南针包名
    public static final String PKG_ORANGE_COMPASS = "com.zalnotor.compass";

    //跳转 多国汇率包名
    public static final String PKG_ORANGE_CURRENCY="com.zhima.currency";


}

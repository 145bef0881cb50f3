// Stand-in for the Umeng analytics SDK, which is not served: keeps the page collection mode it
// is given (nothing is collected or sent).
package com.umeng.analytics;

public class MobclickAgent {
    private static PageMode pageCollectionMode;

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageCollectionMode = mode;
    }
}

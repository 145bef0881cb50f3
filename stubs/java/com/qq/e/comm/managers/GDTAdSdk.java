// Stand-in for the GDT ad SDK, which is not served: init only records the app id it is given
// (no network). Ads show whether or not init was called.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }
}

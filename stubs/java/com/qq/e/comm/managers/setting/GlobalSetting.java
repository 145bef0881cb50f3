// Stand-in for the GDT ad SDK, which is not served: keeps the channel number the app sets.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static int channel;

    public static void setChannel(int channel) {
        GlobalSetting.channel = channel;
    }
}

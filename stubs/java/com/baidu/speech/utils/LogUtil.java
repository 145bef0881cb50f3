// Stand-in for the Baidu speech SDK, which is not served: only records the log level the app sets.
package com.baidu.speech.utils;

public class LogUtil {

    public static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}

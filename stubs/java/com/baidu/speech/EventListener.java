// Stand-in for the Baidu speech SDK, which is not served: the callback through which the
// stand-in event manager (EventManagerFactory) delivers its events.
package com.baidu.speech;

public interface EventListener {

    void onEvent(String name, String params, byte[] data, int offset, int length);
}

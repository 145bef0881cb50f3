// Stand-in for the Baidu speech SDK, which is not served: the event manager that the app sends
// asr.start / asr.stop / asr.cancel to and that answers through registered EventListeners.
package com.baidu.speech;

public interface EventManager {

    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}

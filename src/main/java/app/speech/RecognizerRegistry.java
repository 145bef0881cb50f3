package app.speech;

import com.baidu.speech.EventManager;

import java.util.HashMap;
import java.util.Map;

public class RecognizerRegistry {

    /**
     * Process-wide state. The event manager is created by the first BaiduSpeechRecognizer and then
     * shared.
     */
    public static Map<String, SpeechRecognizer> recognizers = new HashMap<>();
    public static EventManager eventManager;
    /** The recognizer registered on the shared event manager. */
    public static BaiduSpeechRecognizer listener;
}

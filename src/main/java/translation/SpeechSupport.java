package translation;

import java.util.Arrays;
import java.util.List;

/**
 * Languages the speech synthesis can speak (engine codes).
 */
public class SpeechSupport {
    public static final List<String> LANGUAGES = Arrays.asList("zh", "en", "yue", "jp", "kor", "fra", "spa", "ru", "de", "it", "pt", "th", "ara");

    public static boolean isSupported(String engineCode) {
        return LANGUAGES.contains(engineCode);
    }
}

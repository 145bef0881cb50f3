package check;

import java.util.Arrays;
import java.util.List;

/**
 * Languages the speech recogniser knows (engine codes).
 */
public class SupportCheck {
    public static final List<String> LANGUAGES = Arrays.asList("zh", "en", "yue", "jp");

    public static boolean isSupported(String engineCode) {
        return LANGUAGES.contains(engineCode);
    }
}

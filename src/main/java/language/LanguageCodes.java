package language;

/**
 * Maps the app's language codes to the speech engine's: traditional Chinese is spoken and heard
 * as Mandarin; the other codes are the engine's own.
 */
public class LanguageCodes {
    public static String toEngineCode(String code) {
        return "cht".equals(code) ? "zh" : code;
    }
}

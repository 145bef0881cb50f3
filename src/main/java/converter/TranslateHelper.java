/*
 * Wraps opencc4j's ZhConverterUtil behind a lazily created singleton. getInstance is synchronized
 * so concurrent callers share one instance. Both conversions go straight to the library.
 */
package converter;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

/**
 * Converts Chinese text between simplified and traditional characters.
 */
public class TranslateHelper {
    public static TranslateHelper instance;

    public static synchronized TranslateHelper getInstance() {
        if (instance == null) {
            instance = new TranslateHelper();
        }
        return instance;
    }

    public String toTraditional(String text) {
        return ZhConverterUtil.toTraditional(text);
    }

    public String toSimplified(String text) throws IOException {
        return ZhConverterUtil.toSimple(text);
    }
}

/*
 * A fragment that passes back presses to its child fragment manager and offers static helpers for
 * Chinese script conversion. isTraditionalChinese inspects the current locale. Each converter
 * returns its input unchanged when TranslateHelper throws an exception that the converter catches.
 */
package ui.translate;

import androidx.fragment.app.Fragment;

import java.io.IOException;

import converter.TranslateHelper;
import util2.AppUtils;
import util2.BackHandler;
import util2.LocaleUtils;

public class TranslateFragment extends Fragment implements BackHandler {
    @Override
    public boolean onBackPressed() {
        return AppUtils.handleBackPress(getChildFragmentManager());
    }

    public static boolean isTraditionalChinese() {
        String language = LocaleUtils.getCurrentLocale().toString();
        // Matches substrings of the locale's string form: zh_TW or zh_HK_#Hant return true, while
        // zh_CN_#Hans does not.
        if (language.contains("Hant")
                || language.contains("TW")
                || language.contains("HK")
                || language.contains("MO")) {
            return true;
        }
        return false;
    }

    /**
     * 转换文字，并将结果中的"\u919c"替换成"\u4e11"
     */
    public static String convertText(String source) {
        String converted = source;
        // If toTraditional throws, converted still holds source, so the original text is returned.
        try {
            converted = TranslateHelper.getInstance().toTraditional(source);
            if (converted.contains("\u919c")) {
                // replaceAll treats its first argument as a regex, and here that is a single
                // literal character, so every occurrence is replaced.
                converted = converted.replaceAll("\u919c", "\u4e11");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return converted;
    }

    /**
     * 使用 toSimplified 转换文字，失败时返回原文
     */
    public static String convertTextSafe(String source) {
        String converted = source;
        try {
            // Only IOException is caught; other exceptions from toSimplified reach the caller.
            converted = TranslateHelper.getInstance().toSimplified(source);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return converted;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

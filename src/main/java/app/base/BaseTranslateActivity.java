/*
 * Base activity that converts text between Chinese script forms according to the current locale,
 * and lets fragments take the back button before the default handling runs.
 */
package app.base;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import converter.TranslateHelper;
import util2.AppUtils;
import util2.LocaleUtils;

public class BaseTranslateActivity extends AppCompatActivity {
    public static String convertText(String text) {
        String locale = LocaleUtils.getCurrentLocale().toString();
        // This is a substring test on the locale's string form, so "zh_TW" takes the traditional
        // branch while "zh_CN", or even "en_US", takes the simplified one.
        if (locale.contains("Hant") || locale.contains("TW") || locale.contains("HK") || locale.contains("MO")) {
            try {
                text = TranslateHelper.getInstance().toTraditional(text);
                if (text.contains("\u919c")) {
                    text = text.replaceAll("\u919c", "\u4e11");
                }
            } catch (Exception e) {
                // On any failure the text is returned as it was before the failing call.
                e.printStackTrace();
            }
        } else {
            try {
                text = TranslateHelper.getInstance().toSimplified(text);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return text;
    }

    @Override
    public void onBackPressed() {
        if (!AppUtils.handleBackPress(getSupportFragmentManager())) {
            super.onBackPressed();
        }
    }
}

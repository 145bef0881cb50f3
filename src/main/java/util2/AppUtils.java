/*
 * Groups unrelated static helpers for screens, resources, storage and record checks. They share no
 * state except the static Toast that showToast reuses. A back press goes first to visible
 * fragments that implement BackHandler, and only then pops the fragment back stack.
 */
package util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalnotor.translate.data.SpeechDelegate;
import com.zalnotor.translate.data.TranslateCollect;
import com.zalnotor.translate.data.TranslateHistory;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class AppUtils {

    /**
     * Created by the first showToast call and reused afterwards, so it keeps the context from that
     * first call.
     */
    public static Toast toast;

    public static boolean handleBackPress(FragmentManager fm) {
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList == null) {
            return false;
        }
        // Walks the fragment list from its end backwards, and the first fragment that consumes the
        // event stops the search.
        for (int i = fragmentList.size() - 1; i >= 0; i--) {
            Fragment fragment = fragmentList.get(i);
            // Hidden fragments, and fragments whose user-visible hint is off, are skipped even if
            // they implement BackHandler.
            if (fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()) {
                if (fragment instanceof BackHandler && ((BackHandler) fragment).onBackPressed()) {
                    return true;
                }
            }
        }
        // When no fragment consumed the event, one back-stack entry is popped if there is one.
        // false means nothing handled the press.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Lines are joined without line breaks. On any read failure it returns the text read so far,
     * or an empty string.
     */
    public static String readRawText(Context context, int rawId) {
        String result = "";
        try (InputStream is = context.getResources().openRawResource(rawId)) {
            InputStreamReader streamReader = new InputStreamReader(is, "utf-8");
            BufferedReader reader = new BufferedReader(streamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @return 应用外部存储中 tts 目录的路径，不可用时返回空字符串
     */
    public static String getTtsDirectory(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the
        // empty-string return.
        File ttsPath = context.getExternalFilesDir("tts");
        if (ttsPath == null) {
            return "";
        }
        if (!ttsPath.exists()) {
            // A failed mkdirs also yields an empty string, so callers must check for it before
            // building file paths.
            if (!ttsPath.mkdirs()) {
                return "";
            }
            return ttsPath.getPath();
        }
        return ttsPath.getPath();
    }

    /**
     * hex字符串转byte数组
     *
     * @param inHex 待转换的Hex字符串
     * @return 转换后的byte数组结果
     */
    public static byte[] hexToBytes(String inHex) {
        int hexlen = inHex.length();
        byte[] result;
        if (hexlen < 1) {
            return null;
        } else {
            // Two characters make one byte, high digit first: "1f" gives 1 * 16 + 15 = 31. An
            // empty string returns null, an odd length ignores the last character, and a non-hex
            // character throws NumberFormatException from parseInt.
            result = new byte[hexlen / 2];
            int j = 0;
            int i;
            for (i = 0; i < hexlen / 2; i++) {
                int high = Integer.parseInt(inHex.substring(j, j + 1), 16);
                j++;
                int low = Integer.parseInt(inHex.substring(j, j + 1), 16);
                j++;
                // Values above 127 wrap in the cast: "ff" gives 255, which is stored as -1.
                result[i] = (byte) (high * 16 + low);
            }
        }
        return result;
    }


    /**
     * 判断 (TranslateCollect)(TranslateHistory)(SpeechDelegate) 是否合法
     *
     * @param record TranslateCollect或TranslateHistory或SpeechDelegate
     * @return 是否合法
     */
    public static boolean isValidRecord(Object record) {
        // Each of the three record types needs both language codes, both texts and a non-zero
        // date. Any other type, or null, is invalid.
        if (record instanceof TranslateCollect) {
            TranslateCollect collect = (TranslateCollect) record;
            return !TextUtils.isEmpty(collect.getFromCode())
                    && !TextUtils.isEmpty(collect.getTargetCode())
                    && !TextUtils.isEmpty(collect.getSourceText())
                    && !TextUtils.isEmpty(collect.getTargetText())
                    && collect.getDate() != 0;
        } else if (record instanceof TranslateHistory) {
            TranslateHistory history = (TranslateHistory) record;
            return !TextUtils.isEmpty(history.getFromCode())
                    && !TextUtils.isEmpty(history.getTargetCode())
                    && !TextUtils.isEmpty(history.getSourceText())
                    && !TextUtils.isEmpty(history.getTargetText())
                    && history.getDate() != 0;
        } else if (record instanceof SpeechDelegate) {
            SpeechDelegate delegate = (SpeechDelegate) record;
            return !TextUtils.isEmpty(delegate.getFromCode())
                    && !TextUtils.isEmpty(delegate.getTargetCode())
                    && !TextUtils.isEmpty(delegate.getSourceText())
                    && !TextUtils.isEmpty(delegate.getTargetText())
                    && delegate.getDate() != 0;
        }
        return false;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * 显示Toast(复用)
     *
     * @param context 上下文
     * @param text    内容
     */
    @SuppressLint("ShowToast")
    public static void showToast(Context context, String text) {
        // Reusing one Toast means that repeated calls update the same toast instead of creating a
        // new one each time.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

}

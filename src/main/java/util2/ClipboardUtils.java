/*
 * Passes text and links to other apps through Android system services and intents: the clipboard,
 * an app-store details page and the system share sheet. Each method works alone, and none keeps
 * state.
 */
package util2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class ClipboardUtils {

    /**
     * 复制 文本到剪切板
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label. Setting it replaces the clipboard's current primary clip with
        // this text.
        ClipData clip = ClipData.newPlainText(null, text);
        manager.setPrimaryClip(clip);
        if (manager.hasPrimaryClip()) {
            ClipData data = manager.getPrimaryClip();
            ClipData.Item item = data.getItemAt(0);
            item.getText();
        }
    }

    /**
     * 打开应用市场
     *
     * @param appPackage  打开指定包名应用市场
     */
    public static void openMarket(Context context, String appPackage, String market) {
        try {
            if (TextUtils.isEmpty(appPackage)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + appPackage);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A non-empty market pins the intent to that store's package; otherwise the system
            // picks any app that can handle the link.
            if (!TextUtils.isEmpty(market)) {
                intent.setPackage(market);
            }
            // NEW_TASK lets a context that is not an Activity start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // If no app handles the link, startActivity throws ActivityNotFoundException, which is
            // only printed here.
            e.printStackTrace();
        }
    }


    /**
     * 系统分享文本
     *
     * @param title   标题
     * @param subject 主题
     * @param content 内容
     */
    public static void shareText(Context context, String title, String subject, String content) {
        // Empty content shares nothing, and the subject is optional.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.putExtra(Intent.EXTRA_TEXT, content);
        if (!TextUtils.isEmpty(title)) {
            // A non-empty title wraps the intent in a chooser that shows that title. Exceptions
            // from startActivity reach the caller.
            intent = Intent.createChooser(intent, title);
        }
        context.startActivity(intent);
    }

}

/*
 * Keeps one string in the app's default shared preferences and decides whether a third-party ad of
 * a given platform and type may be shown. hasMatchingThirdAd first asks shouldUseThirdAd whether
 * the bean's ad list applies to this channel and the installed version code, which comes from
 * getVersionCode. It then filters a copy of that list by each ad's status and by the stored
 * startup count, and searches what remains for a match. Reading the startup count needs a Context,
 * so a null context yields false just as a null bean does.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.zalnotor.adlibrary.model.bean.AdTotalBean;
import com.zalnotor.adlibrary.model.bean.ThirdAdBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Ad helper utils.
 */
public class AdUtils {

    /**
     * A null context makes this a no-op; apply() queues the write to disk, so a read right after
     * sees the new value in memory.
     */
    public static void saveEntity(Context context, String entity) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("ad_saved_entity", entity);
        edit.apply();
    }

    /**
     * Overwrites the key with an empty string rather than removing it, so later reads get an empty
     * value, not their default.
     */
    public static void clearSavedEntity(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("ad_saved_entity", "");
        edit.apply();
    }

    /**
     * Check if a matching third-party ad exists for the given platform and type.
     */
    public static boolean hasMatchingThirdAd(Context context, AdTotalBean adBean,
                                           String targetPlatform, String targetType, String channel) {
        if (adBean == null) {
            return false;
        }
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key counts as 0, so only ads whose start count is 0 or below survive the
        // filter below.
        int startupCount = sharedPreferences.getInt("startupcount", 0);

        List<ThirdAdBean> list;
        if (shouldUseThirdAd(adBean, channel, getVersionCode(context))) {
            // A copy of the bean's list, so the ads removed below stay in the bean for later calls.
            list = new ArrayList<>(adBean.getThirdAd());

            // An ad that fails both tests is added here twice; removeAll still removes it from the
            // list once it is seen.
            ArrayList<ThirdAdBean> droppedAds = new ArrayList<>();
            for (ThirdAdBean thirdAdBean : list) {
                boolean keep = true;
                int adStatus = thirdAdBean.getAdStatus();
                // Status 1 keeps the ad, a higher status keeps it with chance 1/status, others drop it
                if (!(adStatus != 0 && (adStatus == 1
                        || (adStatus > 1 && new Random().nextInt(adStatus) + 1 == 1)))) {
                    keep = false;
                }
                if (!keep) {
                    droppedAds.add(thirdAdBean);
                }

                // Drop ads whose start count exceeds the startup count
                if (thirdAdBean.getStartCount() <= startupCount) {
                    // Example: with a startup count of 3, an ad with start count 3 is kept and one
                    // with 4 is dropped.
                    keep = true;
                } else {
                    keep = false;
                }
                if (!keep) {
                    droppedAds.add(thirdAdBean);
                }
            }
            list.removeAll(droppedAds);
        } else {
            list = new ArrayList<>();
        }

        // An empty list, whether filtered down or never filled, means no match.
        if (list.size() == 0) {
            return false;
        }

        // Both platform and type must be equal; the first ad that matches ends the search.
        for (ThirdAdBean thirdAdBean : list) {
            if (targetPlatform.equals(thirdAdBean.getPlatform()) &&
                    targetType.equals(thirdAdBean.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the bean has at least one third-party ad and the hide rule does not apply.
     * The rule applies when the hide version and hide channel are both non-empty, the channel text
     * appears inside the hide channel, and the version code as a string equals the hide version.
     * Example: hide channel "ab,cd", channel "cd" and hide version "12" with version code 12 give
     * false; version code 13 gives true.
     */
    public static boolean shouldUseThirdAd(AdTotalBean adBean, String channel, int versionCode) {
        if (adBean == null) {
            return false;
        }

        if (TextUtils.isEmpty(channel)) {
            return false;
        }

        return adBean.getThirdAd() != null && adBean.getThirdAd().size() > 0 &&
                !(!TextUtils.isEmpty(adBean.getHideVersion()) && !TextUtils.isEmpty(adBean.getHideChannel()) &&
                        adBean.getHideChannel().contains(channel) &&
                        String.valueOf(versionCode).equals(adBean.getHideVersion()));
    }

    /**
     * Any exception, including one from a null context, is printed and leaves the result at 0.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return versionCode;
    }
}

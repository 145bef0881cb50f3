/*
 * Holds one installed app's ApplicationInfo with the priority and pinned flag that
 * AppInfoComparator sorts by, plus a selected flag.
 */
package app.device;

import android.content.pm.ApplicationInfo;

public class AppEntry {
    public int priority = 0;
    public boolean selected = false;
    public boolean pinned = false;
    public ApplicationInfo appInfo;

    public AppEntry(byte flag) {
    }

    public AppEntry() {
    }
}

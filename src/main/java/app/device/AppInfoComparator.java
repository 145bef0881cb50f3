/*
 * Orders AppEntry objects for sorting by comparing priority first and looking at the pinned flag
 * only on a tie. Entries that match on both priority and pinned state compare as equal, so a
 * stable sort keeps them in their input order.
 */
package app.device;

import java.util.Comparator;

/**
 * 应用比较器
 * 按 priority 从大到小排序，相同时 pinned 的在前面
 */
public final class AppInfoComparator implements Comparator {
    public AppInfoComparator(DeviceHelper helper) {
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        AppEntry appEntry1 = (AppEntry) obj1;
        AppEntry appEntry2 = (AppEntry) obj2;

        // 先比较优先级
        int order = appEntry2.priority - appEntry1.priority;
        // Priorities 5 and 3 give 3 - 5 = -2 above, which puts the first entry ahead; only equal
        // priorities reach the pinned check.
        if (order == 0) {
            if (appEntry1.pinned && appEntry2.pinned) {
                order = 0;
            } else if (appEntry1.pinned) {
                order = -1;
            } else if (appEntry2.pinned) {
                order = 1;
            }
        }
        return order;
    }
}

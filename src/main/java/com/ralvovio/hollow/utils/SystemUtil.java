/*
 * Tells whether this app's main process is currently in the foreground.
 */
package com.ralvovio.hollow.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtil {

    /**
     * 当前应用是否在前台
     */
    public static boolean isCurAppTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // The list can be null, which is treated as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process whose name equals the package name is checked; other processes of
            // the app are ignored.
            if (process.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts; a visible but unfocused process returns
                // false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}

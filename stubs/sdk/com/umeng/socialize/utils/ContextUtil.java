// Stand-in for the unserved Umeng share SDK: the package of the app context it was given.
package com.umeng.socialize.utils;

import android.app.ActivityThread;
import android.content.Context;

public class ContextUtil {

    private static Context context;

    public static void setContext(Context context) {
        ContextUtil.context = context;
    }

    /** The app context from UMShareAPI.get, else the running Application. */
    public static String getPackageName() {
        Context c = context != null ? context : ActivityThread.currentApplication();
        return c == null ? null : c.getPackageName();
    }
}

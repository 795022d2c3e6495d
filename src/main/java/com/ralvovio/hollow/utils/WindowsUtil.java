/*
 * Groups four static methods that take an Activity and a View. Every body is empty, so calling any
 * of them changes neither argument.
 */
package com.ralvovio.hollow.utils;

import android.app.Activity;
import android.view.View;

public class WindowsUtil {
    public static void setStatusHeightRlBottom(Activity activity, View progress) {
    }

    public static void setStatusHeightLl(Activity activity, View progress) {
    }

    public static void setStatusHeightRl(Activity activity, View progress) {
    }

    public static void setStatusHeightVg(Activity activity, View progress) {
    }



}

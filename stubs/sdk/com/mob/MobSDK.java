// Stand-in for the unserved MobSDK: remembers the app context; SMSSDK needs nothing more.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }
}

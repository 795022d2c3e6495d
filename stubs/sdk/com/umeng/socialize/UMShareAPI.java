// Stand-in for the unserved Umeng share / third-party sign-in SDK: remembers the app context.
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {

    /** The mark of share SDKs from 7.1.0 on, which Umeng common 9.3.x looks for (else it toasts a version warning). */
    private static final boolean isZyb = true;

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context.getApplicationContext());
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }
}

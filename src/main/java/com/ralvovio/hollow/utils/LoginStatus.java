/*
 * Checks login state from the cached user id.
 */
package com.ralvovio.hollow.utils;

import android.content.Context;

import com.github.pwittchen.prefser.library.rx2.Prefser;
import com.ralvovio.hollow.qualifier.PrefserCode;

public class LoginStatus {

    /**
     * 是否已登录：缓存中（与 PrefserHelperUtil 同一存储）保存了用户id
     */
    public static boolean isLogin(Context context) {
        // The empty default makes a missing id read as logged out.
        return !StringUtils.isEmpty(new Prefser(context).get(PrefserCode.USER_ID, String.class, ""));
    }
}

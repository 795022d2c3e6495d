package com.ralvovio.hollow.utils.user;

import android.content.Context;

import com.github.pwittchen.prefser.library.rx2.Prefser;
import com.ralvovio.hollow.qualifier.PrefserCode;

public class UserStatusUtil {

    /**
     * 禁言（4，到解封时间为止）
     */
    private static final int STATUS_MUTED = 4;
    /**
     * 永封（5）
     */
    private static final int STATUS_BANNED = 5;

    /**
     * 当前用户能否发言（私信、匹配）：永封或禁言未到解封时间为 false。
     * 推送（banned）只带来状态，没有解封时间，此时禁言按未解封算
     */
    public static boolean userStatus(Context context) {
        Prefser prefser = new Prefser(context);
        int status = prefser.get(PrefserCode.USER_INFO_2_USER_STATUS, Integer.class, -1);
        if (status == STATUS_BANNED) {
            return false;
        }
        long unlockTime = prefser.get(PrefserCode.USER_INFO_2_USER_UNLOCK_TIME, Long.class, 0L);
        return !(status == STATUS_MUTED && (unlockTime == 0 || unlockTime > System.currentTimeMillis()));
    }
}

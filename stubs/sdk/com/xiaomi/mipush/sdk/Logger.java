// Stand-in for the unserved Xiaomi push SDK: sets the logger MiPushClient writes to.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    private static volatile LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
        if (newLogger != null) {
            newLogger.setTag("MiPush");
        }
    }

    static void log(String content, Throwable t) {
        LoggerInterface l = logger;
        if (l == null) {
            return;
        }
        if (t == null) {
            l.log(content);
        } else {
            l.log(content, t);
        }
    }
}

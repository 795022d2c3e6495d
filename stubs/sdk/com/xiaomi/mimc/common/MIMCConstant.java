// Stand-in for the unserved MIMC messaging SDK: its constants.
package com.xiaomi.mimc.common;

public class MIMCConstant {

    public enum OnlineStatus {
        ONLINE, OFFLINE
    }
}

// Stand-in for the unserved MIMC messaging SDK: told when a user goes online or offline.
package com.xiaomi.mimc;

import com.xiaomi.mimc.common.MIMCConstant;

public interface MIMCOnlineStatusListener {

    void statusChange(MIMCConstant.OnlineStatus status, String desc);
}

// Stand-in for the unserved MIMC messaging SDK: the kind of real-time call data (MIMCUser carries AUDIO).
package com.xiaomi.mimc.data;

public enum RtsDataType {
    AUDIO, VIDEO
}

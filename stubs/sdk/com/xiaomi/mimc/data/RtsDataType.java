// Stand-in for the unserved MIMC messaging SDK: the kind of real-time call data (calls are not carried here).
package com.xiaomi.mimc.data;

public enum RtsDataType {
    AUDIO, VIDEO
}

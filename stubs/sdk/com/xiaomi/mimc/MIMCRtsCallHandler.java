// Stand-in for the unserved MIMC messaging SDK: receives the events of one-to-one calls (see MIMCUser).
package com.xiaomi.mimc;

import com.xiaomi.mimc.data.RtsDataType;

public interface MIMCRtsCallHandler {
    /** Another account dials this one; answer with MIMCUser.answerCall. */
    void onLaunched(String fromAccount, String toAccount, long callId, byte[] appContent);

    /** The callee answered (or rejected) a call this account dialed; not accepted also when it couldn't be placed. */
    void onAnswered(long callId, boolean accepted, String desc);

    /** The other side hung up, or the call could no longer be answered. */
    void onClosed(long callId, String desc);

    void handleData(long callId, RtsDataType dataType, byte[] data);
}

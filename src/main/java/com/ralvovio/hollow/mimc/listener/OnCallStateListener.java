/*
 * Callback for a call's lifecycle: launched, answered or rejected, closed, and incoming typed
 * data, each keyed by callId.
 */
package com.ralvovio.hollow.mimc.listener;

import com.xiaomi.mimc.data.RtsDataType;

/**
 * 通讯模块，通话状态（已建立，被挂断，被链接，收到数据信息）
 */

public interface OnCallStateListener {
    public void onLaunched(String fromAccount, String toAccount, long callId, byte[] token);

    public void onAnswered(long callId, boolean accepted, String errMsg);

    public void onClosed(long callId, String errMsg);

    public void handleData(long callId, RtsDataType dataType, byte[] data);
}

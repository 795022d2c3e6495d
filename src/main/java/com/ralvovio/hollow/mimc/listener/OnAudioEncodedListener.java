/*
 * Callback that receives encoded audio bytes with their presentation time.
 */
package com.ralvovio.hollow.mimc.listener;

/**
 * 音频编码数据回调接口
 */

public interface OnAudioEncodedListener {
    public void onAudioEncoded(byte[] encData, long presentationTimeUs);
}

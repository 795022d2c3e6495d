/*
 * Callback that receives raw captured audio as a byte array.
 */
package com.ralvovio.hollow.mimc.listener;

/**
 * 原始音频数据回调接口
 */

public interface OnAudioCapturedListener {
    public void onAudioCaptured(byte[] audioData);
}

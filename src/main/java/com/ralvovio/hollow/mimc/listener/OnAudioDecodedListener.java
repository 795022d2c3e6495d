/*
 * Callback that receives decoded audio data as a byte array.
 */
package com.ralvovio.hollow.mimc.listener;

/**
 * 音频解码数据回调接口
 */

public interface OnAudioDecodedListener {
    public void onAudioDecoded(byte[] decData);
}

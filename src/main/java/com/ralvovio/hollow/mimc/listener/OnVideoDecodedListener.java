/*
 * Callback that receives decoded video data as a byte array.
 */
package com.ralvovio.hollow.mimc.listener;

/**
 * 视频解码数据回调接口
 */
public interface OnVideoDecodedListener {
    public void onVideoDecoded(byte[] decData);
}

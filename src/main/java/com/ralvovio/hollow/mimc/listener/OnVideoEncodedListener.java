/*
 * Callback that receives encoded video bytes with type, muxer count and timestamp.
 */
package com.ralvovio.hollow.mimc.listener;

/**
 * 视频编码数据回调接口
 */
public interface OnVideoEncodedListener {
    public void onVideoEncoded(byte[] encData, int type, int muxerCount, long presentationTimeUs);
}

/*
 * Callback that receives raw captured video frames with camera type and rotation.
 */
package com.ralvovio.hollow.mimc.listener;

/**
 * 原始视频数据回调接口
 */

public interface OnVideoCapturedListener {
    public void onVideoCaptured(byte[] videoData, int cameraType, int rotation);
}

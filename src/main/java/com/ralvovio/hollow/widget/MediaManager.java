/*
 * Plays one audio URL at a time through a single shared static MediaPlayer. playSound resets the
 * existing player, or creates one after release, and then prepares it asynchronously. The wrapped
 * prepared listener starts playback before it calls the caller's listener. reset stops playback
 * but keeps the player; release frees it until the next playSound.
 */
package com.ralvovio.hollow.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

/**
 * 音频播放：全局只有一个 MediaPlayer。
 * playSound 异步准备，准备好后自己开始播放，再回调调用方的 onPrepared（调用方在那里开始倒计时）。
 */
public class MediaManager {

    private static MediaPlayer sMediaPlayer;

    public static void playSound(Context context, String url,
                                 MediaPlayer.OnCompletionListener onCompletionListener,
                                 final MediaPlayer.OnPreparedListener onPreparedListener) {
        // release() may have dropped the player, so a new one is made when needed.
        if (sMediaPlayer == null) {
            sMediaPlayer = new MediaPlayer();
        } else {
            // Reset puts a reused player back into the idle state, so setDataSource can be called
            // again for the new URL.
            sMediaPlayer.reset();
        }
        try {
            sMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            sMediaPlayer.setOnCompletionListener(onCompletionListener);
            sMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(mp);
                    }
                }
            });
            sMediaPlayer.setDataSource(context, Uri.parse(url));
            sMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("MediaManager", "play " + url, e);
            // After a failed setup the player is reset so the next playSound starts from idle. The
            // caller gets no callback in this case.
            sMediaPlayer.reset();
        }
    }

    /**
     * 停止并重置播放器；release() 之后调用不做任何事
     */
    public static void reset() {
        if (sMediaPlayer != null) {
            sMediaPlayer.reset();
        }
    }

    /**
     * 释放播放器，下一次 playSound 会重新创建
     */
    public static void release() {
        if (sMediaPlayer != null) {
            sMediaPlayer.release();
            sMediaPlayer = null;
        }
    }
}

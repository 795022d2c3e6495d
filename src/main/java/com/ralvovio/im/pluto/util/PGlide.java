/*
 * Glide loaders for avatars and image messages. url() keeps values that start with http (including
 * https) or with / as they are and prefixes anything else with IMAGE_HOST. One method then crops
 * the image to a circle, and the other rounds its corners.
 */
package com.ralvovio.im.pluto.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 聊天列表里的头像和图片消息用 Glide 加载；存的是上传后的 key 时拼上图片域名。
 */
public class PGlide {

    private static final String IMAGE_HOST = "http://media.example/";

    private static String url(String path) {
        // A null path stays null instead of being turned into a prefixed string.
        if (path == null) return null;
        return path.startsWith("http") || path.startsWith("/") ? path : IMAGE_HOST + path;
    }

    public static void loadImg(Context context, ImageView imageView, String path) {
        Glide.with(context).load(url(path)).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void circularImageView(Context context, ImageView imageView, String path) {
        // RoundedCorners takes its radius in pixels, so the 16 is not scaled by screen density.
        Glide.with(context).load(url(path)).apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(16))).into(imageView);
    }
}

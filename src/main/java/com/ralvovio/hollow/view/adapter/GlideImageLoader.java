/*
 * Banner image loader that treats each path as a relative image path, prefixes the fixed image
 * host and has Glide load it into the view; a non-String path throws ClassCastException.
 */
package com.ralvovio.hollow.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        path = "http://hollow.example/" + (String) path;
        Glide.with(context).load(path).into(imageView);
    }
}

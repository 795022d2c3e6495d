// Stand-in for the unserved Banner 1.4: makes the image view of a page and loads an image into it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, ImageView imageView);

    ImageView createImageView(Context context);
}

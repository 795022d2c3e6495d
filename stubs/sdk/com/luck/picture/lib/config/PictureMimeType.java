// Stand-in for the unserved PictureSelector 2.x: media kinds for openGallery (the picker lists images only).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}

// Stand-in for the unserved PictureSelector 2.x: the request code the app uses for picking.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
}

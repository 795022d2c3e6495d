// Stand-in for the unserved PictureSelector 2.x: the options of one pick.
package com.luck.picture.lib;

import android.content.Intent;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private int maxSelectNum = 9;
    private boolean gif;

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Whether .gif files are listed. */
    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    /** The stand-in never crops. */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    /** The stand-in has no crop controls to hide. */
    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(selector.activity(), PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum)
                .putExtra(PictureSelectorActivity.EXTRA_GIF, gif);
        selector.start(intent, requestCode);
    }
}

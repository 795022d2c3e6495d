// Stand-in for the unserved PictureSelector 2.x: starts PictureSelectorActivity for a result and reads the picked files back.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    /** Only images are listed, whatever the kind. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    /** The picked files of a PictureSelectorActivity result; empty when there is none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        ArrayList<String> paths = data == null ? null
                : data.getStringArrayListExtra(PictureSelectorActivity.EXTRA_PATHS);
        if (paths != null) {
            for (String path : paths) result.add(new LocalMedia(path));
        }
        return result;
    }

    void start(Intent intent, int requestCode) {
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else activity.startActivityForResult(intent, requestCode);
    }

    Activity activity() {
        return fragment != null ? fragment.getActivity() : activity;
    }
}

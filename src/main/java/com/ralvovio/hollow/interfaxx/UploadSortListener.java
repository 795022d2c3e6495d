/*
 * Upload result callback: success passes ImgIndex items; filed reports failure.
 */
package com.ralvovio.hollow.interfaxx;

import com.ralvovio.hollow.entity.ImgIndex;

import java.util.List;

public interface UploadSortListener {

    void success(List<ImgIndex> url);

    void filed();
}

/*
 * Upload result callback: success passes a string list; filed reports failure.
 */
package com.ralvovio.hollow.interfaxx;

import java.util.List;

public interface UploadFiledListener {

    void success(List<String> url);

    void filed();
}

/*
 * Small file-system helpers for deleting a single file and checking whether external storage is
 * mounted.
 */
package com.ralvovio.hollow.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * 删除文件
     *
     * @return true 已删除
     */
    public static boolean delete(String path) {
        File file = new File(path);
        // Directories and missing paths give false without any delete attempt.
        return file.isFile() && file.delete();
    }

    /**
     * 是否有可用的外部存储
     */
    public static boolean isHaveSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

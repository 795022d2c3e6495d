package com.ralvovio.hollow.utils;

import android.os.Environment;

import com.ralvovio.hollow.base.App;

import java.io.File;

public class FilePathUtil {
    /**
     * 获取公有的下载目录
     *
     * @return 公有目录 +  /
     */
    public static String PUBLIC_DOWNLOAD_PATH() {
        return getPublicPath(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * 获取公有的目录
     *
     * @param subName 子目录 {@link Environment}
     * @return 公有目录 + subName +  /
     */
    protected static String getPublicPath(String subName) {
        return Environment
                .getExternalStoragePublicDirectory(subName)
                .getAbsolutePath() + File.separator;
    }

    /**
     * 获取音频的缓存路径
     *
     * @return 音频的缓存路径
     */
    public static String getMusicPath() {
        return getFilesPath(Environment.DIRECTORY_MUSIC);
    }

    /**
     * 获取某个子目录下面的目录
     *
     * @param subName 子目录 {@link Environment}
     * @return 完整目录 + subName +  /
     */
    public static String getFilesPath(String subName) {
        if (FileUtils.isHaveSDCard()) {
            return App.getInstance().getExternalFilesDir(subName)
                    .getAbsolutePath() + File.separator;
        }
        return App.getInstance().getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * 文件是否存在
     *
     * @param filePath 文件的绝对路径
     * @return true 文件存在
     * false 文件不存在或者是目录
     */
    public static boolean isExist(String filePath) {
        File file = new File(filePath);
        if (file.isDirectory()){
            return false;
        }
        return file.exists();
    }
}

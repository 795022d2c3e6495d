/*
 * Holds app-wide values: the app name, the FileProvider authority, the background audio file name,
 * two audio flag strings, a service version number and one shared map of string maps keyed by
 * string.
 */
package com.ralvovio.hollow.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All members are static; encryptConfig and the non-final fields can be changed at runtime by any
 * caller.
 */
public class Constant {

    /**
     * 本应用名称
     */
    public static final String APP_NAME = "hollow";

    /**
     * FileProvider 的 authority
     */
    public static final String FILE_PROVIDER = "com.ralvovio.hollow.fileprovider";

    /**
     * 背景声音
     */
    public final static String MUSIC_NAME = "biubiubiu.mp3";

    /**
     * 加密配置
     */
    public static final ConcurrentHashMap<String, Map<String, String>> encryptConfig = new ConcurrentHashMap<>();


    /**
     * 无背景声音
     */
    public static String NO_HAVE_AUDIO = "1.0";

    /**
     * 有背景声音
     */
    public static String HAVE_AUDIO = "2.0";

    /**
     * 服务版本号
     */
    public static int SERVICE_VERSION = 1002;

}

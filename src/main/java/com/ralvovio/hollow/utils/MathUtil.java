/*
 * Divides two ints, rounded to two decimals: 3 / 8 gives 37.5, rounded to 38, then 0.38.
 */
package com.ralvovio.hollow.utils;

public class MathUtil {

    /**
     * a / b，保留两位小数（如语音播放进度 3 / 8 = 0.38）
     */
    public static float division(int a, int b) {
        return Math.round(a * 100f / b) / 100f;
    }
}

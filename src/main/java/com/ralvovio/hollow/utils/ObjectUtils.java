/*
 * Null-tolerant equality check that treats two nulls as equal.
 */
package com.ralvovio.hollow.utils;

public class ObjectUtils {

    /**
     * 两个对象是否相等，两者都为 null 时相等
     */
    public static boolean isEquals(Object actual, Object expected) {
        return actual == expected || (actual != null && actual.equals(expected));
    }
}

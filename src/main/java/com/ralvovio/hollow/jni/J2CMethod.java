/*
 * Declares three static native methods backed by the native-lib library, which is loaded when the
 * class first initializes.
 */
package com.ralvovio.hollow.jni;

public class J2CMethod {
    public native static String stringFromJNI(String str);
    public native static int verificationSHA1(String s);
    public native static String stringToMd5(String str);
    static {
        System.loadLibrary("native-lib");
    }
}

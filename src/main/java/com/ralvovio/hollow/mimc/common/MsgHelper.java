/*
 * Builds message IDs from a random five-character prefix, chosen once when the class loads, plus a
 * counter that starts at zero, so successive calls give prefix-0, prefix-1 and so on.
 */
package com.ralvovio.hollow.mimc.common;

import java.util.Random;

public class MsgHelper {

    private static String sIDPrefix = randomString(5) + "-";
    private static long id = 0;

    /**
     * Synchronized so that two threads can never read and increment the shared counter at the same
     * time and get the same ID.
     */
    public static synchronized String nextID() {
        return sIDPrefix + Long.toString(id++);
    }

    public static String randomString(int length) {
        if (length < 1) {
            return null;
        }
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            buffer.append("0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt(72)));
        }
        return buffer.toString();
    }
}

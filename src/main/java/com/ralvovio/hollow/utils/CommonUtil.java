/*
 * Joins string lists and image paths into comma-separated strings, and draws a random boolean.
 */
package com.ralvovio.hollow.utils;

import com.ralvovio.hollow.entity.ImgIndex;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;

public class CommonUtil {
    /**
     * 将字符串集合去重后转换为以 , 分割的字符串
     *
     * @param tagList 标签
     * @return 标签
     */
    public static String listToString(List<String> tagList) {
        // LinkedHashSet drops duplicates but keeps first-occurrence order, so [a, b, a] becomes
        // "a,b".
        HashSet set = new LinkedHashSet(tagList);
        tagList = new ArrayList<>();
        tagList.addAll(set);
        if (tagList == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // The flag puts a comma before every element except the first.
        boolean flag = false;
        for (String string : tagList) {
            if (flag) {
                sb.append(",");
            } else {
                flag = true;
            }
            sb.append(string);
        }
        return sb.toString();
    }

    /**
     * Joins each image's path in list order without removing duplicates; an empty list gives "".
     */
    public static String listImgToString(List<ImgIndex> list) {
        // 定义一个接收数据库图片路径的List
        List<String> pathList = new ArrayList<>();
        // 使用循环遍历将图片地址存入新的List中
        for (int i = 0; i < list.size(); i++) {
            pathList.add(list.get(i).getPath());
        }
        //循环遍历List集合将集合中的每一个元素取出来
        String str = "";
        for (int i = 0; i < pathList.size(); i++) {
            if (i != pathList.size() - 1) {
                str += pathList.get(i) + ",";
            } else {
                str += pathList.get(i);
            }
        }
        return str;
    }

    /**
     * 随机true/false
     *
     * @return true/false
     */
    public static boolean isOdd() {
        // Addition binds tighter than &, so this tests whether 1..10 is odd; five of the ten
        // values are, giving true half the time.
        return (new Random().nextInt(10)+1 & 1) == 1;
    }
}

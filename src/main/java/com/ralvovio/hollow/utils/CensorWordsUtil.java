/*
 * Checks whether a text contains any entry of a word list read from the app's CensorWords.txt
 * asset. SensitiveWords removes spaces from the text and reloads the whole list into a static
 * field on every call. It then hands off to contactSensitive, which searches the text for each
 * word in file order and stops at the first hit. The static fields are rebuilt on each call rather
 * than cached.
 */
package com.ralvovio.hollow.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 进行一个评论的严格检测
 *
 */

public class CensorWordsUtil {
    /**
     * Words from the asset, one per line, in file order with duplicates removed; replaced by each
     * SensitiveWords call.
     */
    private static List<String> arrayList;
    private static Set<String> sensitiveWordSet;//敏感词集合
    private static List<String> sensitiveWordList;

    /**
     * 检测是否有敏感词
     *
     * @param txt 大文本
     * @return true包含敏感词；false不包含敏感词
     */
    public static boolean SensitiveWords(Context context, String txt) {
        // Only plain spaces are stripped, so "a b" matches the word "ab", while tabs and line
        // breaks stay in the text.
        String content = txt.replaceAll(" ","");
        Log.i("被检测的词",content);
        arrayList = new ArrayList<>();
        InputStreamReader input = null;
        BufferedReader bufreader = null;
        try {
            // No charset is given, so the asset is decoded with the platform default.
            input = new InputStreamReader(context.getAssets().open("CensorWords.txt"));
            bufreader = new BufferedReader(input);
            String line = "";
            while ((line = bufreader.readLine()) != null) {
                // 保存敏感字符串到list中
                if(!arrayList.contains(line)){ //防止重复的内容写入
                    arrayList.add(line);
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Read errors are printed and swallowed; the search then runs over whatever lines were
            // read, and with none it returns false.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufreader != null) {
                try {
                    bufreader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return contactSensitive(content);
    }

    /**
     * 优化，进行直接包含
     */
    private static boolean contactSensitive(String txt) {
        // 从文字中确定敏感词
        sensitiveWordSet = new HashSet<String>();
        sensitiveWordList = new ArrayList<String>();

        StringBuilder stringBuilder = new StringBuilder(txt);
        //使用一个map维护两个指针。一个localPointStart代表单词开始，一个localPointEnd代表单词结束
        HashMap<Integer, Integer> localPointStartAndEnd = new HashMap(arrayList.size());
        for (int i = 0; i < arrayList.size(); i++) {
            String word = arrayList.get(i);
            //初始化两个指针，标识单词在文本的位置
            int localPointStart = 0;
            int localPointEnd = 0;
            while (true) {
                // Searches from the end of the previous hit; for text "abcab" and word "ab" the
                // first search finds index 0.
                localPointStart = stringBuilder.indexOf(word,localPointEnd);
                //直接找到含有敏感词语的可取
                if (localPointStart > -1) {
                    // For that hit the end is 0 + 2 = 2, which would be where a next search
                    // begins.
                    localPointEnd = word.length() + localPointStart; //继续向后搜索
                    //获取已存在的集合对像
                    Integer integer = localPointStartAndEnd.get(localPointStart);
                    //集合不存在或者存在更长的结束位置location时放入map中
                    if (integer == null || (integer != null && localPointEnd > integer.intValue())) {
                        localPointStartAndEnd.put(localPointStart, localPointEnd);
                        System.out.println("###敏感词："+stringBuilder.substring(localPointStart, localPointEnd));
                        return true;
                    }
                } else {
                    // No further occurrence of this word, so the loop moves on to the next word.
                    break;
                }
            }
        }
        // Reached only when no listed word occurs anywhere in the text.
        return false;
    }
}

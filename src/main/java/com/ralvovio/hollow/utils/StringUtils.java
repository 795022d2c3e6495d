/*
 * Static helpers that check and reshape strings. They cover emptiness tests, format checks for
 * letters, Chinese characters and phone numbers, password rules, URL encoding, HTML entity
 * decoding, anchor text extraction, and full-width and half-width conversion. Each method works on
 * its arguments alone. The only shared state is the precompiled phone pattern and two regex
 * strings.
 */
package com.ralvovio.hollow.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /*** 验证手机号码正则 */
    private static final Pattern phoneNumberRegex = Pattern
            .compile("^1(3[0-9]|4[57]|5[0-35-9]|7[0135678]|8[0-9])\\d{8}");

    /** 正则：字母 */
    private static final String regEn = "^[a-zA-Z]+$";

    /** 正则：汉字 */
    private static final String regCh = "^[\u4e00-\u9fff]+$";

    /**
     * 判断字符串是否为null或长度为0
     *
     * @param s
     *            字符串
     * @return 如果为空，则返回true
     */
    public static boolean isEmpty( final String s) {
        return (s == null) || (s.length() == 0);
    }

    /**
     * 判断字符串是否为null或全为空格
     *
     * @param s
     *            字符串
     * @return 如果为空白字符，则返回true
     */
    public static boolean isBlank( final String s) {
        return (s == null) || (s.trim().length() == 0);
    }

    public static boolean isEquals( String actual, String expected) {
        return ObjectUtils.isEquals(actual, expected);
    }

    /**
     * 字符串首字母大写
     */
    public static String capitalizeFirstLetter( String str) {
        if (isEmpty(str)) {
            return str;
        }

        char c = str.charAt(0);
        return (!Character.isLetter(c) || Character.isUpperCase(c)) ? str
                : new StringBuilder(str.length())
                .append(Character.toUpperCase(c))
                .append(str.substring(1))
                .toString();
    }

    /**
     * 编码
     */
    public static String utf8Encode( String input) {
        // With a UTF-8 default charset, any non-ASCII character makes the byte count larger than
        // the char count. Pure ASCII input, even with spaces or ampersands, is returned unencoded.
        if (!isEmpty(input) && input.getBytes().length != input.length()) {
            try {
                return URLEncoder.encode(input, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
            }
        }
        return input;
    }

    /**
     * 编码，失败时候返回默认值defUtf8
     */
    public static String utf8Encode( String input,  String defUtf8) {
        if (!isEmpty(input) && input.getBytes().length != input.length()) {
            try {
                return URLEncoder.encode(input, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return defUtf8;
            }
        }

        return input;
    }

    /**
     * 获取href标签内的html
     */
    public static String getHrefInnerHtml( String href) {
        if (isEmpty(href)) {
            return "";
        }

        // The leading greedy .* makes the last anchor in the input win. Because DOTALL is not set,
        // an input with a line break never matches. In every non-matching case the original string
        // is returned.
        String hrefReg = ".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*";
        Pattern hrefPattern = Pattern.compile(hrefReg, Pattern.CASE_INSENSITIVE);
        Matcher hrefMatcher = hrefPattern.matcher(href);
        return hrefMatcher.matches() ? hrefMatcher.group(1) : href;
    }

    /**
     * html的符号< > & "解析
     */
    public static String htmlEscapeCharsToString( String source) {
        // &amp; is decoded after &lt; and &gt;, so "&amp;lt;" becomes "&lt;", not "<".
        return StringUtils.isEmpty(source) ? source : source
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("&amp;", "&")
                .replaceAll("&quot;", "\"");
    }

    /**
     * 全角字符变半角字符
     */
    public static String fullWidthToHalfWidth( String str) {
        if (isEmpty(str)) {
            return str;
        }

        char[] cs = str.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // Maps the ideographic space to an ASCII space and shifts U+FF01..U+FF5E down by
            // 65248. For example, 65281 becomes 33 ('!'). Every other char is left as it is.
            if (cs[i] == 12288) {
                cs[i] = (char) 32;
                continue;
            }

            if (cs[i] > 65280 && cs[i] < 65375) {
                cs[i] = (char) (cs[i] - 65248);
            } else {
                cs[i] = cs[i];
            }
        }
        return new String(cs);
    }

    /**
     * 半角字符变全角字符
     */
    public static String halfWidthToFullWidth( String str) {
        if (isEmpty(str)) {
            return str;
        }

        char[] cs = str.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // Reverses fullWidthToHalfWidth: a space becomes 12288 and codes 33 to 126 move up by
            // 65248, so 'A' (65) becomes 65313.
            if (cs[i] == 32) {
                cs[i] = (char) 12288;
                continue;
            }

            if (cs[i] > 32 && cs[i] < 127) {
                cs[i] = (char) (cs[i] + 65248);
            } else {
                cs[i] = cs[i];
            }
        }
        return new String(cs);
    }

    /**
     * 判断字符串是否全为字母
     */
    public static boolean isEnglish( String charaString) {

        // The argument must not be null. The regex needs at least one ASCII letter and nothing
        // else, so an empty string gives false.
        return charaString.matches(regEn);
    }

    /**
     * 判断字符串是否全为汉字
     */
    public static boolean isChinese( String chinese) {
        // Accepts only chars in U+4E00..U+9FFF. Digits, punctuation or an empty string give false,
        // and null throws.
        return chinese.matches(regCh);
    }

    /**
     * 根据逗号拆分字符
     */
    public static List string4List( String str) {
        if (StringUtils.isEmpty(str)) {
            // Null or empty input returns null rather than an empty list, so callers must check
            // for null.
            return null;
        }

        List list = new ArrayList();

        if (!StringUtils.isEmpty(str)) {
            if (str.contains(",")) {
                // The split branch returns a fixed-size list backed by the array, and split drops
                // trailing empty parts, so "a,b," gives [a, b]. The other branch returns a
                // growable one-element ArrayList.
                list = Arrays.asList(str.split(","));
            } else {
                list.add(str);
            }
        }
        return list;
    }

    /**
     * 验证手机号码
     *
     * @return 验证结果
     */
    public static boolean isPhoneNumber( String number) {
        return TextUtils.isEmpty(number) ? false : phoneNumberRegex
                .matcher(number).matches();
    }

    /**
     * 密码不能包含aabb、abcd（及其大写形式），也不能有连续4个相同的字母或数字
     */
    public static boolean checkPassword( String password) {
        // The substring checks match case exactly, so "Abcd" or "aaBB" pass. The pattern below
        // rejects any run of four identical letters or digits, such as "x1111". password must not
        // be null.
        int abcd = password.indexOf("abcd");
        int abcdUpper = password.indexOf("ABCD");
        int aabb = password.indexOf("aabb");
        int abbaUpper = password.indexOf("AABB");
        Pattern p = Pattern.compile("([0-9a-zA-Z])\\1{3}");
        Matcher m = p.matcher(password);
        return abcd == -1 && abcdUpper == -1
                && aabb == -1 && abbaUpper == -1
                && !m.find();
    }

    public static boolean isMobile( final String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // Looser than isPhoneNumber: the whole string must be 1, then one of 3, 4, 5, 7, 8 or 9,
        // then nine digits. So 14000000000 passes here.
        Pattern p = Pattern.compile("[1][345789]\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * null转换为空字符串
     *
     * @param str 需要验证的字符
     */
    public static String nullStrToEmpty(String str) {
        String result = "";
        if (str == null) {
            result = "";
        } else {
            result = str;
        }
        return result;
    }
}

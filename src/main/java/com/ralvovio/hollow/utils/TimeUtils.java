/*
 * Date helpers built on shared SimpleDateFormat constants. They format and parse (logging failures
 * and returning null), read current calendar fields, make a relative-time string with PrettyTime
 * in the app locale, and produce a random delay value. The format constants use the default
 * locale. SimpleDateFormat keeps internal state, so using one instance from several threads needs
 * outside synchronization.
 */
package com.ralvovio.hollow.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.ocpsoft.pretty.time.PrettyTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class TimeUtils {
    public final static SimpleDateFormat DEFAULT_DATE_FORMAT_CN = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    public final static SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public final static SimpleDateFormat DATE_FORMAT_DATE_YMD = new SimpleDateFormat("yyyy-MM-dd");
    public final static SimpleDateFormat DATE_FORMAT_DATE_YMD2 = new SimpleDateFormat("yyyy/MM/dd");
    public final static SimpleDateFormat DATE_FORMAT_DATE_MD = new SimpleDateFormat("MM-dd");
    public final static SimpleDateFormat DATE_FORMAT_TIME_HMS = new SimpleDateFormat("HH:mm:ss");
    public final static SimpleDateFormat DATE_FORMAT_TIME_HM = new SimpleDateFormat("HH:mm");

    /**
     * 获得系统当前时间
     */
    public static Date getCurrentDate() {
        return new Date(System.currentTimeMillis());
    }

    public static int getCurrentYear() {
        // Each call reads a fresh Calendar in the default time zone.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based: January returns 0 and December returns 11.
        return calendar.get(Calendar.MONTH);
    }
    public static int getCurrentDay(){
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DATE);
    }


    /**
     * 以需求的格式化字符串格式化时间
     *
     * @param date   需要格式化的时间对象
     * @param format 时间格式字符串 pattern不同格式返回不同 "yyyy/MM/dd"
     * @return 格式化好的时间字符串
     */
    public static String getStringByFormat(Date date, SimpleDateFormat format) {
        // Any exception, such as one from a null date, is logged and leaves result null, so
        // callers must handle null.
        String result = null;
        try {
            result = format.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 把时间字符转换成时间对象
     *
     * @param dateTimeStr 时间字符串
     * @param format      时间格式 pattern不同格式返回不同 "yyyy/MM/dd"
     * @return 时间对象
     */
    public static Date parse(String dateTimeStr, SimpleDateFormat format) {
        // Only ParseException is caught. Text whose shape does not fit the given format returns
        // null.
        Date date = null;
        try {
            date = format.parse(dateTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    //基于ocpsoft的PrettyTime
    public static String formatPrettyTime(Context context, String dateTime) {

        String timeAgo = "";
        if (!TextUtils.isEmpty(dateTime)) {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            Locale appLocale = configuration.locale;

            PrettyTime prettyTime = new PrettyTime(appLocale);

            Date simpleDateFormat = null;
            try {
                // The input must have the form yyyy-MM-dd HH:mm:ss. Anything else returns an empty
                // string, the same as null or empty input.
                simpleDateFormat = DEFAULT_DATE_FORMAT.parse(dateTime);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
            timeAgo = prettyTime.format(simpleDateFormat);
        }
        return timeAgo;
    }

    public static long randomSeconds() {
        Random random = new Random();
        // nextFloat is in [0, 1), giving 0 to 9999. Values below 1000 gain 1000 and values above
        // 6000 lose 5000, so 8000 becomes 3000. The result always lies between 1000 and 6000.
        long seconds = (long) (random.nextFloat() * 10000f);
        if (seconds < 1000) {
            seconds += 1000;
        } else if (seconds > 6000) {
            seconds -= 5000;
        }
        return seconds;
    }
}

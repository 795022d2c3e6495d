/*
 * Turns millisecond timestamps and dates into display strings: fixed patterns, a chat-style label
 * relative to now, and a coarse "time ago" label. Formatting uses the device's default time zone
 * and a new SimpleDateFormat per call. getTime(long) chooses between a time of day, yesterday, a
 * weekday name, or a month/day or full-year pattern, and leaves the text to the smaller helpers
 * below. format(Date) buckets the elapsed milliseconds into seconds, minutes, hours, days, months
 * or years.
 */
package com.ralvovio.hollow.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    /** 一分钟对应的毫秒数 */
    private final static long ONE_MINUTE = 60 * 1000L;
    /** 一小时对应的毫秒数 */
    private final static long ONE_HOUR = 60 * ONE_MINUTE;
    /** 一天对应的毫秒数 */
    private final static long ONE_DAY = 24 * ONE_HOUR;
    /** 一个星期对应的毫秒数 */
    private final static long ONE_WEEK = 7 * ONE_DAY;

    /** 秒对应的字符串 */
    private final static String ONE_SECOND_AGO = "秒前";
    /** 分钟对应的字符串 */
    private final static String ONE_MINUTE_AGO = "分钟前";
    /** 小时对应的字符串 */
    private final static String ONE_HOUR_AGO = "小时前";
    /** 天对应的字符串 */
    private final static String ONE_DAY_AGO = "天前";
    /** 月对应的字符串 */
    private final static String ONE_MONTH_AGO = "月前";
    /** 表明年对应的字符串 */
    private final static String ONE_YEAR_AGO = "年前";

    /**
     * Overwritten by each fixed-pattern method, so it only holds the formatter from the latest
     * call.
     */
    private static SimpleDateFormat sf = null;



    /**
     * 描述：获取当前的时间，北京时间，东八区.
     *
     * @return long当前的时间
     */
    public static long getCNTime() {
        // 创建一个Calendar用于存储中国时区时间
        Calendar mCalendar = Calendar.getInstance();
        // 设置时区  北京时间,东八区
        mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        //取得中国所在时区的时间的long型表示
        long l = mCalendar.getTimeInMillis();
        // getTimeInMillis is epoch milliseconds and does not depend on the zone set above, so this
        // equals the current system time.
        return l;
    }

    /** 得到如yyyy-MM-dd HH:mm:ss格式的时间. */
    public static String getDateToString(long time) {

        Date d = new Date(time);
        sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    /** 得到如yyyy-MM-dd格式的时间. */
    public static String getDateToYMD(long time) {

        Date d = new Date(time);
        sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

    /** 将yyyy-MM-dd HH:mm:ss格式的时间字符串转换为毫秒数，解析失败时返回当前时间. */
    public static long getStringToDate(String time) {
        sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starts as now, so a failed parse leaves this value and returns the current time.
        Date date = new Date();
        try {
            date = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Compares the given time with now field by field in the default calendar.
     */
    public static String getTime(long time) {

        Calendar current = Calendar.getInstance();

        // Despite its name, this calendar holds the given time, not the current day.
        Calendar today = Calendar.getInstance();    //今天

        today.setTimeInMillis(time);

        String noon;
        int hour = today.get(Calendar.HOUR_OF_DAY);
        // Hours 0-5, 6-11, 12, 13-17 and 18-23 get the five period labels.
        if (hour >= 0 && hour < 6) {
            noon = "凌晨";
        } else if (hour >= 6 && hour < 12) {
            noon = "早上";
        } else if (hour == 12) {
            noon = "中午";
        } else if (hour > 12 && hour < 18) {
            noon = "下午";
        } else if (hour >= 18) {
            noon = "晚上";
        } else {
            noon = "";
        }

        String dateStr = "";
        // The period label goes inside the pattern; Chinese characters are not pattern letters and
        // print as-is, e.g. "3月5日 下午14:30" with 24-hour HH.
        String dateStr2 = "M月d日 " + noon + "HH:mm";
        String dateStr3 = "yyyy年M月d日 " + noon + "HH:mm";

        boolean isSameYear = (current.get(Calendar.YEAR) == today.get(Calendar.YEAR));

        if (isSameYear) {
            if (current.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
                // Day difference within the same month: if now is the 10th and the time is the
                // 9th, case 1 gives "昨天 晚上20:15"; a negative difference falls to default.
                switch (current.get(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH)) {
                    case 0:
                        dateStr = noon + getHourAndMin(time);
                        break;
                    case 1:
                        dateStr = "昨天" + " " + noon + getHourAndMin(time);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // Two to six days back in the same week of the month shows a weekday, e.g.
                        // "周三下午15:00"; a Sunday uses the month/day pattern instead.
                        if (today.get(Calendar.WEEK_OF_MONTH) == current.get(Calendar.WEEK_OF_MONTH)) {
                            dateStr = "";
                            if (today.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                dateStr = getTime(time, dateStr2);
                            } else {
                                dateStr = dayNames[today.get(Calendar.DAY_OF_WEEK) - 1] + noon + getHourAndMin(time);
                            }
                        } else {
                            dateStr = getTime(time, dateStr2);
                        }
                        break;
                    default:
                        dateStr = getTime(time, dateStr2);
                        break;
                }
            } else {
                // Same year but a different month always uses the month/day pattern, even if it
                // was only a day ago.
                dateStr = getTime(time, dateStr2);
            }
        } else {
            // A different year adds the year, e.g. "2021年3月5日 下午14:30".
            dateStr = getYearTime(time, dateStr3);
        }
        return dateStr;
    }

    /**
     * 得到 hour:minute
     */
    public static String getHourAndMin(long time) {
        String dateStr;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date d = new Date(time);
        dateStr = format.format(d);
        return dateStr;
    }

    public static String getTime(long time, String dateStr2) {
        String dateStr;
        SimpleDateFormat format = new SimpleDateFormat(dateStr2);
        Date d = new Date(time);
        dateStr = format.format(d);
        return dateStr;
    }

    public static String getYearTime(long time, String dateStr3) {
        String dateStr;
        SimpleDateFormat format = new SimpleDateFormat(dateStr3);
        Date d = new Date(time);
        dateStr = format.format(d);
        return dateStr;
    }

    /**
     * Indexed by DAY_OF_WEEK - 1, since Calendar.SUNDAY is 1.
     */
    static String[] dayNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * <p>Date format.</p>
     * 格式化日期成最短可读时间 如 1分钟前，3年前，6月前等
     *
     * @param date 需要格式化的日期
     * @return a {@link String} object.
     */
    public static String format(Date date) {
        // A future date gives a negative delta, which falls into the first branch and is clamped
        // to 1秒前.
        long delta = new Date().getTime() - date.getTime();
        if (delta < 1 * ONE_MINUTE) {
            long seconds = toSeconds(delta);
            return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        }
        // From 45 minutes the label switches to hours: 50 minutes gives toHours 0, clamped to
        // "1小时前".
        if (delta < 45 * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        if (delta < 24 * ONE_HOUR) {
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }
        // Between 24 and 48 hours the label is "昨天".
        if (delta < 48 * ONE_HOUR) {
            return "昨天";
        }
        if (delta < 30 * ONE_DAY) {
            long days = toDays(delta);
            return (days <= 0 ? 1 : days) + ONE_DAY_AGO;
        }
        // 12 * 4 weeks is 336 days; 100 days gives 100 / 30 = 3, so "3月前".
        if (delta < 12 * 4 * ONE_WEEK) {
            long months = toMonths(delta);
            return (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
        } else {
            // From 336 days on, days / 365 can be 0 (e.g. 340 days), which the clamp turns into
            // "1年前".
            long years = toYears(delta);
            return (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
        }
    }

    /**
     * Integer division truncates, and each larger unit divides the truncated smaller one.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }

}

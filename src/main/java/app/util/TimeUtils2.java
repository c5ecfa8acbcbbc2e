/*
 * Static date and time helpers. Second counts become mm:ss text, and date strings are parsed and
 * reformatted with SimpleDateFormat in the default locale and time zone. Other helpers check
 * whether a date is today and count the seconds left until the next midnight.
 */
package app.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeUtils2 {

    /**
     * 把秒数格式化为 {@code mm:ss}：非正数返回 {@code "00:00"}，正数按分:秒带前导零。
     */
    public static String formatDuration(int second) {
        if (second <= 0) {
            return "00:00";
        }
        // For 125 seconds this gives 2 and 5, so the result is "02:05". Minutes are not capped at
        // 59, so 6000 seconds gives "100:00".
        int minute = second / 60;
        int sec = second % 60;
        return padZero(minute) + ":" + padZero(sec);
    }

    /**
     * 日期字符串格式转换：按 fromFormat 解析后按 toFormat 输出；空串或解析失败返回空串。
     */
    public static String convertDateFormat(String date, String fromFormat, String toFormat) {
        // parseDate returns null on a parse error, and this method turns that into an empty string
        // instead of passing null on.
        if (null != date && !TextUtils.isEmpty(date)) {
            Date parsed = parseDate(date, fromFormat);
            if (parsed != null) {
                return formatDate(parsed, toFormat);
            }
        }
        return "";
    }

    public static String formatDate(Date aDate, String customFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(customFormat);
        String asText = formatter.format(aDate);
        return asText;
    }

    /** 距离次日 0 点的剩余秒数；日期加 1 跨月末时由 GregorianCalendar 自动归一化。 */
    public static int secondsToMidnight() {
        Calendar c = Calendar.getInstance();
        GregorianCalendar gregorian = new GregorianCalendar(
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH) + 1,
                0, 0, 0);
        // The cast applies to the millisecond difference before the division. With 90 minutes left
        // that is 5,400,000 ms, giving 5400.
        return (int) (gregorian.getTimeInMillis() - c.getTimeInMillis()) / 1000;
    }

    /** 判断一个日期是否为本日 */
    public static boolean isToday(Date date) {
        Date now = new Date();
        // Both dates are formatted with the same yyyy-MM-dd pattern, so only the calendar day in
        // the default time zone is compared, not the time of day.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(now);
        String pretend = simpleDateFormat.format(date);
        return pretend.equals(today);
    }

    /** 按给定格式解析日期；解析失败返回 null。 */
    public static Date parseDate(String date_string, String intro) {
        DateFormat formatter = new SimpleDateFormat(intro);
        Date date = null;
        try {
            date = formatter.parse(date_string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /** 0~9 补前导零，其余原样转字符串。 */
    public static String padZero(int i) {
        // Negative numbers are not padded: -5 becomes "-5".
        return i >= 0 && i < 10 ? "0" + Integer.toString(i) : "" + i;
    }
}

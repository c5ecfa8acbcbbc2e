package app.util.date;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * SimpleDateFormat is not thread-safe, so each thread keeps its own instance here.
     */
    public final static ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();
    public static final Object LOCK = new Object();

    /**
     * Null dateFormat or null date yields null.
     */
    public static String formatDate(Date date, DateFormat2 dateFormat) {
        String result = null;
        if (dateFormat != null) {
            result = format2(date, dateFormat.getPattern());
        }
        return result;
    }

    /**
     * A time as the server writes it ("yyyy-MM-dd HH:mm:ss") in another pattern, e.g.
     * ("2024-05-01 10:00:00", "yyyy-MM-dd") gives "2024-05-01"; null when it can't be read.
     */
    public static String formatDate(String source, String pattern) {
        return convertDateString(source, "yyyy-MM-dd HH:mm:ss", pattern);
    }

    /**
     * Returns null for a null date, an invalid pattern or any formatting failure, because
     * exceptions are swallowed.
     */
    public static String format2(Date date, String format) {
        String result = null;
        try {
            if (date != null) {
                SimpleDateFormat sdf = getFormat(format);
                result = sdf.format(date);
            }
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Returns null for null source, unparsable text or invalid pattern; non-lenient, so
     * "2020-13-01" with yyyy-MM-dd gives null.
     */
    public static Date parseDate(String source, String pattern) {
        Date data = null;
        try {
            if (source != null) {
                SimpleDateFormat sdf = getFormat(pattern);
                data = sdf.parse(source);
            }
        } catch (Exception ex) {}
        return data;
    }

    public static String convertDate(String sourceDate, DateFormat2 formatBefore, DateFormat2 formatResult) {
        String result = null;
        if (formatBefore != null && formatResult != null) {
            result = convertDateString(sourceDate, formatBefore.getPattern(), formatResult.getPattern());
        }
        return result;
    }

    public static String convertDateString(String sourceDate, String fromFormat, String toFormat) {
        Date date = parseDate(sourceDate, fromFormat);
        return format2(date, toFormat);
    }

    /**
     * 有时候需要把横杠变成斜杠
     */
    public static String toSlashDate(String sourceDate) {
        if (!TextUtils.isEmpty(sourceDate)) {
            if (sourceDate.contains("-")) {
                sourceDate = sourceDate.replaceAll("-", "/");
            }
        }
        return sourceDate;
    }

    /**
     * One formatter per thread is reused for every pattern, so use the result before the next
     * getFormat call on the same thread.
     */
    public static SimpleDateFormat getFormat(String pattern) throws RuntimeException {
        SimpleDateFormat sdf = formatCache.get();
        if (sdf == null) {
            synchronized (LOCK) {
                if (sdf == null) {
                    sdf = new SimpleDateFormat(pattern);
                    sdf.setLenient(false);
                    formatCache.set(sdf);
                }
            }
        }
        // Re-applied on every call because the cached instance may still hold another pattern.
        sdf.applyPattern(pattern);
        return sdf;
    }

    /**
     * 按 MM_DD_HH_MM_SS_EN 格式化
     */
    public static String formatMonthDayTime(Date date){
        return DateUtils.formatDate(date, DateFormat2.MM_DD_HH_MM_SS_EN);
    }

    /**
     * Returns 0 for a null date, whatever field is asked for.
     */
    public static int getCalendarField(Date date, int field) {
        int year = 0;
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
            year = calendar.get(field);
        }
        return year;
    }

    /**
     * 获取当前年
     */
    public static int currentYear() {
        final Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取Date对应的年份
     */
    public static int getYear(Date date) {
        return getCalendarField(date, Calendar.YEAR);
    }
    /** format2 under the name the family module calls it by. */
    public static String format(Date date, String format) {
        return format2(date, format);
    }

    /** A time in milliseconds, formatted with the pattern. */
    public static String format(long millis, String format) {
        return format2(new Date(millis), format);
    }

    /** A time in milliseconds as date and minute, e.g. 2024-05-01 10:00. */
    public static String format(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(long millis, String format) {
        return format(millis, format);
    }

    /** Whether the date falls on today's calendar day; false for null. */
    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar now = Calendar.getInstance();
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
    /** A time as date and minute, e.g. 2024-05-01 10:00; inSeconds says the time is Unix seconds. */
    public static String formatDateTime(boolean inSeconds, long time) {
        return format(inSeconds ? time * 1000L : time, "yyyy-MM-dd HH:mm");
    }

    /** A Unix time in seconds, formatted with the pattern. */
    public static String formatDate(long seconds, String pattern) {
        return format(seconds * 1000L, pattern);
    }

    /** Whether less than the given number of days has passed since the time (milliseconds). */
    public static boolean isWithin(long millis, int days) {
        return System.currentTimeMillis() - millis < days * 24L * 60 * 60 * 1000;
    }

    /** The days from begin to end (Unix seconds), e.g. 05.01-05.31. */
    public static String formatRange(long beginSeconds, long endSeconds) {
        return formatDate(beginSeconds, "MM.dd") + "-" + formatDate(endSeconds, "MM.dd");
    }

    /** A lesson's time from its start and end in Unix seconds, as formatCourseTime shows it. */
    public static String formatPeriod(long startSeconds, long endSeconds) {
        return formatCourseTime(formatDate(startSeconds, "yyyy-MM-dd HH:mm:ss"), formatDate(endSeconds, "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * A lesson's time from its start and end ("yyyy-MM-dd HH:mm:ss"), e.g. 05-01 10:00-11:00; the
     * end's day is shown too when it is another day. An unreadable time gives the text as it came.
     */
    public static String formatCourseTime(String startTime, String endTime) {
        Date start = parseDate(startTime, "yyyy-MM-dd HH:mm:ss");
        Date end = parseDate(endTime, "yyyy-MM-dd HH:mm:ss");
        if (start == null || end == null) {
            return startTime;
        }
        boolean sameDay = format2(start, "yyyyMMdd").equals(format2(end, "yyyyMMdd"));
        return format2(start, "MM-dd HH:mm") + "-" + format2(end, sameDay ? "HH:mm" : "MM-dd HH:mm");
    }
}

package com.weldemex.kuozhi.v3.cuour.custom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the live timetable; lesson times are Unix seconds.
 */
public class CalendarTool {

    /**
     * The last second of a month, in Unix seconds: the time up to which a month's lessons are
     * asked for. month counts from 0 and may run past the year (-1 is the December before).
     */
    public static long getSupportEndDayofMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month + 1, 1, 0, 0, 0);
        return calendar.getTimeInMillis() / 1000 - 1;
    }

    /** A lesson's start as "MM月dd日 HH:mm". */
    public static String getLongTimes(long startTime) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(startTime * 1000L));
    }

    /** A lesson's span as "yyyy-MM-dd HH:mm-HH:mm". */
    public static String getLiveTimes(long startTime, long endTime) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(startTime * 1000L))
                + "-" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(endTime * 1000L));
    }
}

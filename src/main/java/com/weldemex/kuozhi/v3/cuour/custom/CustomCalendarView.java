/*
 * Draws one month as a title row followed by rows of seven day cells, rebuilt from scratch on each
 * setCalendar call. Blank cells pad the first row up to the weekday of the 1st. Each day looks up
 * the first lesson in the list that starts on that date in the same year and month. Only such days
 * get the highlight and a click handler that passes that lesson to the listener set with
 * setDayClickListener.
 */
package com.weldemex.kuozhi.v3.cuour.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldemex.kuozhi.v3.entity.lesson.Lesson;

import java.util.Calendar;
import java.util.List;

/**
 * One month of the live timetable: its title and its days in weeks (Sunday first). A day with a
 * lesson of this month is marked, and a tap on it hands its first lesson to the listener.
 */
public class CustomCalendarView extends LinearLayout {
    /**
     * Read when a day is tapped, so a listener set after setCalendar still receives clicks.
     */
    private DayClickListener mDayClickListener;

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDayClickListener(DayClickListener listener) {
        mDayClickListener = listener;
    }

    public void setCalendar(Calendar month, List<Lesson> lessons) {
        // Clears the previous month's rows so repeated calls do not stack months.
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(String.format("%d年%d月", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
        addView(title);
        // Cloned so moving to the 1st does not change the caller's Calendar.
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Blank cells before the 1st: a month starting on a Wednesday gives 4 - 1 = 3, so day 1
        // sits in the fourth column.
        int offset = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        LinearLayout week = null;
        // Cells run up to offset + days. For example, offset 3 and 31 days give 34 cells, so five
        // rows, the last holding six cells and not filled out to seven.
        for (int cell = 0; cell < offset + days; cell++) {
            // Every seventh cell starts a new week row. Cell 0 always does, so week is set before
            // its first use.
            if (cell % 7 == 0) {
                week = new LinearLayout(getContext());
                addView(week);
            }
            TextView dayView = new TextView(getContext());
            dayView.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 splits each row evenly among its cells. A short last row
            // spreads its fewer cells over the full width.
            week.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (cell < offset) {
                // Padding cells stay blank and unclickable.
                continue;
            }
            int dayOfMonth = cell - offset + 1;
            dayView.setText(String.valueOf(dayOfMonth));
            final Lesson lesson = lessonOn(month, dayOfMonth, lessons);
            if (lesson != null) {
                dayView.setBackgroundColor(Color.parseColor("#2D8CF0"));
                dayView.setTextColor(Color.WHITE);
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDayClickListener != null) {
                            mDayClickListener.onClickDay(lesson);
                        }
                    }
                });
            }
        }
    }

    private static Lesson lessonOn(Calendar month, int dayOfMonth, List<Lesson> lessons) {
        if (lessons == null) {
            return null;
        }
        Calendar start = Calendar.getInstance();
        for (Lesson lesson : lessons) {
            // startTime is Unix seconds, hence the factor of 1000. The date is read in the
            // device's default time zone.
            start.setTimeInMillis(lesson.startTime * 1000L);
            // Only the first match in list order is returned, so a day with two lessons hands just
            // that one to the listener.
            if (start.get(Calendar.YEAR) == month.get(Calendar.YEAR) && start.get(Calendar.MONTH) == month.get(Calendar.MONTH)
                    && start.get(Calendar.DAY_OF_MONTH) == dayOfMonth) {
                return lesson;
            }
        }
        return null;
    }

    public interface DayClickListener {
        void onClickDay(Lesson lesson);
    }
}

/*
 * Draws one month as a 7 by 6 grid and turns taps into picks. The shown month is stored as
 * shownYear and shownMonth and is moved only through showMonth. showMonth takes a single month
 * index, year*12 + month - 1, so clamping and stepping are plain integer arithmetic, and it calls
 * the month listener only on a real change. Taps go from onTouchEvent to onDayClick. With a select
 * listener set, a tap replaces the pick with one day; otherwise it builds a start/end range after
 * the minRange/maxRange and intercept checks. onDraw reads the same state: it shades the picked
 * days, greys days that can't be picked and dots days found in schemeDates under their toString
 * key.
 */
package com.weldemex.kuozhi.cuour.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import calendar.CalendarDate;

/**
 * A month calendar for picking a range of days: the days of the shown month in a seven-column
 * grid (weeks start on Sunday), the marked days with a dot in their mark's colour, the picked range
 * highlighted. The first tap on a day starts the range, the next tap on the same or a later day
 * ends it (an earlier day starts it again). Days outside the set range, and days the intercept
 * listener intercepts, can't be picked. The shown month moves with scrollToPre/scrollToNext within
 * the range and tells the month listener. With a select listener set, a tap picks one day instead
 * (the live timetable), and scrollToCalendar shows and picks a given day.
 */
public class CalendarView extends View {

    /**
     * onCalendarIntercept is asked for each shown day on every draw, and on each range-mode tap;
     * onCalendarInterceptClick is called only when a tapped day is intercepted, and always with
     * true.
     */
    public interface OnCalendarInterceptListener {
        /** Whether the day can't be picked. */
        boolean onCalendarIntercept(CalendarDate calendarDate);

        void onCalendarInterceptClick(CalendarDate calendarDate, boolean isClick);
    }

    /**
     * In range mode, onCalendarSelectOutOfRange gets taps outside minRange..maxRange, and
     * onCalendarRangeSelect gets each accepted tap, with isEnd true when that tap closed the
     * range.
     */
    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(CalendarDate calendarDate);

        void onSelectOutOfRange(CalendarDate calendarDate, boolean isOutOfMinRange);

        void onCalendarRangeSelect(CalendarDate calendarDate, boolean isEnd);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /**
     * When set, this replaces range picking: onCalendarOutOfRange gets taps outside the range, and
     * onCalendarSelect gets each picked day, with isClick true for a tap and false when the pick
     * comes from scrollToCalendar.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(CalendarDate calendarDate);

        void onCalendarSelect(CalendarDate calendarDate, boolean isClick);
    }

    private static final int COLUMNS = 7;
    /**
     * Six rows fit any month: the first day sits at most in cell 6, so day 31 lands at most in
     * cell 36, within the 42 cells.
     */
    private static final int ROWS = 6;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Read once at construction, so a view kept open past midnight keeps the earlier day.
     */
    private final CalendarDate today;
    private CalendarDate minRange = new CalendarDate(1971, 1, 1);
    private CalendarDate maxRange = new CalendarDate(2055, 12, 31);
    private int shownYear;
    private int shownMonth;
    /**
     * Keyed by CalendarDate.toString(), the key onDraw uses to look each day up.
     */
    private Map<String, CalendarDate> schemeDates = new HashMap<>();
    /**
     * rangeEnd is null while only a start is picked; with both null, nothing is picked.
     */
    private CalendarDate rangeStart;
    private CalendarDate rangeEnd;

    private OnCalendarInterceptListener interceptListener;
    private OnCalendarRangeSelectListener rangeSelectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        // Calendar counts months from 0, CalendarDate from 1.
        today = new CalendarDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        rangePaint.setColor(Color.parseColor("#CFF6E6"));
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        rangeSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    /** Shows the day's month and picks the day; invokeListener also tells the select listener. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        CalendarDate date = new CalendarDate(year, month, day);
        // A day outside the range is ignored: the shown month and the pick stay as they were, and
        // no listener is called.
        if (!inRange(date)) {
            return;
        }
        // For 2024 and month 3 the index is 2024*12 + 2 = 24290, which showMonth turns back into
        // year 2024, month 3.
        showMonth(year * 12 + month - 1);
        rangeStart = date;
        rangeEnd = null;
        invalidate();
        if (invokeListener && selectListener != null) {
            selectListener.onCalendarSelect(date, false);
        }
    }

    /**
     * Today's year and month, not those of the shown month.
     */
    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public CalendarDate getMinRangeCalendar() {
        return minRange;
    }

    public CalendarDate getMaxRangeCalendar() {
        return maxRange;
    }

    /** The days that can be shown and picked; the shown month moves into the range. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minRange = new CalendarDate(minYear, minMonth, minDay);
        // maxDay is cut to the month's length: 2023, 2, 31 becomes February 28, 2023.
        maxRange = new CalendarDate(maxYear, maxMonth, Math.min(maxDay, daysIn(maxYear, maxMonth)));
        int shown = shownYear * 12 + shownMonth - 1;
        // Keeps the shown month if it lies within the range's months and otherwise moves to the
        // nearer end: with the range March to June 2024 and October 2024 shown, June is shown.
        int clamped = Math.max(minYear * 12 + minMonth - 1, Math.min(maxYear * 12 + maxMonth - 1, shown));
        showMonth(clamped);
    }

    /** The marked days, by their text. */
    public void setSchemeDate(Map<String, CalendarDate> schemeDates) {
        this.schemeDates = schemeDates;
        invalidate();
    }

    public void clearSchemeDate() {
        schemeDates = new HashMap<>();
        invalidate();
    }

    public void clearSelectRange() {
        rangeStart = null;
        rangeEnd = null;
        invalidate();
    }

    public void scrollToCurrent() {
        int current = today.getYear() * 12 + today.getMonth() - 1;
        int min = minRange.getYear() * 12 + minRange.getMonth() - 1;
        int max = maxRange.getYear() * 12 + maxRange.getMonth() - 1;
        // Shows today's month, or the nearer end of the range when today falls outside it.
        showMonth(Math.max(min, Math.min(max, current)));
    }

    public void scrollToPre(boolean smoothScroll) {
        // shownMonth - 2 is the previous month's index: March 2024 gives 2024*12 + 1, which is
        // February. Nothing happens when that month is before minRange's month.
        int previous = shownYear * 12 + shownMonth - 2;
        if (previous >= minRange.getYear() * 12 + minRange.getMonth() - 1) {
            showMonth(previous);
        }
    }

    public void scrollToNext(boolean smoothScroll) {
        // shownYear*12 + shownMonth is the next month's index: December 2024 gives 24300, which is
        // January 2025.
        int next = shownYear * 12 + shownMonth;
        if (next <= maxRange.getYear() * 12 + maxRange.getMonth() - 1) {
            showMonth(next);
        }
    }

    private void showMonth(int monthIndex) {
        int year = monthIndex / 12;
        // Index 24300 gives year 2025 and month 1, since 24300 / 12 = 2025 with remainder 0.
        int month = monthIndex % 12 + 1;
        // Compared before storing, so showing the same month again only redraws.
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        invalidate();
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    private static int daysIn(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // getActualMaximum counts leap years: February 2024 gives 29.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The grid cell of the month's first day (0 = Sunday). */
    private int firstCell() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(shownYear, shownMonth - 1, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so a month starting on a Wednesday gives 3.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private boolean inRange(CalendarDate date) {
        // Inclusive at both ends, using CalendarDate's own ordering.
        return date.compareTo(minRange) >= 0 && date.compareTo(maxRange) <= 0;
    }

    private void onDayClick(CalendarDate date) {
        // Single-day mode skips the intercept listener.
        if (selectListener != null) {
            if (!inRange(date)) {
                selectListener.onCalendarOutOfRange(date);
                return;
            }
            rangeStart = date;
            rangeEnd = null;
            invalidate();
            selectListener.onCalendarSelect(date, true);
            return;
        }
        if (!inRange(date)) {
            if (rangeSelectListener != null) {
                rangeSelectListener.onCalendarSelectOutOfRange(date);
            }
            return;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(date)) {
            interceptListener.onCalendarInterceptClick(date, true);
            return;
        }
        // A tap ends the range only when a start is set, there is no end yet, and the day isn't
        // before the start. With the start on the 5th, tapping the 9th ends the range on the 9th,
        // while tapping the 3rd starts a new range there. A tap after a completed range also
        // starts a new one.
        boolean isEnd = rangeStart != null && rangeEnd == null && date.compareTo(rangeStart) >= 0;
        if (isEnd) {
            rangeEnd = date;
        } else {
            rangeStart = date;
            rangeEnd = null;
        }
        invalidate();
        if (rangeSelectListener != null) {
            rangeSelectListener.onCalendarRangeSelect(date, isEnd);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims the down event, so that the up event comes to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            // Maps the point to a cell: with a width of 700, x = 250 gives 250*7/700 = 2.5, which
            // is column 2.
            int column = (int) (event.getX() * COLUMNS / getWidth());
            int row = (int) (event.getY() * ROWS / getHeight());
            // For row 1, column 2 and a first cell of 3, the day is 7 + 2 - 3 + 1 = 7.
            int day = row * COLUMNS + column - firstCell() + 1;
            // Taps on the blank cells before day 1 or after the last day pick nothing but are
            // still consumed.
            if (column >= 0 && column < COLUMNS && day >= 1 && day <= daysIn(shownYear, shownMonth)) {
                onDayClick(new CalendarDate(shownYear, shownMonth, day));
                // Lets accessibility services see each tap on a day as a click.
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 44dp per row, 264dp in all, unless the parent's height spec limits it.
        int height = (int) (ROWS * 44 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        int first = firstCell();
        int days = daysIn(shownYear, shownMonth);
        for (int day = 1; day <= days; day++) {
            int cell = first + day - 1;
            float left = (cell % COLUMNS) * cellWidth;
            // cell / 7 gives the row and cell % 7 the column: day 1 with a first cell of 3 sits in
            // row 0, column 3.
            float top = (cell / COLUMNS) * cellHeight;
            CalendarDate date = new CalendarDate(shownYear, shownMonth, day);
            // With only a start, that single day is shaded; with an end as well, every day from
            // start to end inclusive is shaded.
            boolean selected = rangeStart != null && (rangeEnd == null ? date.compareTo(rangeStart) == 0
                    : date.compareTo(rangeStart) >= 0 && date.compareTo(rangeEnd) <= 0);
            if (selected) {
                canvas.drawRect(left, top, left + cellWidth, top + cellHeight, rangePaint);
            }
            // A day is drawn as pickable only if it is in range and the intercept listener, when
            // one is set, doesn't intercept it.
            boolean pickable = inRange(date) && (interceptListener == null || !interceptListener.onCalendarIntercept(date));
            textPaint.setColor(pickable ? Color.parseColor("#323C32") : Color.parseColor("#B0B4B0"));
            canvas.drawText(String.valueOf(day), left + cellWidth / 2, top + cellHeight / 2, textPaint);
            CalendarDate scheme = schemeDates.get(date.toString());
            if (scheme != null) {
                // A mark colour of 0 falls back to the default dot colour.
                schemePaint.setColor(scheme.getSchemeColor() != 0 ? scheme.getSchemeColor() : Color.parseColor("#21B36B"));
                // The dot is centred at 80% of the cell's height, with a radius of 1/14 of the
                // cell height.
                canvas.drawCircle(left + cellWidth / 2, top + cellHeight * 0.8f, cellHeight / 14, schemePaint);
            }
        }
    }
}

/*
 * Opens the review calendar for book 1, word type 1 and checks its bounds, its month heading and
 * which taps start a range. After the server's data arrives, the calendar is laid out at 700 ×
 * 600, so each day cell is 100 × 100 and a tap can be aimed by arithmetic. A tap on a day that is
 * not a review day, or on the same day number in another month, leaves the start at "--" and the
 * start button disabled. A tap on a review day fills in the start and enables the button.
 */
package com.weldemex.kuozhi.cuour.module.homeword.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.view.calendar.CalendarView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The word review calendar (/weldemex/home/word/reviewword with the book and word type): the
 * server's review months bound the calendar, its review days are marked and only they can be
 * picked; picking one starts the range and lets the review start.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ReviewWordActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    /**
     * DOWN then UP at one point, 50 ms apart, so the calendar treats it as a tap on a cell.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void onlyTheReviewDaysCanBePicked() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        ReviewWordActivity activity = Robolectric.buildActivity(ReviewWordActivity.class,
                new Intent(server.app, ReviewWordActivity.class).putExtra("book_id", "1").putExtra("word_type", "1")).setup().get();
        // The range and the marked days come from separate answers; both must be applied before
        // any tap means anything.
        waitFor(() -> activity.calendarView.getMinRangeCalendar().getYear() == 2024 && activity.schemeDates.size() == 2);

        assertEquals("复习生词", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        CalendarView calendar = activity.calendarView;
        assertEquals(2024, calendar.getMinRangeCalendar().getYear());
        // The range starts in May (month 5) while the page opens on June, the heading below; the
        // second test depends on May being reachable.
        assertEquals(5, calendar.getMinRangeCalendar().getMonth());
        assertEquals("2024 06", ((TextView) activity.findViewById(R.id.tv_time_text)).getText().toString());

        // June 2024 starts on a Saturday: the 4th is in row 1, column 2, the 5th in column 3
        // (cells of 100 x 100).
        calendar.layout(0, 0, 700, 600);
        TextView start = activity.findViewById(R.id.tv_left_date);
        // (250, 150) is the centre of column 2, row 1, that is June 4, which is not a review day.
        tap(calendar, 250, 150);
        assertEquals("--", start.getText().toString());
        assertFalse(activity.startReviewText.isEnabled());

        // June 5 is a review day, so it becomes the start: shown as month/day "6/5", and stored as
        // "2024-6-5" with no padding.
        tap(calendar, 350, 150);
        assertEquals("6/5", start.getText().toString());
        assertTrue(activity.startReviewText.isEnabled());
        assertEquals("2024-6-5", activity.startDate);
    }

    @Test
    public void aReviewDaysNumberInAnotherMonthCannotBePicked() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        ReviewWordActivity activity = Robolectric.buildActivity(ReviewWordActivity.class,
                new Intent(server.app, ReviewWordActivity.class).putExtra("book_id", "1").putExtra("word_type", "1")).setup().get();
        // Waiting on the same two conditions as above makes sure the month switch happens on a
        // calendar that already knows its range.
        waitFor(() -> activity.calendarView.getMinRangeCalendar().getYear() == 2024 && activity.schemeDates.size() == 2);

        // back to May 2024, which starts on a Wednesday: the 5th is in row 1, column 0
        activity.monthLeftImage.performClick();
        assertEquals("2024 05", ((TextView) activity.findViewById(R.id.tv_time_text)).getText().toString());
        activity.calendarView.layout(0, 0, 700, 600);
        // (50, 150) is May 5, the same day number as the June review day; it must not be picked,
        // so picking compares the whole date, not just the day.
        tap(activity.calendarView, 50, 150);
        assertEquals("--", ((TextView) activity.findViewById(R.id.tv_left_date)).getText().toString());
        assertFalse(activity.startReviewText.isEnabled());
    }
}

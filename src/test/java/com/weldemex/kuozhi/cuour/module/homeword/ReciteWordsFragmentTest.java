/*
 * Hosts the word home fragment in a bare FragmentActivity, waits for its selected book, taps the
 * review entry and builds the review calendar from the intent that tap started. It then taps June
 * 5 and starts the review. The word web page must receive a url carrying the book, the word type
 * and the picked day as both start and end, and must load that url. Each page is built from the
 * intent the previous one started, so the chain follows what the app itself asks for.
 */
package com.weldemex.kuozhi.cuour.module.homeword;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeword.ui.ReviewWordActivity;
import com.weldemex.kuozhi.cuour.module.webview.WebViewWordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The word home's review: the calendar opens for the selected book's unknown words, its review
 * days come from the server, and 开始复习 opens the review page for the picked days.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ReciteWordsFragmentTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    /**
     * Sends a DOWN and an UP at the same point 50 ms apart, so the calendar sees a tap rather than
     * a drag; a day cell has no view of its own to performClick on.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theReviewOpensForTheSelectedBookAndThePickedDays() throws Exception {
        // Signs in user 1 with a token before any page is created, so every request below is made
        // as that user.
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReciteWordsFragment home = new ReciteWordsFragment();
        // commitNow attaches the fragment synchronously, so getView() is available at once; a
        // plain commit would leave it pending.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // bookId is filled from the server's answer, and the review entry needs it to build its
        // intent.
        waitFor(() -> home.bookId != null);
        home.getView().findViewById(R.id.tv_recite_review).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(server.app).getNextStartedActivity();
        // The selected book 1 and word type 1 must be handed on as string extras, which the review
        // page reads.
        assertEquals("1", opened.getStringExtra("book_id"));
        assertEquals("1", opened.getStringExtra("word_type"));

        ReviewWordActivity review = Robolectric.buildActivity(ReviewWordActivity.class, opened).setup().get();
        // The calendar's month range and its marked days arrive separately; a 2024 minimum and two
        // scheme dates show that both answers are applied.
        waitFor(() -> review.calendarView.getMinRangeCalendar().getYear() == 2024 && review.schemeDates.size() == 2);
        // June 2024: the 5th is in row 1, column 3 (cells of 100 x 100).
        review.calendarView.layout(0, 0, 700, 600);
        // The point is the centre of that cell: 350 = 3 × 100 + 50 and 150 = 1 × 100 + 50.
        tap(review.calendarView, 350, 150);
        review.startReviewText.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Starting the review also finishes the calendar page, so the user does not come back to
        // it.
        assertTrue(review.isFinishing());
        Intent page = shadowOf(server.app).getNextStartedActivity();
        assertEquals(WebViewWordActivity.class.getName(), page.getComponent().getClassName());
        // One picked day makes the start and the end the same, written 2024-6-5 without zero
        // padding.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("words_book_id=1&chapter_id=0&word_type=1&do_type=3&start_time=2024-6-5&end_time=2024-6-5"));
        WebViewWordActivity word = Robolectric.buildActivity(WebViewWordActivity.class, page).setup().get();
        // startsWith is used because the loaded url may have more appended to the one passed in
        // the intent.
        assertTrue(shadowOf(word.webView).getLastLoadedUrl().startsWith(page.getStringExtra("url")));
    }
}

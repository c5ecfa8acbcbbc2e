/*
 * Drives the word-book picker once the server's two books have loaded. The first test checks the
 * day-plan book's row and that it is selected by default, then switches to the second, chapter
 * book. 下一步 then runs a three-step guide that finishes the page and records in preferences that
 * the guide was shown. The second test opens the daily reminder, expects the saved 20:30, sets
 * 07:05 and confirms, then polls the server through savedReminder until the new time is stored.
 */
package com.weldemex.kuozhi.cuour.module.homeword.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.common.dialog.WordBookRemindDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

import pa.PrefKeys;
import pa.PreferenceHelper;
import server.ReplacementServer;

/**
 * The word-book picker (/weldemex/home/selection/word): the books with their progress, the book the
 * server marks as the user's; picking a chapter book shows the three-step guide once; the daily
 * reminder opens at its saved time and a new time is saved.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class SelectionWordBookActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    /**
     * Waits for both rows, so callers can read rows and the default selection at once.
     */
    private SelectionWordBookActivity open() throws Exception {
        SelectionWordBookActivity activity = Robolectric.buildActivity(SelectionWordBookActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getChildCount() == 2);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the stored reminder straight from the test server with its own OkHttp client,
     * bypassing the app, and posts an empty body to words_api/getRemindInfo.
     */
    private static String savedReminder() {
        okhttp3.Request read = new okhttp3.Request.Builder().url(ReplacementServer.url() + "words_api/getRemindInfo")
                .post(okhttp3.RequestBody.create(new byte[0])).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(read).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            // On an IO failure the exception text is returned instead of thrown, so it appears in
            // the assertion message and the polling wait can keep trying.
            return e.toString();
        }
    }

    @Test
    public void pickingAChapterBookShowsTheGuideOnce() throws Exception {
        SelectionWordBookActivity activity = open();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        View dayPlan = rows.getChildAt(0);
        assertEquals("考研英语核心词汇", text(dayPlan, R.id.tv_book_type));
        // The day-plan book shows learned/total words as 1100/5500 and its daily count as 50.
        assertEquals("1100/5500", text(dayPlan, R.id.tv_word_book_number));
        assertEquals("每天50词", text(dayPlan, R.id.tv_day_number));
        assertEquals("日计划背诵", text(dayPlan, R.id.tv_day_plan_type));
        // The second row's daily count is hidden, unlike the day-plan row.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_day_number).getVisibility());
        assertTrue(activity.findViewById(R.id.tv_next).isEnabled());
        // The server marks book 1 as the user's, so it is selected before any tap and 下一步 is
        // enabled.
        assertEquals(1, activity.selectedBook.getId());

        rows.getChildAt(1).performClick();
        assertEquals(2, activity.selectedBook.getId());
        activity.findViewById(R.id.tv_next).performClick();
        // The first guide image appears after an asynchronous step, so it is awaited.
        waitFor(() -> activity.findViewById(R.id.iv_0).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_0).getVisibility());

        // Moving the main looper's clock on by 3 s runs the guide's delayed step without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_1).getVisibility());
        activity.findViewById(R.id.iv_1).performClick();
        // The two taps end the guide and finish the page.
        activity.findViewById(R.id.iv_2).performClick();
        assertTrue(activity.isFinishing());
        // Absent keys read as false, so true here shows the guide wrote the flag that keeps it
        // from showing again.
        assertTrue(PreferenceHelper.getInstance(server.app).useFile(PreferenceHelper.FILE_NAME).getBoolean(PrefKeys.WORD_BOOK_GUIDE_SHOWN, false));
    }

    @Test
    public void theReminderOpensAtItsTimeAndSavesANewOne() throws Exception {
        SelectionWordBookActivity activity = open();
        View reminder = activity.findViewById(R.id.iv_time_plan);
        // The reminder icon must be visible before it can be tapped.
        assertEquals(View.VISIBLE, reminder.getVisibility());
        reminder.performClick();
        // The dialog is added to the fragment manager after the tap, so the fragments are searched
        // until one of its type shows up.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WordBookRemindDialog));
        WordBookRemindDialog dialog = (WordBookRemindDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WordBookRemindDialog).findFirst().get();
        TimePicker picker = dialog.getView().findViewById(R.id.time_picker);
        // 20:30 is the reminder saved on the server, and the picker opens at that time.
        assertEquals(20, (int) picker.getHour());
        assertEquals(30, (int) picker.getMinute());

        picker.setHour(7);
        picker.setMinute(5);
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        // The toast comes at once, before the save reaches the server; that is why the stored
        // value is polled for below.
        assertEquals("制定成功", KuozhiServer.latestToast());
        waitFor(() -> savedReminder().contains("\"07:05\""));
        // The exact key and value are checked after the looser wait, and the message prints the
        // server's whole answer if it fails.
        assertTrue(savedReminder(), savedReminder().contains("\"remind_time\":\"07:05\""));
    }
}

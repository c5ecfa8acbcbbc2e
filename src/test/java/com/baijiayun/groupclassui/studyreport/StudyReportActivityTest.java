/*
 * Tests open the study report screen with a LiveRoom handed over through IntentDataHolder under
 * the key "liveroom". Report requests finish off the main thread, so each test polls: it sleeps
 * briefly and drains the main looper until the expected outcome appears or a fixed number of
 * rounds runs out. The first test uses the room unchanged and expects the class title, today's
 * date and a toast saying the service is unavailable. The second test overrides the report request
 * so that a task is handed out but asking for its state fails, which leads to the reload prompt.
 */
package com.baijiayun.groupclassui.studyreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.util.IntentDataHolder;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.context.LiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.reactivex.Observable;

/** The group class's study report screen: it names the class and day, and says when no report can be had. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class StudyReportActivityTest {

    @Test
    public void withoutAReportServerTheScreenSaysSoAndCloses() throws InterruptedException {
        LiveRoom room = new LiveRoom(1001, new LPUserModel("9", "9", "Teacher Wang", LPConstants.LPUserType.Teacher, null), null);
        room.getRoomInfo().title = "Grade 3 English";
        // The room is stored before the activity is built, so it is already there when setup runs.
        IntentDataHolder.getInstance().putData("liveroom", room);

        StudyReportActivity activity = Robolectric.buildActivity(StudyReportActivity.class).setup().get();
        // Polls up to 200 rounds of 10 ms, about 2 seconds, and stops as soon as any toast is
        // shown; each idle runs the main-thread callbacks that background work has posted.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Grade 3 English", ((TextView) activity.findViewById(R.id.bjy_group_loading_study_report_room_name)).getText().toString());
        // The expected date is today, formatted with the default locale as year-month-day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()),
                ((TextView) activity.findViewById(R.id.bjy_group_loading_study_report_date)).getText().toString());
        assertEquals("学情报告服务不可用", ShadowToast.getTextOfLatestToast());

        // The close button finishes the activity.
        activity.findViewById(R.id.bjy_group_close_study_report_image).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whenPollingTheReportStateFailsTheScreenOffersAReload() throws InterruptedException {
        // The task is handed out, but asking for its state fails.
        LiveRoom room = new LiveRoom(1001, new LPUserModel("9", "9", "Teacher Wang", LPConstants.LPUserType.Teacher, null), null) {
            @Override
            public Observable<String> requestStudyReport() {
                // Returning a task id lets the screen move on to polling that task's state, which
                // is the step that fails here.
                return Observable.just("r1");
            }
        };
        IntentDataHolder.getInstance().putData("liveroom", room);

        StudyReportActivity activity = Robolectric.buildActivity(StudyReportActivity.class).setup().get();
        View reload = activity.findViewById(R.id.bjy_group_reload_study_report_text);
        // Polls up to 300 rounds of 10 ms, about 3 seconds, until the reload text becomes visible.
        for (int i = 0; i < 300 && reload.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, reload.getVisibility());
        // The status line shows the failure text next to the reload option.
        assertEquals(activity.getString(R.string.bjy_group_get_study_report_fail),
                ((TextView) activity.findViewById(R.id.bjy_group_study_report_status_message)).getText().toString());
    }
}

/*
 * Builds the live timetable in two ways: with a selected_day extra for a fixed day, and without
 * one so that it opens on the current day. Both tests sign in first. The second also rewrites the
 * seed's first class before the activity loads. Lessons and the month's scheme dates come back
 * asynchronously, so they are polled before they are read.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.gensee.entity.InitParam;
import com.google.gson.JsonObject;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.gensee.LiveGenseeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * The live timetable lists the picked day's lessons and marks the month's lesson days; today's
 * live lesson opens its room.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LiveTimetableActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void listsTheDaysLessonsAndMarksTheMonth() throws InterruptedException {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\",\"nickname\":\"学员一\"}");
        Calendar day = Calendar.getInstance();
        // clear() drops every field of the current time, so the millis depend only on the values
        // set next and the default time zone.
        day.clear();
        // Noon on 6 May 2024 is the day the label below expects as 2024-05-06.
        day.set(2024, Calendar.MAY, 6, 12, 0);
        Intent intent = new Intent(server.app, LiveTimetableActivity.class).putExtra("selected_day", day.getTimeInMillis());
        LiveTimetableActivity timetable = Robolectric.buildActivity(LiveTimetableActivity.class, intent).setup().get();
        // The day's two lessons and the month's two marked dates are awaited together, because
        // they fill separately.
        KuozhiServer.waitFor(() -> timetable.timetableAdapter.getData().size() == 2 && timetable.schemeDates.size() == 2);

        assertEquals(2, timetable.timetableAdapter.getData().size());
        assertEquals("管理类联考数学第一讲", timetable.timetableAdapter.getData().get(0).getTitle());
        assertEquals("2024-05-06", timetable.dayText.getText().toString());
        // Scheme dates are keyed as yyyyMMdd; the seeded lesson days are the 6th and the 20th of
        // May.
        assertTrue(timetable.schemeDates.containsKey("20240506"));
        assertTrue(timetable.schemeDates.containsKey("20240520"));
    }

    @Test
    public void todaysLiveLessonOpensItsRoom() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\",\"nickname\":\"学员一\"}");
        // class 1's agreements signed (the seed's class still asks for them)
        server.reseed(data -> {
            JsonObject classroom = data.getAsJsonArray("classInfo").get(0).getAsJsonObject();
            // Both protocol flags on the first class are set to 0 before the activity is built.
            classroom.addProperty("isReadClassroomProtocol", "0");
            classroom.addProperty("isReadInsuranceProtocol", "0");
        });
        // Without selected_day, the timetable loads the current day, for which one lesson is
        // expected.
        LiveTimetableActivity timetable = Robolectric.buildActivity(LiveTimetableActivity.class).setup().get();
        KuozhiServer.waitFor(() -> timetable.timetableAdapter.getData().size() == 1);
        timetable.recyclerView.measure(0, 0);
        // The list is laid out at 1000 by 2000 so that child 0 exists to click.
        timetable.recyclerView.layout(0, 0, 1000, 2000);
        timetable.recyclerView.getChildAt(0).findViewById(R.id.tv_open).performClick();
        // The room is started only after an asynchronous step, so the start is awaited with peek.
        KuozhiServer.waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);

        Intent room = shadowOf(server.app).getNextStartedActivity();
        assertEquals(LiveGenseeActivity.class.getName(), room.getComponent().getClassName());
        // The room's parameters travel as a serializable InitParam under play_param, and its
        // number must match the seeded room's number.
        assertEquals("35210001", ((InitParam) room.getSerializableExtra("play_param")).getNumber());
    }
}

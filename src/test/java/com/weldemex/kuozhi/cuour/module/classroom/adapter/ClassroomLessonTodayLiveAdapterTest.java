/*
 * Builds three lessons with start and end times relative to now, binds them through the adapter in
 * a real RecyclerView and checks each row's type label and two visibility flags. The first lesson
 * lies an hour ahead, the second an hour back, and the third spans now, so comparing them with the
 * current time decides each state. Margins of ten minutes or more keep that result stable while
 * the test runs. The list is measured and laid out at 1080 by 1920, so the layout manager creates
 * all three rows as children.
 */
package com.weldemex.kuozhi.cuour.module.classroom.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Today's live lessons: a lesson not started yet is coming, one that has ended offers its replay,
 * one under way is live; only a required lesson (isRequired 1) carries the required tag.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ClassroomLessonTodayLiveAdapterTest {

    @Test
    public void eachLessonShowsWhetherItIsComingLiveOrOver() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Dividing by 1000 gives Unix seconds, the unit the JSON times are written in.
        long now = System.currentTimeMillis() / 1000L;
        // Example with now = 1000000: coming runs 1003600 to 1007200, over runs 992800 to 996400,
        // and live runs 999400 to 1003000.
        List<ClassroomLessonBean> lessons = new Gson().fromJson("["
                        + "{\"title\": \"coming\", \"startTime\": " + (now + 3600) + ", \"endTime\": " + (now + 7200) + ", \"isRequired\": 1},"
                        + "{\"title\": \"over\", \"startTime\": " + (now - 7200) + ", \"endTime\": " + (now - 3600) + ", \"isRequired\": 0},"
                        + "{\"title\": \"live\", \"startTime\": " + (now - 600) + ", \"endTime\": " + (now + 3000) + ", \"isRequired\": 2}]",
                new TypeToken<List<ClassroomLessonBean>>() {}.getType());
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new ClassroomLessonTodayLiveAdapter(lessons));
        // measure(0, 0) passes UNSPECIFIED specs, and the layout call that follows gives the list
        // real bounds so its rows are created.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Child indexes follow the adapter order, because all three rows fit on the laid-out
        // screen.
        View coming = list.getChildAt(0);
        assertEquals("即将开始", text(coming, R.id.tv_today_live_type));
        // The live-status view is hidden for a lesson that has not started but shown for one that
        // has ended.
        assertEquals(View.GONE, coming.findViewById(R.id.tv_live_status).getVisibility());
        // isRequired 1 shows the required tag.
        assertEquals(View.VISIBLE, coming.findViewById(R.id.tv_study_identification).getVisibility());
        View over = list.getChildAt(1);
        assertEquals("观看回放", text(over, R.id.tv_today_live_type));
        assertEquals(View.VISIBLE, over.findViewById(R.id.tv_live_status).getVisibility());
        // isRequired 0 hides the tag.
        assertEquals(View.GONE, over.findViewById(R.id.tv_study_identification).getVisibility());
        View live = list.getChildAt(2);
        assertEquals("正在直播", text(live, R.id.tv_today_live_type));
        // isRequired 2 also hides the tag, so only the value 1 shows it.
        assertEquals(View.GONE, live.findViewById(R.id.tv_study_identification).getVisibility());
    }

    /**
     * Reads the text of one view in a row by its id, for the label assertions.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

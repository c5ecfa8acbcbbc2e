/*
 * Opens DefaultPageActivity for classroom 1 under Robolectric with a signed-in user and a
 * router-enabled KuozhiServer, then checks what its course tabs show from the server's seeded
 * data. open() builds the page and keeps its controller, which closePage tears down after each
 * test. A tab is switched by a click or by setting the ViewPager item, after which the main looper
 * is idled and waitFor polls until the adapter filled by a network call is set. Lists are measured
 * and laid out by hand so that findViewByPosition has row views to return.
 */
package com.weldemex.kuozhi.v3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.player.VideoFragment;
import com.weldemex.kuozhi.cuour.module.webview.WebViewFileActivity;
import com.weldemex.kuozhi.v3.cuour.CustomLessonActivity;
import com.weldemex.kuozhi.v3.cuour.custom.CalendarTool;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;

import server.ReplacementServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

/** A classroom's course page: the live timetable and list, and the lesson catalogue. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomPageTest {
    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();
    private ActivityController<DefaultPageActivity> page;

    @After
    public void closePage() {
        // page is set only by open(), so every test here has to call open() first.
        page.pause().stop().destroy();
    }

    private DefaultPageActivity open() {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        // classroomId 1 picks the seeded classroom that all the expected values below come from.
        page = Robolectric.buildActivity(DefaultPageActivity.class,
                new Intent().putExtra("classroomId", 1)).setup();
        return page.get();
    }

    @Test
    public void theTimetableShowsFiveMonthsAndTheListTheLessonStates() throws Exception {
        DefaultPageActivity activity = open();
        RecyclerView months = activity.findViewById(R.id.rv_calendar_view);
        KuozhiServer.waitFor(() -> months.getAdapter() != null);
        // Five entries with the current month in the middle leave two months on each side of it.
        assertEquals(5, months.getAdapter().getItemCount());
        Calendar now = Calendar.getInstance();
        // measure(0, 0) passes unspecified specs. The tall layout lets every month get a view, so
        // position 2 can be found.
        months.measure(0, 0);
        months.layout(0, 0, 1000, 100000);
        // the current month is in the middle; a month's first line is its title
        ViewGroup month = (ViewGroup) months.getLayoutManager().findViewByPosition(2);
        TextView title = (TextView) month.getChildAt(0);
        // Calendar.MONTH counts from zero, hence the +1; the sixth month, whose value is 5, reads
        // as 6.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", title.getText().toString());

        activity.findViewById(R.id.rb_live_list).performClick();
        // The tab's work is posted to the main looper; idling runs it before the list is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_live_list);
        KuozhiServer.waitFor(() -> list.getAdapter() != null);
        // The lesson that is live is shown in a banner above the list, with its own title.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_top_living_lesson).getVisibility());
        assertEquals("直播答疑", ((TextView) activity.findViewById(R.id.rl_top_living_lesson).findViewById(R.id.tv_live_title)).getText().toString());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("录播回放", state(list, 0));
        assertEquals("正在直播", state(list, 2));
        // For this row the state cell shows a time rather than a label. Computing the expected
        // text with CalendarTool.getLongTimes ties the check to that method's format and time
        // zone.
        assertEquals(CalendarTool.getLongTimes(4102448400L), state(list, 1));
    }

    @Test
    public void theVideoCatalogueGroupsLessonsUnderTheirChapter() throws Exception {
        DefaultPageActivity activity = open();
        ViewPager tabs = activity.findViewById(R.id.vp_course_content);
        // Item 1 of the course ViewPager is the video catalogue.
        tabs.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView catalogue = activity.findViewById(R.id.expand_list_view);
        KuozhiServer.waitFor(() -> catalogue.getExpandableListAdapter() != null);
        assertEquals(1, catalogue.getExpandableListAdapter().getGroupCount());
        assertEquals(2, catalogue.getExpandableListAdapter().getChildrenCount(0));
        // A null convertView makes the adapter inflate a fresh row. isLastChild is false for the
        // first child and true for the second, matching their places in a group of two.
        View video = catalogue.getExpandableListAdapter().getChildView(0, 0, false, null, catalogue);
        // A video row shows its duration in the time cell, while the second row shows a label
        // instead.
        assertEquals("12:30", ((TextView) video.findViewById(R.id.tv_lesson_time)).getText().toString());
        View document = catalogue.getExpandableListAdapter().getChildView(0, 1, true, null, catalogue);
        assertEquals("开始学习", ((TextView) document.findViewById(R.id.tv_lesson_time)).getText().toString());
    }

    @Test
    public void aCatalogueLessonOpensInTheLessonPlayer() throws Exception {
        DefaultPageActivity activity = open();
        ViewPager tabs = activity.findViewById(R.id.vp_course_content);
        tabs.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView catalogue = activity.findViewById(R.id.expand_list_view);
        KuozhiServer.waitFor(() -> catalogue.getExpandableListAdapter() != null);
        // Expanding group 0 puts its children into the flat positions that performItemClick
        // counts.
        catalogue.expandGroup(0);
        // the chapter's row is at 0, its first lesson (11, a video) at 1
        catalogue.performItemClick(null, 1, 0);
        // The catalogue starts the lesson screen for a result; the recorded intent is used to
        // build that screen, since Robolectric only records it.
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CustomLessonActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<CustomLessonActivity> lesson = Robolectric.buildActivity(CustomLessonActivity.class, opened).setup();
        // The player fragment is added under the tag video after the lesson loads, so the test
        // polls for it.
        KuozhiServer.waitFor(() -> lesson.get().getSupportFragmentManager().findFragmentByTag("video") != null);
        VideoFragment player = (VideoFragment) lesson.get().getSupportFragmentManager().findFragmentByTag("video");
        assertEquals("管理的职能", ((TextView) lesson.get().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(11, player.lessonId);
        assertEquals(1, player.classroomId);
        // The player's address points at the lesson's playlist on the replacement server.
        assertEquals(ReplacementServer.url() + "hls/11/index.m3u8", player.playUrl);
        lesson.pause().stop().destroy();
    }

    @Test
    public void aHandoutOfTheLectureTabShowsItsDocument() throws Exception {
        DefaultPageActivity activity = open();
        ViewPager tabs = activity.findViewById(R.id.vp_course_content);
        // Item 2 is the lecture tab.
        tabs.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView lectures = activity.findViewById(R.id.expand_lecture_list_view);
        KuozhiServer.waitFor(() -> lectures.getExpandableListAdapter() != null);
        lectures.expandGroup(0);
        // the chapter's row is at 0, its handout (12, a document) at 2
        lectures.performItemClick(null, 2, 0);
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;

        ActivityController<CustomLessonActivity> lesson = Robolectric.buildActivity(CustomLessonActivity.class, opened).setup();
        // For a document the lesson screen finishes itself after starting the file viewer. That
        // start is read from the application's shadow because it comes from the lesson screen, not
        // from the course page.
        KuozhiServer.waitFor(() -> lesson.get().isFinishing());
        Intent document = shadowOf(server.app).getNextStartedActivity();
        assertEquals(WebViewFileActivity.class.getName(), document.getComponent().getClassName());
        assertEquals("管理学讲义", document.getStringExtra("title"));
        assertEquals(ReplacementServer.url() + "files/preview-12", document.getStringExtra("url"));
    }

    /**
     * findViewByPosition gives null for a row that is not laid out, so callers lay the list out
     * before calling this.
     */
    private static String state(RecyclerView list, int position) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_live_state)).getText().toString();
    }
}

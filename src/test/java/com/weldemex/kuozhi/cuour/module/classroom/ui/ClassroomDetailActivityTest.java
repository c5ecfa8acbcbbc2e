/*
 * Opens ClassroomDetailActivity with a class id and inspects the ClassroomDetailFragment it hosts
 * in fragmentContainer: the tab fragments, the pager and the lists inside each tab, all fed by the
 * replacement server's seed. Several tests change the seed first with server.reseed, and the class
 * id picks which seeded class is served: 3 for a joined class, 1 for one not joined, 2 for one
 * taught in rounds. Lists are measured and laid out by hand at 1080 by 1920 so that getChildAt(0)
 * has a bound row to read. One test drives a case-meeting fragment outside any pager, with
 * RxJava's io scheduler and error handler replaced for the duration.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui;

import static com.weldemex.kuozhi.KuozhiServer.latestToast;
import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldemex.kuozhi.cuour.common.dialog.ClassroomLiveListVideoDialog;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;
import com.weldemex.kuozhi.cuour.module.classroom.ui.fragment.ClassroomCaseMeetingFragment;
import com.weldemex.kuozhi.cuour.module.classroom.ui.fragment.ClassroomDetailFragment;
import com.weldemex.kuozhi.cuour.module.classroom.ui.fragment.ClassroomDetailLiveFragment;
import com.weldemex.kuozhi.cuour.module.classroom.ui.fragment.ClassroomDetailLiveRoundsFragment;
import com.weldemex.kuozhi.cuour.module.classroom.ui.fragment.ClassroomLessonFileFragment;
import com.weldemex.kuozhi.cuour.module.classroom.ui.fragment.ClassroomLessonVideoFragment;
import com.weldemex.kuozhi.cuour.module.examBank.ui.fragment.ExamHomeFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import bus.MessageBus;
import event.EventMessage;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import server.ReplacementServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * A joined class's page (/weldemex/classroom/detail/new with the class id): the class's title in
 * the toolbar, its tabs (live, video, question bank, files) and the live tab's lessons, all from
 * the server; a class of case meetings shows the case-meeting tab with its lessons in place of the
 * question bank and files; a live lesson with a collection offers its collection video; a class
 * taught in rounds lists its rounds over the live tab, and a round's tab shows that round's lessons.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ClassroomDetailActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    /**
     * Waits until pagerAdapter is set, then expects class 3 to yield four tabs in the order live,
     * video, question bank, files.
     */
    @Test
    public void aJoinedClassShowsItsTabsAndLiveLessons() throws Exception {
        ClassroomDetailActivity activity = Robolectric.buildActivity(ClassroomDetailActivity.class,
                new Intent(server.app, ClassroomDetailActivity.class).putExtra("id", 3)).setup().get();
        ClassroomDetailFragment detail = (ClassroomDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        waitFor(() -> detail.pagerAdapter != null);

        assertEquals("MPAcc 英语班", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(4, detail.fragments.size());
        assertTrue(detail.fragments.get(0) instanceof ClassroomDetailLiveFragment);
        assertTrue(detail.fragments.get(1) instanceof ClassroomLessonVideoFragment);
        assertTrue(detail.fragments.get(2) instanceof ExamHomeFragment);
        assertTrue(detail.fragments.get(3) instanceof ClassroomLessonFileFragment);

        RecyclerView lessons = detail.fragments.get(0).getView().findViewById(R.id.recycler_live);
        // The live tab's lessons arrive after the tabs, so a second wait covers that load; the
        // seed serves one lesson.
        waitFor(() -> lessons.getAdapter().getItemCount() == 1);
        // A spec of 0 is MeasureSpec UNSPECIFIED for both sides; layout then gives the list a 1080
        // by 1920 box so it binds its first row.
        lessons.measure(0, 0);
        lessons.layout(0, 0, 1080, 1920);
        assertEquals("直播第1讲 逻辑入门", ((TextView) lessons.getChildAt(0).findViewById(R.id.tv_live_name)).getText().toString());
    }

    /**
     * Class 1 is not joined, so pagerAdapter is expected to stay null; the test waits on classInfo
     * instead and then checks the toast, that there are no tabs and that there is no adapter.
     */
    @Test
    public void aClassNotJoinedShowsNoTabs() throws Exception {
        ClassroomDetailActivity activity = Robolectric.buildActivity(ClassroomDetailActivity.class,
                new Intent(server.app, ClassroomDetailActivity.class).putExtra("id", 1)).setup().get();
        ClassroomDetailFragment detail = (ClassroomDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        waitFor(() -> detail.classInfo != null);

        assertEquals("暂未加入该班级", latestToast());
        assertEquals(0, detail.fragments.size());
        assertEquals(null, detail.pagerAdapter);
    }

    /**
     * Builds the page for a seeded class id and returns its detail fragment once pagerAdapter is
     * set, so callers can read fragments and viewPager straight away.
     */
    private ClassroomDetailFragment openClass(int id) throws Exception {
        ClassroomDetailActivity activity = Robolectric.buildActivity(ClassroomDetailActivity.class,
                new Intent(server.app, ClassroomDetailActivity.class).putExtra("id", id)).setup().get();
        ClassroomDetailFragment detail = (ClassroomDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        waitFor(() -> detail.pagerAdapter != null);
        return detail;
    }

    @Test
    public void aCaseMeetingClassShowsItsMeetingsTab() throws Exception {
        // Sets caseMeetingState to 2 on index 2 of the seeded classInfo array, the entry served
        // for class 3. The test expects this to leave three tabs, with the meetings tab at index
        // 2.
        server.reseed(data -> data.getAsJsonArray("classInfo").get(2).getAsJsonObject().addProperty("caseMeetingState", 2));
        ClassroomDetailFragment detail = openClass(3);
        assertEquals(3, detail.fragments.size());
        ClassroomCaseMeetingFragment meetings = (ClassroomCaseMeetingFragment) detail.fragments.get(2);

        // The meetings tab is made the current page before the test waits for its three lessons.
        // The classroomId check shows that the id 3 reached the fragment.
        detail.viewPager.setCurrentItem(2);
        waitFor(() -> meetings.adapter.getData().size() == 3);
        assertEquals(3, meetings.classroomId);
        RecyclerView list = meetings.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("直播第1讲 逻辑入门", ((TextView) list.getChildAt(0).findViewById(R.id.tv_live_name)).getText().toString());
    }

    @Test
    public void aMeetingsPageMarkedVisibleBeforeItIsAddedLoadsItsClassOnceShown() throws Exception {
        ClassroomCaseMeetingFragment meetings = new ClassroomCaseMeetingFragment();
        Bundle params = new Bundle();
        params.putInt("classroomId", 3);
        meetings.setArguments(params);
        // A pager marks its current page visible before it adds the page; the answer is taken at
        // once (a throw in its callback goes to RxJava's error handler, which on a device ends the app).
        List<Throwable> crashes = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected into crashes. The io scheduler
        // is swapped for trampoline, so the request and its callback run on this thread during the
        // call below. reset in finally restores both hooks for later tests even if the call
        // throws.
        RxJavaPlugins.setErrorHandler(crashes::add);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            meetings.setUserVisibleHint(true);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }
        // An empty list prints as [], so any throwable caught from a callback fails this check and
        // appears in the message.
        assertEquals("[]", crashes.toString());

        // Only now is the fragment added to a host; its three lessons must still load after the
        // early visible hint.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, meetings).commitNow();
        waitFor(() -> meetings.adapter.getData().size() == 3);
        assertEquals(3, meetings.adapter.getData().size());
    }

    @Test
    public void aLiveLessonWithACollectionOffersItsCollectionVideo() throws Exception {
        // Gives seeded lesson 0 a collection with media id m1, and the first qRCodeVideoUrl answer
        // a videoUri. The later check against ReplacementServer.url() + files/0 requires ${base}
        // to be replaced by the server's address.
        server.reseed(data -> {
            JsonObject lesson = data.getAsJsonArray("classroomLesson").get(0).getAsJsonObject();
            lesson.addProperty("haveCollection", 1);
            lesson.add("collection", JsonParser.parseString("{\"id\": \"5\", \"mediaId\": \"m1\"}"));
            data.getAsJsonArray("qRCodeVideoUrl").get(0).getAsJsonObject()
                    .add("data", JsonParser.parseString("{\"videoUri\": \"${base}files/0\"}"));
        });
        ClassroomDetailFragment detail = openClass(3);
        RecyclerView lessons = detail.fragments.get(0).getView().findViewById(R.id.recycler_live);
        waitFor(() -> lessons.getAdapter().getItemCount() == 1);
        lessons.measure(0, 0);
        lessons.layout(0, 0, 1080, 1920);
        // Clicking the row of a lesson with a collection must add a ClassroomLiveListVideoDialog
        // to the detail fragment's child fragment manager; the loop keeps the last such fragment
        // it finds.
        lessons.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClassroomLiveListVideoDialog choice = null;
        for (Fragment f : detail.getChildFragmentManager().getFragments()) {
            if (f instanceof ClassroomLiveListVideoDialog) choice = (ClassroomLiveListVideoDialog) f;
        }
        assertNotNull(choice);

        // The started intent may be queued after the click returns, so the test peeks until one
        // exists before taking it.
        choice.requireView().findViewById(R.id.bg_center2).performClick();
        waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        Intent video = shadowOf(server.app).getNextStartedActivity();
        // The intent carries the resolved videoUri as video_url and the collection's mediaId as
        // video_id.
        assertEquals(ReplacementServer.url() + "files/0", video.getStringExtra("video_url"));
        assertEquals("m1", video.getStringExtra("video_id"));
    }

    @Test
    public void aClassTaughtInRoundsShowsItsRoundsAndARoundsLessons() throws Exception {
        // Class 2 is taught in rounds: its live tab is a ClassroomDetailLiveRoundsFragment whose
        // expandable list first holds two lesson groups.
        ClassroomDetailFragment detail = openClass(2);
        assertTrue(detail.fragments.get(0) instanceof ClassroomDetailLiveRoundsFragment);
        ExpandableListAdapter lessons = ((ExpandableListView) detail.fragments.get(0).getView()
                .findViewById(R.id.expand_live)).getExpandableListAdapter();
        waitFor(() -> lessons.getGroupCount() == 2);

        CommonNavigator rounds = (CommonNavigator) ((MagicIndicator) detail.fragments.get(0).getView()
                .findViewById(R.id.magic_indicator)).getNavigator();
        assertEquals("第一轮", ((TextView) ((View) rounds.getPagerTitleView(0)).findViewById(R.id.tv_rounds)).getText().toString());
        assertEquals("第二轮", ((TextView) ((View) rounds.getPagerTitleView(1)).findViewById(R.id.tv_rounds)).getText().toString());

        ((View) rounds.getPagerTitleView(0)).performClick();
        waitFor(() -> lessons.getGroupCount() == 1);
        assertEquals("第一轮 数学基础直播", ((ClassroomLessonBean) lessons.getGroup(0)).getTitle());
    }

    /**
     * Seeds a lastLesson on index 2 of classroomVideoCourse so the video tab shows historyLayout,
     * then removes it and posts EventMessage 42 on MessageBus. The test expects that event to
     * reload the course, after which courseData has no last lesson and the row is GONE instead of
     * left visible from the first load.
     */
    @Test
    public void theVideoTabHidesTheLastLessonRowWhenAReloadHasNone() throws Exception {
        server.reseed(data -> data.getAsJsonArray("classroomVideoCourse").get(2).getAsJsonObject().add("lastLesson",
                JsonParser.parseString("{\"id\": \"3\", \"courseId\": \"7\", \"title\": \"视频第1讲 论证有效性\"}")));
        ClassroomDetailFragment detail = openClass(3);
        ClassroomLessonVideoFragment videos = (ClassroomLessonVideoFragment) detail.fragments.get(1);
        detail.viewPager.setCurrentItem(1);
        waitFor(() -> videos.historyLayout.getVisibility() == View.VISIBLE);

        server.reseed(data -> data.getAsJsonArray("classroomVideoCourse").get(2).getAsJsonObject().remove("lastLesson"));
        MessageBus.getInstance().post(new EventMessage(42));
        waitFor(() -> videos.courseData.getLastLesson() == null);
        assertEquals(View.GONE, videos.historyLayout.getVisibility());
    }
}

/*
 * Sets up a bare AppCompatActivity, attaches MeditationChapterListFragment, and then posts a
 * course with two chapter groups to the activity-scoped CourseDetailViewModel. The fragment is
 * expected to turn the groups into two adapter items, with the first expanded and the second
 * collapsed; currentChapterId 12 falls inside the first group.
 */
package com.ralronex.wujiaxinli.module.meditation.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.weldemex.commonlib.base.bean.BaseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.lesson.CourseDetailViewModel;

/** The chapter tab of a meditation course: the groups of the course the screen loaded, the first one open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeditationChapterListFragmentTest {

    @Test
    public void listsTheLoadedCoursesChapterGroups() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // An AppCompat theme is set so that layouts using AppCompat attributes can inflate.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // Taken from the activity, so it is the same instance an activity-scoped lookup inside the
        // fragment returns.
        CourseDetailViewModel viewModel = new ViewModelProvider(activity).get(CourseDetailViewModel.class);
        CourseBean course = new Gson().fromJson("{\"id\":5,\"currentChapterId\":12,\"chapterGroup\":["
                + "{\"chapterTitle\":\"一\",\"chapterList\":[{\"id\":11},{\"id\":12}]},"
                + "{\"chapterTitle\":\"二\",\"chapterList\":[{\"id\":13}]}]}", CourseBean.class);
        BaseEntity<CourseBean> entity = new BaseEntity<>();
        entity.setSuccess(true);
        entity.setData(course);

        MeditationChapterListFragment fragment = MeditationChapterListFragment.newInstance(0);
        // commitNow attaches the fragment synchronously, so it is already observing when the value
        // is set.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        viewModel.entityLiveData.setValue(entity);
        // Runs main-looper work posted by the update before the adapter is checked.
        WujiaDialogHost.idle();

        assertEquals(2, fragment.adapter.getItemCount());
        assertTrue(fragment.adapter.getItem(0).isExpand());
        assertFalse(fragment.adapter.getItem(1).isExpand());
    }
}

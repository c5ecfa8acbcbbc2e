/*
 * Passes two courses through the activity-scoped CourseDetailViewModel to two
 * MeditationIntroduceFragment instances. contentType 0 must show courseContent in the text view
 * and hide the image. contentType 1 must show the image and hide the text. The course helper wraps
 * the parsed JSON in a successful BaseEntity.
 */
package com.ralronex.wujiaxinli.module.meditation.tab;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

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

/** The introduction tab of a meditation course: its text, or its picture for a picture introduction. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeditationIntroduceFragmentTest {

    @Test
    public void showsTheLoadedCoursesTextOrPicture() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        CourseDetailViewModel viewModel = new ViewModelProvider(activity).get(CourseDetailViewModel.class);
        MeditationIntroduceFragment text = MeditationIntroduceFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, text).commitNow();
        // Set after the fragment is attached, so the fragment receives it as a live update.
        viewModel.entityLiveData.setValue(course("{\"id\":5,\"contentType\":0,\"courseContent\":\"放松身体\"}"));
        WujiaDialogHost.idle();
        assertEquals(View.VISIBLE, text.introduceText.getVisibility());
        assertEquals("放松身体", text.introduceText.getText().toString());
        assertEquals(View.GONE, text.introduceImage.getVisibility());

        MeditationIntroduceFragment picture = MeditationIntroduceFragment.newInstance();
        // The image points at a file that does not exist. Only visibility is asserted, so the load
        // does not need to succeed.
        viewModel.entityLiveData.setValue(course("{\"id\":6,\"contentType\":1,\"contentImg\":\"file:///nonexistent/introduce.png\",\"courseContent\":\"x\"}"));
        // Added after the value is set. LiveData delivers its current value to a newly active
        // observer, so this fragment sees the picture course without another setValue.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picture).commitNow();
        WujiaDialogHost.idle();
        assertEquals(View.VISIBLE, picture.introduceImage.getVisibility());
        assertEquals(View.GONE, picture.introduceText.getVisibility());
    }

    /**
     * Builds a successful BaseEntity around the course parsed from json, the shape the view
     * model's live data carries.
     */
    private static BaseEntity<CourseBean> course(String json) {
        BaseEntity<CourseBean> entity = new BaseEntity<>();
        entity.setSuccess(true);
        entity.setData(new Gson().fromJson(json, CourseBean.class));
        return entity;
    }
}

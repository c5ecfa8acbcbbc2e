package com.weldemex.kuozhi.cuour.module.homeLiveCourse;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.cuour.module.homeLiveCourse.ui.HomeLiveCourseListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import pa.PrefKeys;
import pa.PreferenceHelper;
import provider.UserKeyProvider;

/**
 * The live course list shows the open courses of the picked category.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class HomeLiveCourseListActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void listsTheCategorysOpenCourses() throws InterruptedException {
        PreferenceHelper.getInstance(server.app).useFile(PreferenceHelper.DEFAULT_FILE).putString(PrefKeys.CATEGORY_ID, "1");
        // The app's start makes the installation's key, which the course calls send.
        UserKeyProvider.init(server.app);
        HomeLiveCourseListActivity list = Robolectric.buildActivity(HomeLiveCourseListActivity.class).setup().get();
        KuozhiServer.waitFor(() -> list.adapter.getData().size() == 2);

        assertEquals(2, list.adapter.getData().size());
        assertEquals("MBA 提前面试公开课", list.adapter.getData().get(0).getTitle());
    }
}

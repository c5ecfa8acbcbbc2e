/*
 * Opens the course home through MainHomeActivity and inspects its MainHomeFragment. openHome
 * writes the category into the default preference file and initialises the user key before the
 * activity is built, so both are in place when the fragment loads. One test waits for every
 * section to fill. The other signs in first, then reserves the first live course and waits for its
 * reserve flag.
 */
package com.weldemex.kuozhi.cuour.module.mainHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeLiveCourse.bean.LiveCourseBean;
import com.weldemex.kuozhi.cuour.module.mainHome.ui.MainHomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import pa.PrefKeys;
import provider.UserKeyProvider;
import pa.PreferenceHelper;

/**
 * The course home loads the picked category's sections from the server, and reserving a live
 * course there marks it reserved.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MainHomeActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    private MainHomeFragment openHome() {
        // Category 1, named MBA, is what the title shows and what the sections are loaded for.
        PreferenceHelper prefs = PreferenceHelper.getInstance(server.app).useFile(PreferenceHelper.DEFAULT_FILE);
        prefs.putString(PrefKeys.CATEGORY_ID, "1");
        prefs.putString(PrefKeys.CATEGORY_NAME, "MBA");
        // The app's start makes the installation's key, which the course calls send.
        UserKeyProvider.init(server.app);
        MainHomeActivity activity = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        // The fragment is found by its container id, so the activity's layout must host it there.
        return (MainHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_home_fragment_container);
    }

    @Test
    public void loadsTheCategorysSections() throws InterruptedException {
        MainHomeFragment home = openHome();
        // All three adapters and the news block are awaited together, since each fills on its own.
        KuozhiServer.waitFor(() -> home.mFreeCourseAdapter.getData().size() == 2
                && home.mPublicCourseAdapter.getData().size() == 2 && home.mEllaRiaGridAdapter.getData().size() == 2
                && home.mLlNews.getVisibility() == View.VISIBLE);
        assertEquals("MBA", home.mTvTitle.getText().toString());
        assertEquals(2, home.mPublicCourseAdapter.getData().size());
        assertEquals(2, home.mEllaRiaGridAdapter.getData().size());
        assertEquals(2, home.mFreeCourseAdapter.getData().size());
        assertEquals(View.VISIBLE, home.mViewPublicCourse.getVisibility());
        assertEquals(View.VISIBLE, home.mBanner.getVisibility());
        assertEquals(View.VISIBLE, home.mLlNews.getVisibility());
    }

    @Test
    public void reservingALiveCourseMarksItReserved() throws InterruptedException {
        // Reserving is done as a signed-in user, so this test signs in before opening the page,
        // unlike the loading test.
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\",\"nickname\":\"学员一\"}");
        MainHomeFragment home = openHome();
        KuozhiServer.waitFor(() -> home.mPublicCourseAdapter.getData().size() == 2);
        LiveCourseBean first = home.mPublicCourseAdapter.getData().get(0);
        // The seed's first public course starts in the appointment status, which is the state a
        // reservation begins from.
        assertEquals("appointment", first.getLiveStatus());

        // The reservation is called on the fragment directly, instead of through a click on the
        // row.
        home.reserveLiveCourse(first);
        KuozhiServer.waitFor(() -> home.mPublicCourseAdapter.getData().get(0).isReserve());
        assertTrue(home.mPublicCourseAdapter.getData().get(0).isReserve());
        // Success is also reported as a toast with the reserve_success text, read through the
        // rule's latestToast.
        assertEquals(home.getString(R.string.reserve_success), KuozhiServer.latestToast());
    }
}

/*
 * Tests the live course list. The category is stored in the default preference file and
 * UserKeyProvider is initialised before each list is built. The first test checks the loaded
 * titles. The second, signed in with a nickname, uses open to build a list for a category, tap the
 * row whose title matches, and take the InitParam passed as "play_param". Each expected room
 * number is compared with the one in that InitParam.
 */
package com.weldemex.kuozhi.cuour.module.homeLiveCourse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.gensee.entity.InitParam;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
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
 * The live course list shows the open courses of the picked category; a living or replayed one opens in its own room.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class HomeLiveCourseListActivityTest {

    /**
     * withRouter is used because a tapped row starts the room activity.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void listsTheCategorysOpenCourses() throws InterruptedException {
        // The category is stored before the list is built, so the first load uses category 1.
        PreferenceHelper.getInstance(server.app).useFile(PreferenceHelper.DEFAULT_FILE).putString(PrefKeys.CATEGORY_ID, "1");
        // The app's start makes the installation's key, which the course calls send.
        UserKeyProvider.init(server.app);
        HomeLiveCourseListActivity list = Robolectric.buildActivity(HomeLiveCourseListActivity.class).setup().get();
        // Two open courses are listed for category 1.
        KuozhiServer.waitFor(() -> list.adapter.getData().size() == 2);

        assertEquals(2, list.adapter.getData().size());
        assertEquals("MBA 提前面试公开课", list.adapter.getData().get(0).getTitle());
    }

    @Test
    public void aPublicLessonJoinsItsOwnRoomAndReplay() throws InterruptedException {
        // The nickname is included in the signed-in user along with the id and token.
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\",\"nickname\":\"学员一\"}");
        UserKeyProvider.init(server.app);
        // category 1 lists the living lesson 2, category 2 the replay of lesson 3: each opens with the seed's room of that public lesson
        assertEquals("35220002", open("1", "管理类联考逻辑直播课").getNumber());
        assertEquals("35220003", open("2", "MPAcc 英语公开课").getNumber());
    }

    /**
     * Builds a new list for each category. It finds the row by title with a linear search, so if
     * no title matches, get throws and the test fails.
     */
    private InitParam open(String category, String title) throws InterruptedException {
        PreferenceHelper.getInstance(server.app).useFile(PreferenceHelper.DEFAULT_FILE).putString(PrefKeys.CATEGORY_ID, category);
        HomeLiveCourseListActivity list = Robolectric.buildActivity(HomeLiveCourseListActivity.class).setup().get();
        // Rows are bound only after the data arrives, and the tap needs a child view.
        KuozhiServer.waitFor(() -> list.recyclerView.getChildCount() > 0);
        int row = 0;
        while (!title.equals(list.adapter.getData().get(row).getTitle())) row++;
        list.recyclerView.getChildAt(row).findViewById(R.id.rl_livecourse_item).performClick();
        // getNextStartedActivity below consumes the intent, so a second call to open waits for its
        // own start and not the earlier one.
        KuozhiServer.waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        return (InitParam) shadowOf(server.app).getNextStartedActivity().getSerializableExtra("play_param");
    }
}

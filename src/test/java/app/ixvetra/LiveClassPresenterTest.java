/*
 * Checks LiveClassPresenter by giving it a recording Screen in place of the real view. Screen
 * notes each callback's name in order and keeps the data or message passed to it. Each test starts
 * one request and then calls awaitCalls, which runs the Robolectric main looper until the expected
 * number of callbacks has arrived. The assertions then check the whole order: loading first, then
 * the data or the error, then hide. The server rule answers the requests.
 */
package app.ixvetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.CourseLiveBean;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.timetable.contract.LiveCourseView;

/**
 * The live-course screen's presenter against the replacement server: the loading indicator around
 * each request, the answer or the error handed to the screen.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LiveClassPresenterTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();

    /** Records what the presenter hands the screen. */
    static class Screen implements LiveCourseView {
        /**
         * Names are kept in arrival order, and tests compare the whole list, so an extra or
         * missing callback fails them.
         */
        final List<String> calls = new ArrayList<>();
        BaseEntity<List<CourseLiveBean>> lives;
        BaseEntity<ClassInfoBean> info;
        /**
         * Both showMessage and showError write here, so it holds whichever of the two came last.
         */
        String error;

        @Override public void showCourseLiveList(BaseEntity<List<CourseLiveBean>> it) { calls.add("list"); lives = it; }
        @Override public void showMessage(String message) { calls.add("message"); error = message; }
        @Override public void showClassInfo(BaseEntity<ClassInfoBean> entity) { calls.add("info"); info = entity; }
        @Override public void showError4(String message) { calls.add("error4"); }
        @Override public void showLoading(String message) { calls.add("loading"); }
        @Override public void hideLoading(String message) { calls.add("hide"); }
        @Override public void showError(String message) { calls.add("error"); error = message; }
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about five seconds, and stops early once n calls
     * are in. On timeout it returns without failing, so a slow answer surfaces as a failed
     * assertion; the final idle runs anything posted after the count was reached.
     */
    private static void awaitCalls(Screen screen, int n) throws InterruptedException {
        for (int i = 0; i < 500 && screen.calls.size() < n; i++) {
            // Callbacks posted to the main looper run only when the test idles it.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void todaysLiveLessonsReachTheScreenWhileLoadingShows() throws Exception {
        Screen screen = new Screen();
        // A null argument asks for today's lessons; the server answers two.
        new LiveClassPresenter(screen).loadLiveList(null);
        awaitCalls(screen, 3);

        assertEquals(List.of("loading", "list", "hide"), screen.calls);
        assertEquals(2, screen.lives.getData().size());
    }

    @Test
    public void anUnknownClassroomIsAnErrorForTheScreen() throws Exception {
        Screen screen = new Screen();
        // No classroom has id 999, so the request must end in showError.
        new LiveClassPresenter(screen).loadClassInfo(999);
        awaitCalls(screen, 3);

        assertEquals(List.of("loading", "error", "hide"), screen.calls);
        // showClassInfo was never called, so info stays null.
        assertNull(screen.info);
        assertNotNull(screen.error);
    }

    @Test
    public void aKnownClassroomIsShown() throws Exception {
        Screen screen = new Screen();
        new LiveClassPresenter(screen).loadClassInfo(1);
        awaitCalls(screen, 3);

        // Index 1 falls between loading and hide, where the answer belongs.
        assertEquals("info", screen.calls.get(1));
        assertNotNull(screen.info.getData());
    }
}

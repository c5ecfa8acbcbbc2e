/*
 * Builds WeekReportViewModel with ApiUrls.serverUrl pointed at a ReplacementServer started from a
 * seed file, then waits for the list state to leave loading. One test expects content with two
 * reports. The other stops the server before the model is made, so the model's first load cannot
 * reach it, and the state must be Error with no reports.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.weldemex.kuozhi.KuozhiServer;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.File;

import app.endpoint.ApiUrls;
import server.ReplacementServer;
import ui.components.UiState;

/**
 * The weekly reports list: the first page loads as the view model is made; a failed first page
 * with nothing shown is the error state.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class WeekReportViewModelTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();

    private static void await(WeekReportViewModel model) throws InterruptedException {
        // Compares the state with the loading instance by reference. It polls at most 500 rounds
        // of idling plus a 10 ms sleep, then idles once more so the final state update is
        // delivered.
        for (int i = 0; i < 500 && model.getListState() == UiState.Companion.getUiStateLoading(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFirstPageLoadsOnCreation() throws Exception {
        // serverUrl is a static field, so it is set before the constructor runs, because the first
        // page loads on creation.
        ApiUrls.serverUrl = ReplacementServer.start(new File("stubs/server/seed.json"));
        WeekReportViewModel model = new WeekReportViewModel();
        await(model);

        assertEquals(UiState.Content.INSTANCE, model.getListState());
        assertEquals(2, model.getWeekReports().size());
    }

    @Test
    public void aFailedFirstPageIsTheErrorState() throws Exception {
        String url = ReplacementServer.start(new File("stubs/server/seed.json"));
        // Starting and then stopping the server gives a real URL at which nothing now answers. It
        // is assigned only after stop, so the model never sees a live server.
        ReplacementServer.stop();
        ApiUrls.serverUrl = url;
        WeekReportViewModel model = new WeekReportViewModel();
        await(model);

        assertEquals(UiState.Error.INSTANCE, model.getListState());
        assertEquals(0, model.getWeekReports().size());
    }
}

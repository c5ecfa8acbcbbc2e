/*
 * Exercises three ViewModels behind the meditation pages against the server rule:
 * CourseFilterViewModel, CourseListViewModel and TeacherListViewModel. Each test calls a load
 * method on a fresh model and waits until the LiveData it watches holds a value. The assertions
 * then read that value and the model's fields. A loaded page leaves pageState at 4, and an answer
 * with no pages leaves it at 3.
 */
package app.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

import java.util.List;
import java.util.function.BooleanSupplier;

/** The meditation pages' lists: the filters, a page of courses and a page of teachers. */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LessonViewModelsTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Runs the main looper and sleeps 10 ms per round for up to 500 rounds, stopping once done
     * holds. It does not fail on timeout, and the final idle runs anything still queued.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFiltersLoadWithNothingChosen() throws Exception {
        CourseFilterViewModel model = new CourseFilterViewModel();
        // Loads the filter options for the given pair of ids.
        model.loadFilter(1, 1);
        await(() -> model.filterLiveData.getValue() != null);

        // The LiveData holds the answer's wrapper, and the filter request must have succeeded.
        assertTrue(model.filterLiveData.getValue().isSuccess());
        // The answer offers two sort choices.
        assertEquals(2, model.getFilterCondition().getSortChoice().size());
        // Nothing is chosen yet, so the sort selection stays at index 0.
        assertEquals(0, model.getSortSelection());
    }

    @Test
    public void aPageOfCoursesLoads() throws Exception {
        CourseListViewModel model = new CourseListViewModel();
        // The list is asked for with string arguments; the server answers two courses for tag 1.
        model.loadCourseList("1", "0", "1");
        await(() -> model.pageState.getValue() != null);

        assertEquals(Integer.valueOf(4), model.pageState.getValue());
        assertEquals(2, model.listData.getValue().size());
    }

    @Test
    public void anEmptyCourseListHasNoMorePages() throws Exception {
        CourseListViewModel model = new CourseListViewModel();
        model.loadCourseList("999", "0", "1"); // no course has tag 999: the server answers 0 pages
        await(() -> model.pageState.getValue() != null);

        assertEquals(Integer.valueOf(3), model.pageState.getValue());
        assertFalse(model.hasMore);
        // With zero pages, hasMore turns false and page stays at 1.
        assertEquals(1, model.page);
    }

    @Test
    public void aPageOfTeachersLoads() throws Exception {
        TeacherListViewModel model = new TeacherListViewModel();
        // Null and zero arguments set no filters; the last argument passes ids 1 and 2.
        model.loadTeachers(null, 0, null, 0, 0, 0, List.of(1, 2));
        await(() -> model.pageState.getValue() != null);

        assertEquals(Integer.valueOf(4), model.pageState.getValue());
        assertEquals(3, model.listData.getValue().size()); // counsellors 4 and 2, and listener 1's own row
    }
}

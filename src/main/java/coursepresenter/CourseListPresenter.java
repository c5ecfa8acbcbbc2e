package coursepresenter;

import api.ApiService;
import app.http.ApiClient;
import courseview.CourseListView;
import mvp.RequestPresenter;

/**
 * Loads the courses given with a course (api/me/newCourse); a failed request shows its message.
 */
public class CourseListPresenter extends RequestPresenter<CourseListView> {

    public CourseListPresenter(CourseListView view) {
        super(view);
    }

    public void getGiveCourseList(int courseId) {
        request(ApiClient.getInstance().createService(ApiService.class).getNewCourse(courseId),
                (view, result) -> view.showCourses(result),
                (view, e) -> view.showError(e.getServerMessage()));
    }
}

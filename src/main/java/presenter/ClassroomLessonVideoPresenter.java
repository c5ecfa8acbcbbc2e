/*
 * Fetches a classroom's video courses through a fresh ApiService for this one call. The result
 * goes to onCoursesLoaded, or the server's error message to showError.
 */
package presenter;

import api.ApiService;
import app.http.ApiClient;
import contract.ClassroomLessonVideoView;
import mvp.RequestPresenter;

/**
 * Loads a classroom's video courses (api/classroom/{classroomId}/newVideoCourse).
 */
public class ClassroomLessonVideoPresenter extends RequestPresenter<ClassroomLessonVideoView> {

    public ClassroomLessonVideoPresenter(ClassroomLessonVideoView view) {
        super(view);
    }

    /**
     * classroomId goes into the request as given. Nothing checks it first.
     */
    public void getVideoCourses(int classroomId) {
        request(ApiClient.getInstance().createService(ApiService.class).getNewVideoCourse(classroomId),
                ClassroomLessonVideoView::onCoursesLoaded,
                (view, e) -> view.showError(e.getServerMessage()));
    }
}

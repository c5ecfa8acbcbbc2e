/*
 * Five independent requests share one ApiService built with the presenter. Each success goes to
 * its own ClassroomDetailView callback, but every failure goes to onErrorMessage with the server's
 * message, so the screen handles all errors in one place. No state is kept, so calls may come in
 * any order.
 */
package presenter;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.ClassroomDetailView;
import mvp.RequestPresenter;

/**
 * Loads the live lessons of a classroom taught in rounds (one round, or all with turnId "0"), a
 * lesson's files, a file's preview, a collection video's address and the class itself.
 */
public class ClassroomDetailPresenter2 extends RequestPresenter<ClassroomDetailView> {

    private final ApiService service = ApiClient.getInstance().createService(ApiService.class);

    public ClassroomDetailPresenter2(ClassroomDetailView view) {
        super(view);
    }

    /**
     * This is the same endpoint as the chapter and file presenters. Only params differ, so the
     * round filter must travel in params.
     */
    public void loadTurns(int classroomId, Map<String, String> params) {
        request(service.listClassroomNewLessons(classroomId, params),
                ClassroomDetailView::onLessonsLoaded,
                (view, e) -> view.onErrorMessage(e.getServerMessage()));
    }

    public void openClassroom(int classroomId) {
        request(service.getClassroom(classroomId),
                ClassroomDetailView::onClassInfo,
                (view, e) -> view.onErrorMessage(e.getServerMessage()));
    }

    public void openCourseware(int lessonId) {
        request(service.getLessonMaterial(lessonId),
                ClassroomDetailView::onLessonFiles,
                (view, e) -> view.onErrorMessage(e.getServerMessage()));
    }

    /**
     * Only courseId and fileId reach the server. title rides in the closure to label the preview.
     */
    public void openLessonFile(int courseId, int fileId, String title) {
        request(service.getCourseMaterial(courseId, fileId),
                (view, material) -> view.onPreview(material, title),
                (view, e) -> view.onErrorMessage(e.getServerMessage()));
    }

    /**
     * params goes to getQuestionVideoUrl as given, and the answer arrives at onVideoUrlLoaded.
     */
    public void requestVideoUrl(Map<String, String> params) {
        request(service.getQuestionVideoUrl(params),
                ClassroomDetailView::onVideoUrlLoaded,
                (view, e) -> view.onErrorMessage(e.getServerMessage()));
    }
}

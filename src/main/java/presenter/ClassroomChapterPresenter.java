/*
 * Each method starts one request through the shared ApiService and sends its result to one view
 * callback, or the error's server message to another. No state is kept between calls, so they may
 * run in any order.
 */
package presenter;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.ClassroomChapterView;
import mvp.RequestPresenter;

/**
 * Loads a classroom's lessons of one kind by chapter (a video course asks for type "video"), a
 * lesson's files and a file's preview.
 */
public class ClassroomChapterPresenter extends RequestPresenter<ClassroomChapterView> {

    private final ApiService service = ApiClient.getInstance().createService(ApiService.class);

    public ClassroomChapterPresenter(ClassroomChapterView view) {
        super(view);
    }

    /**
     * params carries the lesson type. The classroom detail and file presenters call the same
     * listClassroomNewLessons endpoint, so params is what separates their results.
     */
    public void getClassroomLessons(int classroomId, Map<String, String> params) {
        request(service.listClassroomNewLessons(classroomId, params),
                ClassroomChapterView::onLessonsLoaded,
                (view, e) -> view.onLoadFailed(e.getServerMessage()));
    }

    public void getLessonFiles(int lessonId) {
        request(service.getLessonMaterial(lessonId),
                ClassroomChapterView::openCourseware,
                (view, e) -> view.showMessage(e.getServerMessage()));
    }

    /**
     * title is never sent. The lambda carries it so openPreview can label the material the server
     * returns.
     */
    public void getLessonPreview(int courseId, int fileId, String title) {
        request(service.getCourseMaterial(courseId, fileId),
                (view, material) -> view.openPreview(material, title),
                (view, e) -> view.showWarning(e.getServerMessage()));
    }
}

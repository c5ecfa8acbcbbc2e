/*
 * Presenter shared by two screens: the constructor used decides which view it holds, and each load
 * method casts the held BaseView to the type it serves. loadDetail talks to a
 * ClassroomDetailView2, while the lesson, courseware, file preview and video URL calls talk to a
 * ClassroomDetailView. All five pass a service call to request with one success callback and one
 * failure callback.
 */
package yb;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import app.http.error.ApiError;
import mvp.BaseView;
import mvp.RequestPresenter;
import vb.ClassroomDetailView;
import vb.ClassroomDetailView2;

/**
 * Loads a classroom for its detail page (ClassroomDetailView2) and its live lessons, their files,
 * a file's preview and a collection video's address for the live-lesson page (ClassroomDetailView).
 */
public class ClassroomDetailPresenter extends RequestPresenter<BaseView> {

    /**
     * Built once when the presenter is created and reused by every load method.
     */
    private final ApiService service = ApiClient.getInstance().createService(ApiService.class);

    public ClassroomDetailPresenter(ClassroomDetailView2 view) {
        super(view);
    }

    public ClassroomDetailPresenter(ClassroomDetailView view) {
        super(view);
    }

    /**
     * Only works when the presenter was built with a ClassroomDetailView2; with the other
     * constructor the cast in either callback throws ClassCastException.
     */
    public void loadDetail(int classroomId) {
        request(service.getClassroom(classroomId),
                (view, entity) -> ((ClassroomDetailView2) view).onClassInfoLoaded(entity),
                (view, e) -> ((ClassroomDetailView2) view).onLoadError(new ApiError(e)));
    }

    /**
     * Needs the ClassroomDetailView constructor, as do the three methods below it; failures show
     * the server's message.
     */
    public void loadLessons(int classroomId, Map<String, String> params) {
        request(service.listClassroomNewLessons(classroomId, params),
                (view, entity) -> ((ClassroomDetailView) view).onLessonLoaded(entity),
                (view, e) -> ((ClassroomDetailView) view).showErrorMessage(e.getServerMessage()));
    }

    public void loadCourseware(int lessonId) {
        request(service.getLessonMaterial(lessonId),
                (view, files) -> ((ClassroomDetailView) view).onLessonFilesLoaded(files),
                (view, e) -> ((ClassroomDetailView) view).showErrorMessage(e.getServerMessage()));
    }

    /**
     * title is not sent to the server; it is passed to onPreviewResult along with the returned
     * material.
     */
    public void openLessonFile(int courseId, int fileId, String title) {
        request(service.getCourseMaterial(courseId, fileId),
                (view, material) -> ((ClassroomDetailView) view).onPreviewResult(material, title),
                (view, e) -> ((ClassroomDetailView) view).showErrorMessage(e.getServerMessage()));
    }

    /**
     * Failures here go to onPlayError instead of showErrorMessage, unlike the other
     * ClassroomDetailView calls.
     */
    public void loadVideoUrl(Map<String, String> params) {
        request(service.getQuestionVideoUrl(params),
                (view, url) -> ((ClassroomDetailView) view).onVideoUrlLoaded(url),
                (view, e) -> ((ClassroomDetailView) view).onPlayError(e.getServerMessage()));
    }
}

/*
 * Four independent requests for the live learn-history screen, each on a fresh ApiService from
 * ApiClient: a history page with params from the caller, a classroom by id, a lesson's files and
 * one course file's preview. Nothing is kept between calls, so they may run in any order. Each
 * answer, or the server's failure message, goes straight to the matching screen callback.
 */
package presenter;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.LearnHistoryLiveView;
import mvp.RequestPresenter;

/**
 * Loads the live learn history page by page, a tapped entry's classroom, a lesson's files and a
 * file's preview.
 */
public class LearnHistoryLivePresenter extends RequestPresenter<LearnHistoryLiveView> {

    public LearnHistoryLivePresenter(LearnHistoryLiveView view) {
        super(view);
    }

    private ApiService api() {
        return ApiClient.getInstance().createService(ApiService.class);
    }

    public void loadHistories(Map<String, String> params) {
        request(api().listHistoryStudy(params),
                (view, page) -> view.showHistories(page),
                (view, e) -> {
                    // A failed page reaches the screen twice with the same server message: once as
                    // a general error and once through the list's own failure callback.
                    view.showError(e.getServerMessage());
                    view.onHistoriesError(e.getServerMessage());
                });
    }

    public void getClassInfo(int classroomId) {
        request(api().getClassroom(classroomId),
                (view, classInfo) -> view.onClassInfo(classInfo),
                (view, e) -> view.onClassInfoError(e.getServerMessage()));
    }

    public void getLessonFiles(int lessonId) {
        request(api().getLessonMaterial(lessonId),
                (view, files) -> view.onLessonFiles(files),
                (view, e) -> view.showMessage(e.getServerMessage()));
    }

    public void previewFile(int courseId, int fileId, String title) {
        // The title is not sent to the server; the callback holds it and hands it back with the
        // preview result.
        request(api().getCourseMaterial(courseId, fileId),
                (view, result) -> view.onPreviewResult(result, title),
                (view, e) -> view.showWarning(e.getServerMessage()));
    }
}

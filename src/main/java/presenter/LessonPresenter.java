package presenter;

import api.ApiService;
import app.http.ApiClient;
import contract.LessonFileView;
import mvp.RequestPresenter;

/**
 * Loads a lesson's files, and a file's preview. While a preview loads, the screen is told
 * showToast("dtl") and, when it has answered, showError("dtl") (its loading dialog opens and
 * closes on them).
 */
public class LessonPresenter extends RequestPresenter<LessonFileView> {

    public LessonPresenter(LessonFileView view) {
        super(view);
    }

    public void fetchFiles(int lessonId) {
        request(ApiClient.getInstance().createService(ApiService.class).getLessonMaterial(lessonId),
                (view, files) -> view.onLessonFiles(files),
                (view, e) -> view.showMessage(e.getServerMessage()));
    }

    public void openFile(int courseId, int fileId, String title) {
        view.showToast("dtl");
        request(ApiClient.getInstance().createService(ApiService.class).getCourseMaterial(courseId, fileId),
                (view, result) -> {
                    view.showError("dtl");
                    view.onPreviewResult(result, title);
                },
                (view, e) -> {
                    view.showError("dtl");
                    view.showWarning(e.getServerMessage());
                });
    }
}

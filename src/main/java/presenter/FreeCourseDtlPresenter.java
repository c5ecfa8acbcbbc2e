package presenter;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.FreeCourseDtlView;
import mvp.RequestPresenter;

/**
 * Loads a free course's catalog and a lesson's courseware for the course page's tabs.
 */
public class FreeCourseDtlPresenter extends RequestPresenter<FreeCourseDtlView> {

    public FreeCourseDtlPresenter(FreeCourseDtlView view) {
        super(view);
    }

    private ApiService api() {
        return ApiClient.getInstance().createService(ApiService.class);
    }

    /**
     * The course's chapters with their lessons of a type ("video").
     */
    public void loadTasks(int courseId, String type, Map<String, String> params) {
        view.showLoading();
        request(api().listFreeCourseChapters(courseId, type, params),
                FreeCourseDtlView::onChaptersLoaded,
                (view, e) -> view.showToast(e.getServerMessage()));
    }

    /**
     * The slides of a courseware task.
     */
    public void loadDocument(int courseId, int taskId) {
        request(api().getCourseTaskDetail(courseId, taskId),
                FreeCourseDtlView::onDocsLoaded,
                (view, e) -> view.showToast(e.getServerMessage()));
    }
}

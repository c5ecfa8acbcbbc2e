/*
 * Two independent requests, each through a service fetched from ApiClient at call time. On failure
 * each first calls showError with a fixed tag ("media" or "code") and then its own failure
 * callback.
 */
package presenter;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.FreeCourseDetailView;
import mvp.RequestPresenter;

/**
 * Loads a free lesson's video and the course's share code for the free-course page.
 */
public class FreeCourseDetailPresenter extends RequestPresenter<FreeCourseDetailView> {

    public FreeCourseDetailPresenter(FreeCourseDetailView view) {
        super(view);
    }

    /**
     * Asks ApiClient for the service on every call instead of holding it in a field.
     */
    private ApiService api() {
        return ApiClient.getInstance().createService(ApiService.class);
    }

    public void requestTaskMedia(int courseId, int taskId) {
        request(api().getFreeCourseMedia(courseId, taskId),
                FreeCourseDetailView::onTaskMediaLoaded,
                (view, e) -> {
                    // A fixed tag is used, not the server's message, so the view can tell which of
                    // the two requests failed.
                    view.showError("media");
                    view.onTaskMediaFailed();
                });
    }

    /**
     * The mini-program code that the share poster carries.
     */
    public void requestShareCode(Map<String, String> params) {
        request(api().getQrCodeUnlimit(params),
                FreeCourseDetailView::onShareCodeLoaded,
                (view, e) -> {
                    view.showError("code");
                    view.onShareCodeFailed();
                });
    }
}

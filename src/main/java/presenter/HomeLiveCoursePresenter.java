/*
 * Two independent requests for a live lesson screen. One fetches the lesson's interaction detail
 * for a course, lesson and user key. The other sends a reservation form. Each hands its result or
 * failure to the screen through request's callbacks.
 */
package presenter;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.HomeLiveCourseView;
import mvp.RequestPresenter;

/**
 * Loads an open course's live lesson and reserves it.
 */
public class HomeLiveCoursePresenter extends RequestPresenter<HomeLiveCourseView> {

    public HomeLiveCoursePresenter(HomeLiveCourseView view) {
        super(view);
    }

    private ApiService api() {
        return ApiClient.getInstance().createService(ApiService.class);
    }

    public void requestLessonDetail(int courseId, int lessonId, String userKey) {
        // The numeric ids go out as decimal text; for example, course 12 is sent as "12".
        request(api().getPublicLessonInteraction(courseId + "", lessonId + "", userKey),
                HomeLiveCourseView::showLessonDetail, (view, e) -> view.showLoading());
    }

    public void requestReserve(Map<String, String> params) {
        request(api().createReservation(params), HomeLiveCourseView::onReserveSuccess,
                (view, e) -> view.showReserveFailed());
    }
}

/*
 * Loads a page of open courses and reserves one. Both callers pass Map<String, Object> forms,
 * which texts turns into the string maps the ApiService calls take.
 */
package presenter;

import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.LiveCourseListView;
import mvp.RequestPresenter;

/**
 * Loads the open (live) courses page by page and reserves one.
 */
public class LiveCourseListPresenter extends RequestPresenter<LiveCourseListView> {

    public LiveCourseListPresenter(LiveCourseListView view) {
        super(view);
    }

    private ApiService api() {
        return ApiClient.getInstance().createService(ApiService.class);
    }

    /**
     * Copies each entry into a new map with its value as String.valueOf text; for example,
     * pageIndex 2 becomes "2". A null value becomes "null", and the caller's map is not changed.
     */
    private static Map<String, String> texts(Map<String, Object> params) {
        Map<String, String> texts = new HashMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            texts.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return texts;
    }

    public void loadCourseList(Map<String, Object> params) {
        request(api().listOpenCourses(texts(params)),
                (view, entity) -> {
                    // showError("") comes first on success and on failure alike, so the screen
                    // gets the same call-finished signal before it shows either the list or its
                    // empty state.
                    view.showError("");
                    view.onCourseListLoaded(entity);
                },
                (view, e) -> {
                    view.showError("");
                    view.onEmpty();
                });
    }

    public void reserveLiveCourse(Map<String, Object> params) {
        request(api().createReservation(texts(params)),
                (view, entity) -> view.onReserveSuccess(entity),
                (view, e) -> view.onReserveFail());
    }
}

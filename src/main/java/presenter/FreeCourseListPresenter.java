/*
 * Shows the loading state, then requests the page described by params. The result goes to
 * onCourseListLoaded, or the server's message to showError.
 */
package presenter;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.FreeCourseListView;
import mvp.RequestPresenter;

/**
 * Loads a page of the category's free courses (categoryId, type, pageIndex, pageSize).
 */
public class FreeCourseListPresenter extends RequestPresenter<FreeCourseListView> {

    public FreeCourseListPresenter(FreeCourseListView view) {
        super(view);
    }

    public void loadCourses(Map<String, String> params) {
        // showLoading comes before request, so the loading state is up before any callback can
        // arrive.
        view.showLoading();
        request(ApiClient.getInstance().createService(ApiService.class).listFreeCourseCatalog(params),
                (view, entity) -> view.onCourseListLoaded(entity),
                (view, e) -> view.showError(e.getServerMessage()));
    }
}

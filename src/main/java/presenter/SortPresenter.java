/*
 * Fetches the whole category tree in one request and passes it to onSortDataLoaded. On failure,
 * only the server message reaches onError. No state is kept, so calling loadData again reloads the
 * tree.
 */
package presenter;

import api.ApiService;
import app.http.ApiClient;
import contract.SortView;
import mvp.RequestPresenter;

/**
 * Loads the course category tree for the category picker.
 */
public class SortPresenter extends RequestPresenter<SortView> {

    public SortPresenter(SortView view) {
        super(view);
    }

    public void loadData() {
        request(ApiClient.getInstance().createService(ApiService.class).listCourseCategories(),
                (view, entity) -> view.onSortDataLoaded(entity),
                (view, e) -> view.onError(e.getServerMessage()));
    }
}

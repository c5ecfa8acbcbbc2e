/*
 * showLoading is called on the view before the request is sent. The params map goes to
 * listClassrooms unchanged, since no keys are added here. The result reaches showClassList, and a
 * failure's server message reaches showError.
 */
package bd;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import mvp.RequestPresenter;
import zc.HotClassListView;

/**
 * Loads a page of the category's hot classes (categoryId, pageIndex, pageSize).
 */
public class HotClassListPresenter extends RequestPresenter<HotClassListView> {

    public HotClassListPresenter(HotClassListView view) {
        super(view);
    }

    public void loadClassList(Map<String, String> params) {
        view.showLoading();
        request(ApiClient.getInstance().createService(ApiService.class).listClassrooms(params),
                (view, entity) -> view.showClassList(entity),
                (view, e) -> view.showError(e.getServerMessage()));
    }
}

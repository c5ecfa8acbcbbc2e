/*
 * One request by exam id through ApiService. The catalog goes to onCatalogLoaded, and any
 * failure's server message goes to showError.
 */
package presenter;

import api.ApiService;
import app.ellaria.view.EllaRiaCatalogView;
import app.http.ApiClient;
import mvp.RequestPresenter;

/**
 * Loads a free-topic exam's catalog (question counts by kind, score, time allowed).
 */
public class FreeTopicCatalogPresenter extends RequestPresenter<EllaRiaCatalogView> {

    public FreeTopicCatalogPresenter(EllaRiaCatalogView view) {
        super(view);
    }

    /**
     * examId is passed straight into the request, unchecked.
     */
    public void fetchCatalog(int examId) {
        request(ApiClient.getInstance().createService(ApiService.class).getExamCatalog(examId),
                (view, entity) -> view.onCatalogLoaded(entity),
                (view, e) -> view.showError(e.getServerMessage()));
    }
}

package presenter;

import java.util.Map;

import api.ApiService;
import app.ellaria.view.EllaRiaModeView;
import app.http.ApiClient;
import mvp.RequestPresenter;

/**
 * The question bank's home: its practice modes for the picked category, and the user's totals.
 * A failed mode load reports showError("modes"), which closes the screen's loading dialog.
 */
public class FreeTopicPresenter2 extends RequestPresenter<EllaRiaModeView> {

    public FreeTopicPresenter2(EllaRiaModeView view) {
        super(view);
    }

    public void loadModes(Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).listExamModes(params),
                (view, entity) -> {
                    view.showError("modes");
                    view.onModeLoaded(entity);
                },
                (view, e) -> view.showError("modes"));
    }

    public void loadTopicCount(int categoryId) {
        request(ApiClient.getInstance().createService(ApiService.class).getExamStatistic(categoryId),
                (view, entity) -> view.onCountLoaded(entity),
                (view, e) -> view.showError(e.getServerMessage()));
    }
}

package presenter;

import java.util.Map;

import api.ApiService;
import app.ellaria.view.EllaRiaSaveView;
import app.http.ApiClient;
import mvp.RequestPresenter;

/**
 * Sends a user's report of a faulty free-topic question (api/questionReport); a failed send is
 * told through onSaveFailed, which the screen shows as the failure.
 */
public class FreeTopicErrorSubmitPresenter extends RequestPresenter<EllaRiaSaveView> {

    public FreeTopicErrorSubmitPresenter(EllaRiaSaveView view) {
        super(view);
    }

    public void saveReport(Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).submitQuestionReport(params),
                EllaRiaSaveView::onSaved,
                (view, e) -> view.onSaveFailed());
    }
}

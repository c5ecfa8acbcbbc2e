/*
 * Fetches one exam result by id, with extra query params, through ApiService and hands it to the
 * view's onTestPaperLoaded. On failure the view first shows the server's message and then gets
 * onTestPaperError.
 */
package wc;

import java.util.Map;

import api.ApiService;
import app.ellaria.view.EllaRiaTestPaperView;
import app.http.ApiClient;
import mvp.RequestPresenter;

/**
 * Loads a marked free-topic paper for its report; a failed load tells the screen's error.
 */
public class EllaRiaReportPresenter extends RequestPresenter<EllaRiaTestPaperView> {

    public EllaRiaReportPresenter(EllaRiaTestPaperView view) {
        super(view);
    }

    public void getExamResult(int examResultId, Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).getExamResultById(examResultId, params),
                EllaRiaTestPaperView::onTestPaperLoaded,
                (view, e) -> {
                    view.showError(e.getServerMessage());
                    view.onTestPaperError();
                });
    }
}

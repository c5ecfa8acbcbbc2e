package presenter;

import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import app.ellaria.view.EllaRiaTestPaperDetailView;
import app.http.ApiClient;
import mvp.RequestPresenter;

/**
 * A free-topic paper for its answering screen: starting an attempt of an exam, reading an attempt
 * to go on with it or to review it once marked, and handing in the answers.
 */
public class FreeTopicTestPaperPresenter extends RequestPresenter<EllaRiaTestPaperDetailView> {

    public FreeTopicTestPaperPresenter(EllaRiaTestPaperDetailView view) {
        super(view);
    }

    private ApiService api() {
        return ApiClient.getInstance().createService(ApiService.class);
    }

    public void startPaper(int examId) {
        Map<String, String> params = new HashMap<>();
        params.put("examId", examId + "");
        request(api().fetchExamResult(params), EllaRiaTestPaperDetailView::onPaperDetailLoaded,
                (view, e) -> view.onPaperDetailError());
    }

    public void continuePaper(int examResultId) {
        request(api().getExamResultById(examResultId, new HashMap<>()), EllaRiaTestPaperDetailView::onPaperDetailLoaded,
                (view, e) -> view.onPaperDetailError());
    }

    public void reviewPaper(int examResultId) {
        request(api().getExamResultById(examResultId, new HashMap<>()), EllaRiaTestPaperDetailView::onPaperReviewLoaded,
                (view, e) -> view.onPaperDetailError());
    }

    public void submitPaper(Map<String, String> params) {
        request(api().submitExamResult(params), EllaRiaTestPaperDetailView::onPaperSubmitted,
                (view, e) -> view.showError(e.getServerMessage()));
    }
}

/*
 * Wrong questions and collections run as parallel pairs of calls on one ExamMyQuestionService.
 * Type counts go to onQuestionTypeLoaded, pages to onMyQuestionLoaded, and removals to
 * onMyQuestionJsonLoaded. Paging is tracked by the screen, not here: start and reset are only
 * handed back with the page so the view can place it.
 */
package presenter;

import java.util.Map;

import app.exam.api.ExamMyQuestionService;
import app.exam.contract.ExamMyQuestionView;
import mvp.RequestPresenter;

/**
 * The user's wrong questions and collected questions of a classroom (dataId): their per-type
 * counts, a page of one type, and removing one. A failed page load tells the screen "list".
 */
public class ExamMyQuestionPresenter extends RequestPresenter<ExamMyQuestionView> {

    private final ExamMyQuestionService service = new ExamMyQuestionService();

    public ExamMyQuestionPresenter(ExamMyQuestionView view) {
        super(view);
    }

    public void getMyErrorTypes(int dataId) {
        request(service.fetchMyQuestionTypes(dataId), ExamMyQuestionView::onQuestionTypeLoaded,
                (view, e) -> view.onQuestionTypeEmpty());
    }

    public void getCollectionTypes(int dataId) {
        request(service.fetchQuestionTypeSummary(dataId), ExamMyQuestionView::onQuestionTypeLoaded,
                (view, e) -> view.onQuestionTypeEmpty());
    }

    /**
     * start and reset are not sent. The lambda captures them, so each reply is matched to the call
     * that asked for it even if replies arrive out of order.
     */
    public void getMyErrors(int dataId, Map<String, String> params, int start, boolean reset) {
        request(service.fetchMyQuestions(dataId, params),
                (view, bean) -> view.onMyQuestionLoaded(bean, start, reset),
                (view, e) -> view.showError("list"));
    }

    public void getCollections(int dataId, Map<String, String> params, int start, boolean reset) {
        request(service.fetchFilteredQuestions(dataId, params),
                (view, bean) -> view.onMyQuestionLoaded(bean, start, reset),
                (view, e) -> view.showError("list"));
    }

    /**
     * Unlike the page loads, a failed removal passes e.getMessage(), the exception's own message,
     * rather than the server message.
     */
    public void removeMyError(int dataId, int questionId) {
        request(service.fetchQuestionCount(dataId, questionId), ExamMyQuestionView::onMyQuestionJsonLoaded,
                (view, e) -> view.showError(e.getMessage()));
    }

    public void removeCollection(int questionId) {
        request(service.fetchQuestionsDetail(questionId), ExamMyQuestionView::onMyQuestionJsonLoaded,
                (view, e) -> view.showError(e.getMessage()));
    }
}

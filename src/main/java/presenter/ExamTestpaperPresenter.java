package presenter;

import java.util.Map;

import app.exam.api.ExamTestpaperDetailService;
import app.exam.contract.ExamInfoView;
import app.exam.contract.ExamSubmitView;
import mvp.RequestPresenter;

/**
 * A question bank paper for its answering screen: starting (or going on with) an attempt, starting
 * it again, reading a marked attempt for its analysis, saving and handing the answers in, and adding a
 * question to or removing it from the user's collection.
 */
public class ExamTestpaperPresenter<V extends ExamSubmitView & ExamInfoView> extends RequestPresenter<V> {

    private final ExamTestpaperDetailService service = new ExamTestpaperDetailService();

    public ExamTestpaperPresenter(V view) {
        super(view);
    }

    public void startTestpaper(Map<String, Object> params) {
        request(service.fetchTestpaperSummary(params), ExamSubmitView::onExamResultLoaded,
                (view, e) -> view.showError(e.getServerMessage()));
    }

    public void restartTestpaper(Map<String, Object> params) {
        request(service.fetchTestpaperByParams(params), ExamSubmitView::onExamResultLoaded,
                (view, e) -> view.showError(e.getServerMessage()));
    }

    public void getTestpaperResult(int testpaperResultId) {
        request(service.fetchTestpaperResultDetail(testpaperResultId), ExamSubmitView::onExamResultLoaded,
                (view, e) -> view.showError(e.getServerMessage()));
    }

    public void submitTestpaper(Map<String, Object> params) {
        request(service.submitTestpaper(params), (view, json) -> view.onSubmitSuccess(),
                (view, e) -> view.showError(e.getServerMessage()));
    }

    /** Saves the answers given so far (the attempt goes on later), then runs then, saved or not. */
    public void saveTestpaper(Map<String, Object> params, Runnable then) {
        request(service.fetchTestpaperStats(params), (view, json) -> then.run(), (view, e) -> then.run());
    }

    public void collectQuestion(int testpaperId, int questionId) {
        request(service.fetchTestpaperPage(testpaperId, questionId), ExamInfoView::onDataLoaded,
                (view, e) -> view.onNoData());
    }

    public void removeCollection(int questionId) {
        request(service.fetchTestpaperInfo(questionId), ExamInfoView::onDataLoaded,
                (view, e) -> view.onNoData());
    }
}

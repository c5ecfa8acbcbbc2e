package presenter;

import app.exam.api.ExamTestpaperDetailService;
import app.exam.contract.ExamSubmitView;
import mvp.RequestPresenter;

/**
 * Loads a marked paper for its report; a failed load tells the screen's error.
 */
public class ExamReportPresenter extends RequestPresenter<ExamSubmitView> {

    private final ExamTestpaperDetailService service = new ExamTestpaperDetailService();

    public ExamReportPresenter(ExamSubmitView view) {
        super(view);
    }

    public void getTestpaperResult(int testpaperResultId) {
        request(service.fetchTestpaperResultDetail(testpaperResultId),
                ExamSubmitView::onExamResultLoaded,
                (view, e) -> view.showError(e.getServerMessage()));
    }
}

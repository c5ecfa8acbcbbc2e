package presenter;

import app.exam.api.TestpaperResultService;
import app.exam.contract.TestpaperResultView;
import mvp.RequestPresenter;

/**
 * Loads a paper's catalog (its score, time limit and questions by type); a failed load is the
 * empty signal.
 */
public class ExamCatalogPresenter extends RequestPresenter<TestpaperResultView> {

    private final TestpaperResultService service = new TestpaperResultService();

    public ExamCatalogPresenter(TestpaperResultView view) {
        super(view);
    }

    public void getTestpaperResult(int mediaId) {
        request(service.fetchTestpaperResult(mediaId),
                TestpaperResultView::onTestpaperResultLoaded,
                (view, e) -> view.onTestpaperEmpty());
    }
}

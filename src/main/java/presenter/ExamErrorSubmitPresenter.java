package presenter;

import java.util.Map;

import app.exam.api.ExamCommonService;
import app.exam.contract.ExamInfoView;
import mvp.RequestPresenter;

/**
 * Sends a user's report of a faulty question (api/question_error_report/add); a failed send tells
 * the screen there was no answer.
 */
public class ExamErrorSubmitPresenter extends RequestPresenter<ExamInfoView> {

    private final ExamCommonService service = new ExamCommonService();

    public ExamErrorSubmitPresenter(ExamInfoView view) {
        super(view);
    }

    public void reportError(Map<String, String> params) {
        request(service.fetchCommon(params),
                ExamInfoView::onDataLoaded,
                (view, e) -> view.onNoData());
    }
}

package presenter;

import app.exam.api.ExamListService;
import app.exam.contract.ExamListView;
import mvp.RequestPresenter;

/**
 * Loads the chapters and papers of a question-bank course; a failed load is the empty signal.
 */
public class ExamListPresenter extends RequestPresenter<ExamListView> {

    private final ExamListService service = new ExamListService();

    public ExamListPresenter(ExamListView view) {
        super(view);
    }

    public void loadExamList(int examId) {
        request(service.fetchExamList(examId),
                (view, bean) -> view.onExamListLoaded(bean),
                (view, e) -> {
                    view.showError(e.getServerMessage());
                    view.onExamListEmpty();
                });
    }
}

/*
 * Two stateless requests for the question-bank history screen: a page of test-paper history with
 * params from the caller, and a classroom by id. Results go to showHistories and onClassInfo;
 * failures pass on only the server message.
 */
package presenter;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.LearnHistoryQuestionView;
import mvp.RequestPresenter;

/**
 * Loads the question-bank (test paper) learn history page by page, and a tapped entry's
 * classroom.
 */
public class LearnHistoryQuestionPresenter extends RequestPresenter<LearnHistoryQuestionView> {

    public LearnHistoryQuestionPresenter(LearnHistoryQuestionView view) {
        super(view);
    }

    public void loadHistories(Map<String, String> params) {
        // This uses the test-paper history endpoint, while the live and video history presenters
        // share listHistoryStudy.
        request(ApiClient.getInstance().createService(ApiService.class).listTestPaperHistory(params),
                (view, page) -> view.showHistories(page),
                (view, e) -> view.showError(e.getServerMessage()));
    }

    public void getClassInfo(int classroomId) {
        request(ApiClient.getInstance().createService(ApiService.class).getClassroom(classroomId),
                (view, classInfo) -> view.onClassInfo(classInfo),
                (view, e) -> view.onClassInfoError(e.getServerMessage()));
    }
}

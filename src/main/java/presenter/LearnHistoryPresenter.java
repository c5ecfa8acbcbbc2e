/*
 * Two requests for the video learn-history screen: a page of history with params from the caller,
 * and a classroom by id for a tapped entry. Each call builds its ApiService anew from ApiClient
 * and keeps no state, so the two may run in any order.
 */
package presenter;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.LearnHistoryView;
import mvp.RequestPresenter;

/**
 * Loads the video learn history page by page, and a tapped entry's classroom.
 */
public class LearnHistoryPresenter extends RequestPresenter<LearnHistoryView> {

    public LearnHistoryPresenter(LearnHistoryView view) {
        super(view);
    }

    public void loadHistory(Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).listHistoryStudy(params),
                (view, page) -> view.onHistoryLoaded(page),
                (view, e) -> {
                    // On failure the server message goes both to the general error display and to
                    // the list's own onHistoryFailed callback.
                    view.showError(e.getServerMessage());
                    view.onHistoryFailed(e.getServerMessage());
                });
    }

    public void loadClassInfo(int classroomId) {
        request(ApiClient.getInstance().createService(ApiService.class).getClassroom(classroomId),
                (view, classInfo) -> view.onClassInfoLoaded(classInfo),
                (view, e) -> view.onClassInfoFailed(e.getServerMessage()));
    }
}

/*
 * Requests the exams for params and hands them to onListLoaded. On failure it shows the server's
 * message and then calls onListError.
 */
package presenter;

import java.util.Map;

import api.ApiService;
import app.ellaria.view.EllaRiaListView;
import app.http.ApiClient;
import mvp.RequestPresenter;

/**
 * Loads a practice mode's exams, grouped by chapter (platform, modeId).
 */
public class FreeTopicPresenter extends RequestPresenter<EllaRiaListView> {

    public FreeTopicPresenter(EllaRiaListView view) {
        super(view);
    }

    public void loadFreeTopics(Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).listExams(params),
                (view, entity) -> view.onListLoaded(entity),
                (view, e) -> {
                    // The message comes first and then onListError, so the view's error state
                    // follows the message.
                    view.showError(e.getServerMessage());
                    view.onListError();
                });
    }
}

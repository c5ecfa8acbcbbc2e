/*
 * Typed on BaseView so one presenter can serve two screens. Each callback casts the view to the
 * screen it expects, so a method must only be called from that screen or the cast throws
 * ClassCastException. The first four methods use EllaRiaQuestionView and the rest use
 * EllaRiaMyQuestionView, and both groups share the same few endpoints.
 */
package presenter;

import java.util.Map;

import api.ApiService;
import app.ellaria.view.EllaRiaMyQuestionView;
import app.ellaria.view.EllaRiaQuestionView;
import app.http.ApiClient;
import mvp.BaseView;
import mvp.RequestPresenter;

/**
 * The user's wrong and collected free-topic questions, for their list (EllaRiaQuestionView) and
 * their detail (EllaRiaMyQuestionView): a page of each, removing wrong questions and collected
 * ones, collecting a question and un-collecting it. A failed page tells the list
 * onQuestionStart (its error state) and the detail onMyQuestionError; a failed removal from the
 * list tells it "delete".
 */
public class FreeTopicMyQuestionPresenter extends RequestPresenter<BaseView> {

    public FreeTopicMyQuestionPresenter(BaseView view) {
        super(view);
    }

    /**
     * Builds a new service from ApiClient on each call; nothing is cached.
     */
    private ApiService api() {
        return ApiClient.getInstance().createService(ApiService.class);
    }

    /**
     * Calls the same endpoint as loadMyErrors. Only the callback differs, so the list and detail
     * screens receive the same data through different methods.
     */
    public void getMyErrors(Map<String, String> params) {
        request(api().listIncorrectQuestions(params), (view, bean) -> ((EllaRiaQuestionView) view).onMyQuestionLoaded(bean),
                (view, e) -> ((EllaRiaQuestionView) view).onQuestionStart());
    }

    public void getMyFavorites(Map<String, String> params) {
        request(api().listQuestionFavors(params), (view, bean) -> ((EllaRiaQuestionView) view).onMyQuestionLoaded(bean),
                (view, e) -> ((EllaRiaQuestionView) view).onQuestionStart());
    }

    /**
     * ids go to the server as given. An empty array is not checked here.
     */
    public void deleteMyErrors(Integer[] ids) {
        request(api().deleteIncorrectQuestions(ids), (view, bean) -> ((EllaRiaQuestionView) view).onQuestionSaved(bean),
                (view, e) -> view.showError("delete"));
    }

    public void cancelFavorites(Integer[] ids) {
        request(api().deleteQuestionFavors(ids), (view, bean) -> ((EllaRiaQuestionView) view).onQuestionSaved(bean),
                (view, e) -> view.showError("delete"));
    }

    /**
     * offset is not sent. It rides in the closure back to onMyQuestionItemLoaded so the detail
     * screen can place the items.
     */
    public void loadMyErrors(Map<String, String> params, int offset) {
        request(api().listIncorrectQuestions(params), (view, bean) -> ((EllaRiaMyQuestionView) view).onMyQuestionItemLoaded(bean, offset),
                (view, e) -> ((EllaRiaMyQuestionView) view).onMyQuestionError());
    }

    public void loadMyCollections(Map<String, String> params, int offset) {
        request(api().listQuestionFavors(params), (view, bean) -> ((EllaRiaMyQuestionView) view).onMyQuestionItemLoaded(bean, offset),
                (view, e) -> ((EllaRiaMyQuestionView) view).onMyQuestionError());
    }

    public void addFavorite(int questionId, Map<String, String> params) {
        // Success goes to onMyQuestionRefreshed, while cancelFavorite's success goes to
        // onMyQuestionAdded. A change to the view must keep that pairing.
        request(api().addQuestionFavorite(questionId, params), (view, bean) -> ((EllaRiaMyQuestionView) view).onMyQuestionRefreshed(bean),
                (view, e) -> view.showError(e.getServerMessage()));
    }

    public void cancelFavorite(int questionId, int examId) {
        request(api().removeQuestionFavorite(questionId, examId), (view, bean) -> ((EllaRiaMyQuestionView) view).onMyQuestionAdded(bean),
                (view, e) -> view.showError(e.getServerMessage()));
    }

    /**
     * Uses the same endpoint as cancelFavorites, but reports to the detail view's
     * onMyQuestionDeleted and shows the server message instead of "delete".
     */
    public void deleteFavorites(Integer[] ids) {
        request(api().deleteQuestionFavors(ids), (view, bean) -> ((EllaRiaMyQuestionView) view).onMyQuestionDeleted(bean),
                (view, e) -> view.showError(e.getServerMessage()));
    }

    public void deleteIncorrect(Integer[] ids) {
        request(api().deleteIncorrectQuestions(ids), (view, bean) -> ((EllaRiaMyQuestionView) view).onMyQuestionUpdated(bean),
                (view, e) -> view.showError(e.getServerMessage()));
    }
}

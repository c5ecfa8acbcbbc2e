/*
 * Fetches one article by id and hands it to showNewsDetail. A failure shows the server message and
 * then the screen's network-error state.
 */
package presenter;

import api.ApiService;
import app.http.ApiClient;
import contract.NewsDetailView;
import mvp.RequestPresenter;

/**
 * Loads one news article by its id.
 */
public class NewsDetailPresenter extends RequestPresenter<NewsDetailView> {

    public NewsDetailPresenter(NewsDetailView view) {
        super(view);
    }

    /**
     * No state is kept, so calling again with the same id simply sends a new request.
     */
    public void fetchNewsDetail(int id) {
        request(ApiClient.getInstance().createService(ApiService.class).getArticle(id),
                (view, bean) -> view.showNewsDetail(bean),
                (view, e) -> {
                    view.showError(e.getServerMessage());
                    view.showNetworkError();
                });
    }
}

/*
 * Requests one page of articles with the caller's params and hands the result to showNewsList. No
 * paging state is kept here; the caller chooses categoryId, pageIndex and pageSize for each call.
 */
package presenter;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.NewsListView;
import mvp.RequestPresenter;

/**
 * Loads a page of the category's news articles (categoryId, pageIndex, pageSize).
 */
public class NewsListPresenter extends RequestPresenter<NewsListView> {

    public NewsListPresenter(NewsListView view) {
        super(view);
    }

    public void loadNewsList(Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).listArticles(params),
                (view, entity) -> view.showNewsList(entity),
                (view, e) -> {
                    // The server message is shown first, then the screen switches to its
                    // network-error view.
                    view.showError(e.getServerMessage());
                    view.showNetworkError();
                });
    }
}

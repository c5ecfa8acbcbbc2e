package presenter;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeNews.bean.NewsBean;

import java.util.Map;

import api.ApiService;
import app.error.ApiException;
import app.http.ApiClient;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import contract.NewsListView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import mvp.BasePresenter3;

/**
 * Loads a page of the category's news articles (categoryId, pageIndex, pageSize).
 */
public class NewsListPresenter implements BasePresenter3 {

    private NewsListView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public NewsListPresenter(NewsListView view) {
        this.view = view;
    }

    public void loadNewsList(Map<String, String> params) {
        ApiClient.getInstance().createService(ApiService.class).listArticles(params)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<NewsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(BaseEntity<NewsBean> entity) {
                        if (view != null) {
                            view.showNewsList(entity);
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        if (view != null) {
                            view.showError(e.getServerMessage());
                            view.showNetworkError();
                        }
                    }
                });
    }

    @Override
    public void detach() {
        view = null;
        disposables.clear();
    }
}

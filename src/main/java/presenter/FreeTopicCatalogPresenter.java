package presenter;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaCatalogBean;

import api.ApiService;
import app.ellaria.view.EllaRiaCatalogView;
import app.error.ApiException;
import app.http.ApiClient;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import mvp.BasePresenter3;

/**
 * Loads a free-topic exam's catalog (question counts by kind, score, time allowed).
 */
public class FreeTopicCatalogPresenter implements BasePresenter3 {

    private EllaRiaCatalogView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public FreeTopicCatalogPresenter(EllaRiaCatalogView view) {
        this.view = view;
    }

    public void fetchCatalog(int examId) {
        ApiClient.getInstance().createService(ApiService.class).getExamCatalog(examId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<EllaRiaCatalogBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(BaseEntity<EllaRiaCatalogBean> entity) {
                        if (view != null) {
                            view.onCatalogLoaded(entity);
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        if (view != null) {
                            view.showError(e.getServerMessage());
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

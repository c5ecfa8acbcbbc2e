package presenter;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaListBean;

import java.util.Map;

import api.ApiService;
import app.ellaria.view.EllaRiaListView;
import app.error.ApiException;
import app.http.ApiClient;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import mvp.BasePresenter3;

/**
 * Loads a practice mode's exams, grouped by chapter (platform, modeId).
 */
public class FreeTopicPresenter implements BasePresenter3 {

    private EllaRiaListView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public FreeTopicPresenter(EllaRiaListView view) {
        this.view = view;
    }

    public void loadFreeTopics(Map<String, String> params) {
        ApiClient.getInstance().createService(ApiService.class).listExams(params)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<EllaRiaListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(BaseEntity<EllaRiaListBean> entity) {
                        if (view != null) {
                            view.onListLoaded(entity);
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        if (view != null) {
                            view.showError(e.getServerMessage());
                            view.onListError();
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

package presenter;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.sort.bean.MainSortBean;

import api.ApiService;
import app.error.ApiException;
import app.http.ApiClient;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import contract.SortView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import mvp.BasePresenter3;

/**
 * Loads the course category tree for the category picker.
 */
public class SortPresenter implements BasePresenter3 {

    private SortView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SortPresenter(SortView view) {
        this.view = view;
    }

    public void loadData() {
        ApiClient.getInstance().createService(ApiService.class).listCourseCategories()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<MainSortBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(BaseEntity<MainSortBean> entity) {
                        if (view != null) {
                            view.onSortDataLoaded(entity);
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        if (view != null) {
                            view.onError(e.getServerMessage());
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

package presenter;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaCountBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaModeBean;

import java.util.Map;

import api.ApiService;
import app.ellaria.view.EllaRiaModeView;
import app.error.ApiException;
import app.http.ApiClient;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import mvp.BasePresenter3;

/**
 * The question bank's home: its practice modes for the picked category, and the user's totals.
 * A failed mode load reports showError("modes"), which closes the screen's loading dialog.
 */
public class FreeTopicPresenter2 implements BasePresenter3 {

    private EllaRiaModeView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public FreeTopicPresenter2(EllaRiaModeView view) {
        this.view = view;
    }

    public void loadModes(Map<String, String> params) {
        ApiClient.getInstance().createService(ApiService.class).listExamModes(params)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<EllaRiaModeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(BaseEntity<EllaRiaModeBean> entity) {
                        if (view != null) {
                            view.showError("modes");
                            view.onModeLoaded(entity);
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        if (view != null) {
                            view.showError("modes");
                        }
                    }
                });
    }

    public void loadTopicCount(int categoryId) {
        ApiClient.getInstance().createService(ApiService.class).getExamStatistic(categoryId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<EllaRiaCountBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(BaseEntity<EllaRiaCountBean> entity) {
                        if (view != null) {
                            view.onCountLoaded(entity);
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

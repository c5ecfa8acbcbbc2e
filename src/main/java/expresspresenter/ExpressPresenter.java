package expresspresenter;

import com.weldemex.kuozhi.cuour.module.myExpress.bean.ExpressBean;

import api.ApiService;
import app.error.ApiException;
import app.http.ApiClient;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import expresscontract.ExpressView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import mvp.BasePresenter3;

/**
 * Loads the user's parcels; a failure goes to showError (which ends the refresh) and onLoadFailed.
 */
public class ExpressPresenter implements BasePresenter3 {

    private ExpressView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ExpressPresenter(ExpressView view) {
        this.view = view;
    }

    public void loadExpressList() {
        ApiClient.getInstance().createService(ApiService.class).listExpress()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<ExpressBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ExpressBean entity) {
                        if (view != null) {
                            view.onExpressLoaded(entity);
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        if (view != null) {
                            view.showError(e.getServerMessage());
                            view.onLoadFailed(e.getServerMessage());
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

package orderpresenter;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.myOrder.bean.MyOrderBean;

import java.util.Map;

import api.ApiService;
import app.error.ApiException;
import app.http.ApiClient;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import mvp.BasePresenter3;
import ordercontract.OrderView;

/**
 * Loads the user's orders, one page at a time (target_type, pageIndex, pageSize).
 */
public class OrderPresenter implements BasePresenter3 {

    private OrderView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public OrderPresenter(OrderView view) {
        this.view = view;
    }

    public void loadOrders(Map<String, String> params) {
        view.showLoading();
        ApiClient.getInstance().createService(ApiService.class).listMyOrders(params)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<MyOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(BaseEntity<MyOrderBean> entity) {
                        if (view != null) {
                            view.onOrdersLoaded(entity);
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

/*
 * Loads one page of the user's orders through RequestPresenter.request, showing a loading state
 * before the request starts.
 */
package orderpresenter;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import mvp.RequestPresenter;
import ordercontract.OrderView;

/**
 * Loads the user's orders, one page at a time (target_type, pageIndex, pageSize).
 */
public class OrderPresenter extends RequestPresenter<OrderView> {

    public OrderPresenter(OrderView view) {
        super(view);
    }

    public void loadOrders(Map<String, String> params) {
        // view is read directly here, so this must not be called after detach, when view is null.
        view.showLoading();
        request(ApiClient.getInstance().createService(ApiService.class).listMyOrders(params),
                (view, entity) -> view.onOrdersLoaded(entity),
                (view, e) -> view.showError(e.getServerMessage()));
    }
}

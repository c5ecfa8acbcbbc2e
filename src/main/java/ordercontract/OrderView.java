package ordercontract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.myOrder.bean.MyOrderBean;

import mvp.BaseView;

/**
 * What the orders presenter tells the "my orders" screen: a page is loading, a page came, or the
 * load failed (showError).
 */
public interface OrderView extends BaseView {

    void showLoading();

    void onOrdersLoaded(BaseEntity<MyOrderBean> orderBean);
}

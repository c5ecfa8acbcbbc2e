package com.ralronex.wujiaxinli.module.order.ui;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.order.adapter.SupervisionOrderRecyclerAdapter;
import com.ralronex.wujiaxinli.module.order.bean.OrderListResponse;

import java.util.ArrayList;

/**
 * One tab of the supervisor's orders (the "type" argument: 0 all, 1 unfinished, 2 finished); a row
 * opens the order's details, its buttons the problem record, the call and the listener's page.
 */
public class SupervisionOrderListFragment extends ListenOrderListFragment {

    @Override
    protected String orderType() {
        return "2";
    }

    @Override
    protected String detailPath() {
        return "/wujia/mine/supervision/supervisionOrderDetails";
    }

    /** recordTv opens the problem record, toTalkTv the call with the listener, headImg their page. */
    @Override
    protected void onRowButton(int id, OrderListResponse.Order order) {
        if (id == R.id.recordTv) {
            ARouter.getInstance().build("/wujia/mine/supervision/problemrecord").withInt("orderId", order.getId())
                    .navigation(context);
        } else if (id == R.id.toTalkTv) {
            openChat(order, true);
        } else if (id == R.id.headImg) {
            ARouter.getInstance().build("/wujia/listener/detailv2").withString("teacherId", String.valueOf(order.getUserId()))
                    .navigation(context);
        }
    }

    @Override
    protected BaseQuickAdapter<OrderListResponse.Order, ?> createAdapter() {
        return new SupervisionOrderRecyclerAdapter(new ArrayList<>());
    }
}

package com.ralronex.wujiaxinli.module.order.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.module.order.adapter.SupervisionOrderRecyclerAdapter;
import com.ralronex.wujiaxinli.module.order.bean.OrderListResponse;

import java.util.ArrayList;

/**
 * One tab of the supervisor's orders (the "type" argument: 0 all, 1 unfinished, 2 finished); a row
 * opens the order's details.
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

    @Override
    protected BaseQuickAdapter<OrderListResponse.Order, ?> createAdapter() {
        return new SupervisionOrderRecyclerAdapter(new ArrayList<>());
    }
}

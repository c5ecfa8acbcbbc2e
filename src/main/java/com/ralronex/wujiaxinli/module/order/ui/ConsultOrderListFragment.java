/*
 * Plugs the listener's supervision orders into the inherited order list. It does so by overriding
 * three hooks: the order kind "2", the supervision details route and a row adapter built for
 * ConsultOrder items.
 */
package com.ralronex.wujiaxinli.module.order.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.module.order.adapter.ConsultOrderRecyclerAdapter;
import com.ralronex.wujiaxinli.module.order.bean.ConsultOrderListResponse;

import java.util.ArrayList;

/**
 * The supervision orders the listener placed (督导记录); a row opens the order's details.
 */
public class ConsultOrderListFragment extends ConfideOrderListFragment {

    @Override
    protected String orderType() {
        return "2";
    }

    @Override
    protected String detailPath() {
        return "/wujia/mine/listener/consultOrderDetails";
    }

    @Override
    protected BaseQuickAdapter<ConsultOrderListResponse.ConsultOrder, ?> createAdapter() {
        // Each call builds a new adapter over its own empty, growable list, so no rows are shared
        // between instances.
        return new ConsultOrderRecyclerAdapter(new ArrayList<>());
    }
}

package com.ralronex.wujiaxinli.module.order.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 督导记录: the supervision orders the listener placed, in one list.
 */
@Route(path = "/wujia/mine/listener/consultorder")
public class ConsultOrderActivity extends ConfideOrderActivity {

    @Override
    protected String title() {
        return "督导记录";
    }

    @Override
    protected ConfideOrderListFragment createList() {
        return new ConsultOrderListFragment();
    }
}

/*
 * Shows a toolbar titled by title() over the container fl_container, where initView places the
 * list that createList() returns. Both are protected, so the title and the list can be changed
 * together.
 */
package com.ralronex.wujiaxinli.module.order.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;

/**
 * 我的倾诉: the orders the user placed with listeners, in one list.
 */
@Route(path = "/wujia/mine/confide/order")
public class ConfideOrderActivity extends BaseToolbarActivity {

    public ConfideOrderListFragment listFragment;

    protected String title() {
        return "我的倾诉";
    }

    protected ConfideOrderListFragment createList() {
        return new ConfideOrderListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confide_order;
    }

    @Override
    public void initView() {
        setTitle3(title());
        listFragment = createList();
        // commitNow attaches the fragment at once, so listFragment is added before initView
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, listFragment).commitNow();
    }

    @Override
    public void initData() {
    }
}

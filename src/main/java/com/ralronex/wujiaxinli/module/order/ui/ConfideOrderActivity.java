package com.ralronex.wujiaxinli.module.order.ui;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;

import event.EventMessage;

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
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, (Fragment) listFragment).commitNow();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // 10026: an order changed (paid, closed, refunded): the list starts again
        if (message.getCode() == 10026 && listFragment != null && listFragment.presenter2 != null) {
            listFragment.presenter2.page = 1;
            listFragment.onContentReady();
        }
    }
}

/*
 * Lists the user's classroom orders page by page, with pull-to-refresh and load-more, and opens a
 * payment web view for unpaid orders. pageIndex is the shared cursor: refresh, retry and the event
 * with code 41 reset it to 1, load-more advances it, and showError steps it back after a failed
 * later page. Each request goes through the presenter. onOrdersLoaded then either replaces orders
 * for page 1 or appends to it, and hands the list to the adapter. The click handler reads orders
 * by position, so that list must match what the adapter shows. The lifecycle overrides wrap each
 * super call with monitoring hooks.
 */
package com.weldemex.kuozhi.cuour.module.myOrder.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.myOrder.adapter.MyOrderListRecyAdapter;
import com.weldemex.kuozhi.cuour.module.myOrder.bean.MyOrderBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import decoration.SpaceItemDecoration;
import app.endpoint.ApiUrls;
import event.EventMessage;
import ordercontract.OrderView;
import orderpresenter.OrderPresenter;
import app.util.DensityUtils;
import pa.PrefKeys;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

@Route(path = "/weldemex/mine/myorder")
public class MyOrderActivity extends BaseToolbarActivity<OrderPresenter> implements OrderView {
    /**
     * Backing list for the adapter after each load; it is replaced on page 1 and appended to on
     * later pages.
     */
    public ArrayList<MyOrderBean> orders = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public MyOrderListRecyAdapter adapter;
    /**
     * 1-based page number sent with every request; pageSize is sent alongside it unchanged.
     */
    public int pageIndex = 1;
    public int pageSize = 15;

    @Override
    public OrderPresenter createPresenter() {
        return new OrderPresenter(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initData() {
        requestOrders();
    }

    /**
     * Reads pageIndex at call time, so callers must set it first. Both numbers go out as strings,
     * together with a fixed target_type of classroom.
     */
    private void requestOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("target_type", "classroom");
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        presenter.loadOrders(params);
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.my_order));
        refreshLayout = findViewById(R.id.smart_layout);
        recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, 1,
                DensityUtils.dp2px(context, 8.0F), getResources().getColor(R.color.es_divider)));
        adapter = new MyOrderListRecyAdapter(R.layout.item_my_order, null);
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advances first so the request asks for the next page; showError undoes this if
                // the request fails.
                pageIndex++;
                requestOrders();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over at page 1, which makes onOrdersLoaded replace the list
                // rather than append to it.
                pageIndex = 1;
                requestOrders();
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A retry from the empty layout switches it to type 2 and restarts at page 1.
                emptyLayout.setErrorType(2);
                pageIndex = 1;
                requestOrders();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyOrderBean myOrderBean = orders.get(position);
                // Only created or paying orders that are not member orders open the payment page.
                // The tokenized URL is built from the order id, and the target id is passed along.
                // Member orders and every other status ignore the tap.
                switch (myOrderBean.getStatus()) {
                    case created:
                    case paying:
                        if (myOrderBean.isMember()) {
                            break;
                        }
                        String url = ApiUrls.buildTokenUrl(PrefKeys.PAY_PATH, myOrderBean.getId());
                        ARouter.getInstance().build("/weldemex/webview_pay").withString("url", url).withInt("id", myOrderBean.getTargetId()).navigation(activity);
                        break;
                    default:
                }
            }
        });
    }

    @Override
    public void showLoading() {
        emptyLayout.setErrorType(1);
    }

    @Override
    public void onReceiveMessage(EventMessage msg) {
        super.onReceiveMessage(msg);
        // Code 41 triggers autoRefresh, which runs onRefresh and so reloads from page 1.
        if (msg.getCode() == 41) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showError(String errorString) {
        super.showError(errorString);
        // Rolls back a failed load-more. For example, a failed page 3 returns pageIndex to 2, so
        // the next load-more asks for page 3 again. Page 1 stays at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void onOrdersLoaded(BaseEntity<MyOrderBean> orderBean) {
        // A null or empty page marks no more data. A non-empty page, even one shorter than
        // pageSize, only ends the current load-more, so one more pull fetches an empty page before
        // load-more stops.
        if (orderBean.getData() == null || orderBean.getData().getOrders().size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        ArrayList<MyOrderBean> loadedOrders = orderBean.getData() == null ? new ArrayList<>() : orderBean.getData().getOrders();
        // Page 1 replaces the list with the loaded one, and later pages append to it; for example,
        // 15 existing orders plus 7 loaded give 22 rows.
        if (pageIndex == 1) {
            orders.clear();
            orders = loadedOrders;
        } else {
            orders.addAll(loadedOrders);
        }
        adapter.setNewData(orders);
        // Emptiness is judged on the whole list, not the page, so an empty later page keeps the
        // existing rows visible.
        if (orders.size() == 0) {
            emptyLayout.setErrorType(3);
        }else {
            emptyLayout.dismiss();
        }
    }

    /**
     * Each lifecycle override below notifies the monitoring manager before and after the super
     * call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }
}

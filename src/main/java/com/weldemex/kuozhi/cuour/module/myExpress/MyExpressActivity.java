/*
 * Shows the user's express deliveries in a pull-to-refresh list and opens a tracking web page when
 * a row's button is tapped. initView wires the views, an empty adapter and the refresh and retry
 * listeners. initData uses the adapter built there, so it depends on initView having run first; it
 * starts the first load and sets the row-button handler. Each load goes through the presenter, and
 * the result arrives in onExpressLoaded or showError. onExpressLoaded swaps in the fresh list, so
 * every load replaces the rows rather than appending. The lifecycle overrides wrap each super call
 * with pre and post notifications to a monitoring manager.
 */
package com.weldemex.kuozhi.cuour.module.myExpress;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.myExpress.adapter.MyExpressAdapter;
import com.weldemex.kuozhi.cuour.module.myExpress.bean.ExpressBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.ArrayList;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import expresscontract.ExpressView;
import expresspresenter.ExpressPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

@Route(path = "/weldemex/mine/myexpress")
public class MyExpressActivity extends BaseToolbarActivity<ExpressPresenter> implements ExpressView {

    /**
     * After each load this is the same list instance the adapter shows; the click handler indexes
     * it by adapter position, so the two must stay in step.
     */
    public ArrayList<ExpressBean.DataBean.ExpressListBean> expressList;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public EmptyLayout emptyLayout;
    public MyExpressAdapter adapter;

    @Override
    public ExpressPresenter createPresenter() {
        return new ExpressPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_express;
    }

    /**
     * Setting the item-child listener needs adapter to be assigned already, which initView does.
     */
    @Override
    public void initData() {
        presenter.loadExpressList();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ExpressBean.DataBean.ExpressListBean expressListBean = expressList.get(position);
                // R ids are not constants here (library R), so the one case is an if.
                if (view.getId() == R.id.tv_express_btn) {
                        // Only rows whose seeExpress is "1" react; then an expressStatus of "1" or
                        // "2" opens the delivery-info URL in the in-app web view with the shown
                        // title, and any other status does nothing.
                        if ("1".equals(expressListBean.getSeeExpress())) {
                            if ("1".equals(expressListBean.getExpressStatus())) {
                                ARouter.getInstance().build("/weldemex/webview").withString("title", "查看快递").withString("url", expressListBean.getDeliveryInfoUrl()).navigation(context);
                            }
                            if ("2".equals(expressListBean.getExpressStatus())) {
                                ARouter.getInstance().build("/weldemex/webview").withString("title", "查看快递").withString("url", expressListBean.getDeliveryInfoUrl()).navigation(context);
                            }
                        }
                }
            }
        });
    }

    @Override
    public void initView() {
        setTitle2("我的快递");
        refreshLayout = findViewById(R.id.smart_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        recyclerView = findViewById(R.id.recycler_express);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        expressList = new ArrayList<>();
        // Starts with no data; rows arrive only through setNewData in onExpressLoaded.
        adapter = new MyExpressAdapter(null);
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        // Load-more is switched off, so pull-to-refresh is the only reload path, and each reload
        // fetches the whole list again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadExpressList();
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the empty layout switches it to type 2 before reloading, so one
                // presenter call serves both the first load and a retry.
                emptyLayout.setErrorType(2);
                presenter.loadExpressList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The error first goes to the base implementation, then the refresh spinner is stopped so the
     * user can pull again.
     */
    @Override
    public void showError(String errorString) {
        super.showError(errorString);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadFailed(String errorMessage) {

    }

    /**
     * Treats a null data object or a list of size zero as empty. For example, data with 0 items
     * marks no more data and sets the empty layout to type 3, while 4 items end load-more and
     * dismiss the layout. The field is then replaced, with a fresh empty list when data is null,
     * so the adapter and the click handler read the same rows.
     */
    @Override
    public void onExpressLoaded(ExpressBean expressBean) {
        if (expressBean.getData()==null||expressBean.getData().getExpressList().size()==0){
            refreshLayout.finishLoadMoreWithNoMoreData();
            emptyLayout.setErrorType(3);
        }else {
            refreshLayout.finishLoadMore();
            emptyLayout.dismiss();
        }
        expressList = expressBean.getData() == null ? new ArrayList<>() : expressBean.getData().getExpressList();
        adapter.setNewData(expressList);
    }

    /**
     * Each lifecycle override below follows this pattern: notify the monitoring manager before and
     * after the super call so it can bracket the framework step.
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

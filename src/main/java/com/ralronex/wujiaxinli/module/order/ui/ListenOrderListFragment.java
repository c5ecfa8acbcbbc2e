/*
 * Loads one tab of the listener's listen orders a page at a time and feeds them to a row adapter.
 * onContentReady requests page presenter2.page, with the order kind from orderType() and the tab
 * from the "type" argument. The result is written into the view model's hasMore, page, pageState
 * and listData. The observers set in initData turn those into list and page-status updates.
 * Subclasses change the order kind, details route, adapter and row buttons through the protected
 * hooks. initRecyclerView must create the adapter before any data arrives, since the observers use
 * it.
 */
package com.ralronex.wujiaxinli.module.order.ui;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseListFragment;
import com.ralronex.wujiaxinli.module.order.adapter.ListenOrderRecyclerAdapter;
import com.ralronex.wujiaxinli.module.order.bean.OrderListRequestBean;
import com.ralronex.wujiaxinli.module.order.bean.OrderListResponse;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import app.api3.ApiService;
import app.error.ApiException;
import app.network.NetworkManager;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import app.util.LoadMoreHelper;
import app.util.UserSession;
import viewmodel.BaseViewModel2;

/**
 * One tab of the listener's listen orders (the "type" argument: 0 all, 1 unfinished, 3 without
 * summary, 2 finished), a page at a time; a row opens the order's details, its buttons the summary
 * and the chat with the user.
 */
public class ListenOrderListFragment extends BaseListFragment<BaseViewModel2<OrderListResponse.Order>> {

    /**
     * Assigned in initRecyclerView; the observers and click handlers all read this same instance.
     */
    public BaseQuickAdapter<OrderListResponse.Order, ?> adapter;

    /** The kind of orders this list asks for. */
    protected String orderType() {
        // Sent as the first field of every list request; the supervision subclass sends "2".
        return "1";
    }

    /** The route of an order's details. */
    protected String detailPath() {
        return "/wujia/mine/listener/listenerOrderDetails";
    }

    protected BaseQuickAdapter<OrderListResponse.Order, ?> createAdapter() {
        return new ListenOrderRecyclerAdapter(new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseViewModel2<OrderListResponse.Order> providePresenter() {
        // Scoped to this fragment, so each tab keeps its own page counter and list data.
        return ViewModelProviders.of(this).get(BaseViewModel2.class);
    }

    @Override
    public void initData() {
        // Page 1 replaces the rows and any later page appends to them. A null list only ends the
        // refresh or load-more spinner.
        presenter2.listData.observe(this, (List<OrderListResponse.Order> orders) -> {
            LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);
            if (1 == presenter2.page) {
                adapter.getData().clear();
            }
            if (orders != null) {
                adapter.getData().addAll(orders);
            }
            adapter.notifyDataSetChanged();
            // Once the last page is in, the helper is told which page ended the list so it can
            // stop further load-more calls.
            if (!presenter2.hasMore) {
                LoadMoreHelper.finishLoadMore(adapter, presenter2.page);
            }
        });
        // State 1 is what a failed request posts; it also marks the pending load-more as failed so
        // the user can retry.
        presenter2.pageState.observe(this, (Integer state) -> {
            setPageStatus(state);
            if (1 == state) {
                adapter.loadMoreFail();
            }
            LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);
        });
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // Built through the hook so subclasses pick the row layout while sharing the click and
        // paging wiring below.
        adapter = createAdapter();
        // Passes the tapped row's id as "orderId", the extra both details pages read.
        adapter.setOnItemClickListener((a, view, position) -> ARouter.getInstance().build(detailPath())
                .withInt("orderId", adapter.getItem(position).getId())
                .navigation(context));
        adapter.setOnItemChildClickListener((a, view, position) -> onRowButton(view.getId(), adapter.getItem(position)));
        // Scrolling to the end calls onContentReady again, which asks for the page already
        // advanced by the last success.
        adapter.setOnLoadMoreListener(this::onContentReady, recyclerView);
        recyclerView.setAdapter(adapter);
        // Turns load-more off while the rows don't fill the screen, so a short first page doesn't
        // trigger an extra request.
        LoadMoreHelper.disableLoadMoreIfNotFull(adapter, recyclerView);
    }

    /** A row's buttons: 填写/查看小结 opens the summary, 再次聊天/回拨 the chat (or call) with the user. */
    protected void onRowButton(int id, OrderListResponse.Order order) {
        if (id == R.id.operationTv) {
            ARouter.getInstance().build("/wujia/mine/listener/conclusion").withInt("orderId", order.getId())
                    .withInt("roleType", 1).navigation(context);
        } else if (id == R.id.toTalkTv) {
            // Only serviceType 0 opens the chat in voice mode; any other type opens it with
            // is_check_voice false.
            openChat(order, order.getServiceType() == 0);
        }
    }

    protected void openChat(OrderListResponse.Order order, boolean voice) {
        ARouter.getInstance().build("/wujia/chat").withString("id", String.valueOf(order.getUserId()))
                .withString("im_id", order.getUserImId())
                .withBoolean("is_check_voice", voice).navigation(context);
    }

    @Override
    public void onContentReady() {
        // A fragment created without arguments asks for tab 0.
        int type = getArguments() == null ? 0 : getArguments().getInt("type");
        // The page is captured before the request, so the success handler computes with the page
        // it actually asked for, even if presenter2.page changes meanwhile.
        int page = presenter2.page;
        NetworkManager.getInstance().createService(ApiService.class)
                .getOrderList(String.valueOf(UserSession.getUserId()),
                        new OrderListRequestBean(orderType(), type, page, presenter2.pageSize))
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(presenter2::addDisposable)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<OrderListResponse>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        presenter2.pageState.setValue(1);
                    }

                    @Override
                    public void onSuccess(BaseEntity<OrderListResponse> entity) {
                        OrderListResponse data = entity.getData();
                        List<OrderListResponse.Order> orders = data == null ? null : data.getRecords();
                        // Counts the rows received so far. With pageSize 10, page 2 and 10 records
                        // gives 10 + 10 = 20; with total 25, hasMore is true and page moves to 3,
                        // and with total 20 it is false.
                        int loaded = (page - 1) * presenter2.pageSize + (orders == null ? 0 : orders.size());
                        presenter2.hasMore = data != null && loaded < data.getTotal();
                        if (page == 1) {
                            // Only the first page sets the page state: 3 for no rows, 4 otherwise.
                            // Later pages keep the state already shown.
                            presenter2.pageState.setValue(orders == null || orders.isEmpty() ? 3 : 4);
                        }
                        // setValue runs on the main thread here and reaches an active observer at
                        // once, so the observer still sees the page these rows came from, before
                        // the increment below.
                        presenter2.listData.setValue(orders);
                        // The page only advances while more rows remain, so a failed or final
                        // request leaves the counter on the same page.
                        if (presenter2.hasMore) {
                            presenter2.page++;
                        }
                    }
                });
    }
}

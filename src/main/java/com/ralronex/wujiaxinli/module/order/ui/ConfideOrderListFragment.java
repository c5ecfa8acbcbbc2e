/*
 * Loads the user's listening orders page by page through ApiService.getConsultOrderList and shows
 * them in a list that can refresh and load more. onContentReady requests presenter2.page; on
 * success it sets hasMore, pageState and listData, and only then advances page. The observers in
 * initData turn those values into adapter rows and refresh and load-more states, and they use
 * adapter, so initRecyclerView must create it before data arrives. Row and button clicks route
 * through ARouter. Closing an order posts event 10026, which onReceiveMessage answers by reloading
 * from page 1.
 */
package com.ralronex.wujiaxinli.module.order.ui;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseListFragment;
import com.ralronex.wujiaxinli.module.order.adapter.ConfideOrderRecyclerAdapter;
import com.ralronex.wujiaxinli.module.order.bean.ConsultOrderListResponse;
import com.ralronex.wujiaxinli.module.order.dialog.RefundTipsDialog;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.UserInfoApi;
import app.api3.ApiService;
import app.error.ApiException;
import app.network.NetworkManager;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import app.util.LoadMoreHelper;
import app.util.ToastUtils;
import event.EventMessage;
import viewmodel.BaseViewModel2;
import org.greenrobot.eventbus.EventBus;

/**
 * The orders the user placed with listeners (我的倾诉), a page at a time. A row opens the order's
 * details; its buttons pay, chat or call, rate, read the summary, close the order or ask for a
 * refund.
 */
public class ConfideOrderListFragment extends BaseListFragment<BaseViewModel2<ConsultOrderListResponse.ConsultOrder>> {

    public BaseQuickAdapter<ConsultOrderListResponse.ConsultOrder, ?> adapter;

    /** The kind of orders this list asks for (1 listening, 2 supervision). */
    protected String orderType() {
        return "1";
    }

    /** The route of an order's details. */
    protected String detailPath() {
        return "/wujia/mine/confideOrderDetails";
    }

    protected BaseQuickAdapter<ConsultOrderListResponse.ConsultOrder, ?> createAdapter() {
        return new ConfideOrderRecyclerAdapter(new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseViewModel2<ConsultOrderListResponse.ConsultOrder> providePresenter() {
        // The raw BaseViewModel2 class is cast to the order-typed view model, hence the unchecked
        // warning; the instance is scoped to this fragment.
        return ViewModelProviders.of(this).get(BaseViewModel2.class);
    }

    @Override
    public void initData() {
        presenter2.listData.observe(this, (List<ConsultOrderListResponse.ConsultOrder> orders) -> {
            LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);
            // onSuccess sets listData before it advances page, so page 1 here marks a first load
            // or a restart. Its rows replace the old ones instead of being appended.
            if (1 == presenter2.page) {
                adapter.getData().clear();
            }
            // A null page of rows adds nothing but still refreshes the adapter.
            if (orders != null) {
                adapter.getData().addAll(orders);
            }
            adapter.notifyDataSetChanged();
            // When the last response said no more pages remain, the load-more footer is ended for
            // the current page.
            if (!presenter2.hasMore) {
                LoadMoreHelper.finishLoadMore(adapter, presenter2.page);
            }
        });
        presenter2.pageState.observe(this, (Integer state) -> {
            setPageStatus(state);
            // State 1 is what onErrorResult sets, and only that state marks the pending load-more
            // as failed. States 3 and 4 come from a successful first page.
            if (1 == state) {
                adapter.loadMoreFail();
            }
            LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);
        });
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        adapter = createAdapter();
        // A row tap opens the order's details; taps on the row's child views go to onRowButton by
        // view id.
        adapter.setOnItemClickListener((a, view, position) -> openDetails(adapter.getItem(position)));
        adapter.setOnItemChildClickListener((a, view, position) -> onRowButton(view, adapter.getItem(position)));
        // Load more calls onContentReady, which asks for presenter2.page, already advanced by the
        // previous success.
        adapter.setOnLoadMoreListener(this::onContentReady, recyclerView);
        recyclerView.setAdapter(adapter);
        LoadMoreHelper.disableLoadMoreIfNotFull(adapter, recyclerView);
    }

    void openDetails(ConsultOrderListResponse.ConsultOrder order) {
        ARouter.getInstance().build(detailPath()).withInt("orderId", order.getId()).navigation(context);
    }

    void onRowButton(View view, ConsultOrderListResponse.ConsultOrder order) {
        int id = view.getId();
        if (id == R.id.operationTv) {
            if (order.getOrderServeStatus() == 1) { // 去聊天/去通话
                // Chat opens with the listener's id; serviceType 0 sets is_check_voice true.
                ARouter.getInstance().build("/wujia/chat").withString("id", order.getTeacherId())
                        .withBoolean("is_check_voice", order.getServiceType() == 0).navigation(context);
            } else if (order.getOrderServeStatus() == 2) { // 去评价
                ARouter.getInstance().build("/wujia/listener/evaluate")
                        .withString("orderId", String.valueOf(order.getId())).navigation(context);
            } else { // 去支付: the details page pays
                // Every status other than 1 and 2 falls here.
                openDetails(order);
            }
        } else if (id == R.id.headImg) {
            // The avatar opens the listener's page.
            ARouter.getInstance().build("/wujia/listener/detailv2").withString("teacherId", order.getTeacherId())
                    .navigation(context);
        } else if (id == R.id.operationTv2) {
            ARouter.getInstance().build("/wujia/mine/listener/conclusion").withInt("orderId", order.getId())
                    .withInt("roleType", 0).navigation(context);
        } else if (id == R.id.tv_refund_application) {
            RefundTipsDialog dialog = new RefundTipsDialog();
            // The dialog answers true to change counsellor, which opens the recommended listeners
            // for this teacher. It answers false to go on to the refund request with the order's
            // and the teacher's ids.
            dialog.setCallback(change -> {
                if (change) { // 更换咨询师
                    ARouter.getInstance().build("/wujia/mine/recommendlistener").withString("id", order.getTeacherId())
                            .navigation(context);
                } else {
                    ARouter.getInstance().build("/wujia/mine/beginorderrefund").withInt("id", order.getId())
                            .withString("teacherId", order.getTeacherId()).navigation(context);
                }
            });
            // The dialog is shown through the child fragment manager, so it belongs to this
            // fragment.
            dialog.show(getChildFragmentManager(), RefundTipsDialog.class.getSimpleName());
        } else if (id == R.id.tv_close_order) {
            // Closing asks the server to cancel the order. A failure shows the server's message,
            // and the list stays as it is until the 10026 event reloads it.
            new UserInfoApi().cancelOrder(String.valueOf(order.getId()))
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainScheduler.mainThread())
                    .subscribe(new CommonSubscriber<BaseEntity<Object>>() {
                        @Override
                        public void onErrorResult(ApiException e) {
                            ToastUtils.showShortToast(context, e.getServerMessage());
                        }

                        @Override
                        public void onSuccess(BaseEntity<Object> entity) {
                            // 10026: order status changed, other pages (and this list) reload their data
                            EventBus.getDefault().post(new EventMessage<>(10026));
                        }
                    });
        }
    }

    @Override
    public void onReceiveMessage(EventMessage msg) {
        // 10026: an order changed (paid, closed, refunded): the list starts again
        if (msg.getCode() == 10026 && presenter2 != null) {
            // Resetting page first makes the reload fetch page 1 and makes the observer clear the
            // old rows. The null check skips events that arrive before the view model exists.
            presenter2.page = 1;
            onContentReady();
        }
    }

    @Override
    public void onContentReady() {
        // The page is captured before the call, so the response is counted against the page it
        // asked for, even if a 10026 reset changes presenter2.page meanwhile.
        int page = presenter2.page;
        Map<String, String> params = new HashMap<>();
        params.put("orderType", orderType());
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(presenter2.pageSize));
        // The subscription is handed to the view model through addDisposable as it starts.
        NetworkManager.getInstance().createService(ApiService.class)
                .getConsultOrderList(params)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(presenter2::addDisposable)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<ConsultOrderListResponse>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        // Any failure, on the first page or a later one, sets state 1, and the
                        // observer then marks load-more as failed.
                        presenter2.pageState.setValue(1);
                    }

                    @Override
                    public void onSuccess(BaseEntity<ConsultOrderListResponse> entity) {
                        ConsultOrderListResponse data = entity.getData();
                        List<ConsultOrderListResponse.ConsultOrder> orders = data == null ? null : data.getRecords();
                        // The rows loaded so far assume every earlier page was full. Page 3,
                        // pageSize 10 and 4 rows give 24: with total 24 nothing remains, and with
                        // total 30 hasMore is true and page becomes 4. A null data gives hasMore
                        // false.
                        int loaded = (page - 1) * presenter2.pageSize + (orders == null ? 0 : orders.size());
                        presenter2.hasMore = data != null && loaded < data.getTotal();
                        if (page == 1) {
                            // Only the first page sets the page state, 3 for no rows and 4 for
                            // rows; later pages leave it as it is.
                            presenter2.pageState.setValue(orders == null || orders.isEmpty() ? 3 : 4);
                        }
                        presenter2.listData.setValue(orders);
                        // page advances only when more rows remain, so after the last page it
                        // still points at that page.
                        if (presenter2.hasMore) {
                            presenter2.page++;
                        }
                    }
                });
    }
}

/*
 * Invoice list screen: the presenter loads receipts in initData and on pull-to-refresh, then
 * returns them through showReceipts, which swaps the adapter's data and shows or hides the empty
 * layout. The receipts field is replaced on each result so that a row's child-click position
 * indexes the same list the adapter displays. Tapping the action button in a row opens a download
 * web view with the billing or viewing URL, chosen by the bill state.
 */
package com.weldemex.kuozhi.cuour.module.myReceipt;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.mvp.presenter.BasePresenter;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.myReceipt.contract.MyReceiptContract.MyReceiptView;
import com.weldemex.kuozhi.cuour.module.myReceipt.adapter.MyReceiptAdapter;
import com.weldemex.kuozhi.cuour.module.myReceipt.bean.ReceiptBean;
import com.weldemex.kuozhi.cuour.module.myReceipt.presenter.MyReceiptPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

@Route(path = "/weldemex/mine/myreceipt")
public class MyReceiptActivity extends BaseToolbarActivity implements MyReceiptView {
    private MyReceiptAdapter adapter;
    /**
     * Mirrors the adapter's current data; child-click positions are looked up here, so it must be
     * reassigned whenever the adapter gets new data.
     */
    private ArrayList<ReceiptBean.DataBean.InvoiceListBean> receipts;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EmptyLayout emptyLayout;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected MyReceiptPresenter buildPresenter() {
        return new MyReceiptPresenter(this);
    }

    @Override
    protected void initView() {
        setToolbarTitle("我的发票");
        refreshLayout = findViewById(R.id.smart_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        recyclerView = findViewById(R.id.recycler_receipt);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        receipts = new ArrayList<>();
        adapter = new MyReceiptAdapter(null);
        recyclerView.setAdapter(adapter);
        // Adds no rows, since receipts is still empty; real rows arrive through setNewData in
        // showReceipts.
        adapter.addData(receipts);
        // Pull-to-refresh is on and load-more is off, since each result replaces the whole list
        // rather than appending a page.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((MyReceiptPresenter) presenter).loadReceipts();
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the empty layout first switches it to type 2, then asks the
                // presenter for the list again.
                emptyLayout.setErrorType(2);
                ((MyReceiptPresenter) presenter).loadReceipts();
            }
        });
        refreshLayout.finishRefresh();
    }

    @Override
    protected void initData() {
        ((MyReceiptPresenter) presenter).loadReceipts();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReceiptBean.DataBean.InvoiceListBean receipt = receipts.get(position);
                if (view.getId() == R.id.tv_look_receipt) {
                    // Nothing opens unless both the viewing and billing URLs are present, even
                    // though each state uses only one of them.
                    if (TextUtils.isEmpty(receipt.getBillViewUrl()))
                        return;
                    if (TextUtils.isEmpty(receipt.getBillingUrl()))
                        return;
                    // State "1" opens the billing URL under an apply-for-invoice title, state "3"
                    // opens the viewing URL under a view-invoice title, and state "2" or any other
                    // value does nothing.
                    if ("1".equals(receipt.getBillState()))
                        ARouter.getInstance()
                                .build("/weldemex/webview/download")
                                .withString("title", "申请开票")
                                .withString("url", receipt.getBillingUrl())
                                .navigation(context);
                    if ("3".equals(receipt.getBillState())) {
                        ARouter.getInstance()
                                .build("/weldemex/webview/download")
                                .withString("title", "查看发票")
                                .withString("url", receipt.getBillViewUrl())
                                .navigation(context);
                    }
                }
            }
        });
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // Stops the pull-to-refresh indicator so a failed request does not leave the spinner
        // running.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showReceipts(ReceiptBean receipt) {
        // A missing data block or an empty invoice list finishes load-more with no more data and
        // sets the empty layout to type 3; otherwise the empty layout is dismissed.
        if (receipt.getData() == null || receipt.getData().getInvoiceList().size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            emptyLayout.setErrorType(3);
        } else {
            refreshLayout.finishLoadMore();
            emptyLayout.dismiss();
        }
        // A null data block becomes an empty list, so the adapter clears and later child clicks
        // index the same empty list.
        receipts = receipt.getData() == null
                ? new ArrayList<ReceiptBean.DataBean.InvoiceListBean>()
                : receipt.getData().getInvoiceList();
        adapter.setNewData(receipts);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_receipt;
    }
}

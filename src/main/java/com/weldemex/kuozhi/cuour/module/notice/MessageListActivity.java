/*
 * Lists notices page by page through NoticePresenter with noticeType "1", and opens a tapped
 * notice in a web view. initView binds the views and wires pull-to-refresh, load-more, the
 * empty-view tap and item taps. initData then asks for page 1, and results come back to
 * onNoticeLoaded or onNoticeError. Those callbacks rely on the views bound in initView. pageNum is
 * the shared paging state: load-more raises it, refresh and the empty-view tap reset it to 1, and
 * a failed page steps it back. A successful load may end with a prompt to enable notifications.
 */
package com.weldemex.kuozhi.cuour.module.notice;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.notice.adapter.MessageListRecyAdapter;
import com.weldemex.kuozhi.cuour.module.notice.bean.MessageBean;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;
import app.notice.view.NoticeView;
import app.endpoint.ApiUrls;
import app.http.error.ApiError;
import app.http.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import app.http.callback.ApiCallback;
import tq.PermissionChecks.NotificationPermission;
import presenter.NoticePresenter;

/**
 * 消息列表
 */
@Route(path = "/weldemex/mine_notice")
public class MessageListActivity extends BaseToolbarActivity<NoticePresenter> implements NoticeView {

    /**
     * Set in initView. Each load ends its load-more state, and showError ends its refresh state.
     */
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public MessageListRecyAdapter adapter;
    /**
     * Holds the rows shown by the adapter and read by item clicks. A first-page load swaps in the
     * response's own list object, so it tracks whatever list was last given to setNewData.
     */
    public List<MessageBean.DataBean.ListBean> messageList = new ArrayList<>();
    /**
     * One-based page counter used by every request path.
     */
    public int pageNum = 1;
    public int pageSize = 15;

    /**
     * Sends the page number as a string and noticeType "1". The presenter reports back through
     * onNoticeLoaded or onNoticeError.
     */
    private void requestMessages() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "" + pageNum);
        params.put("noticeType", "1");
        presenter.loadNotices(params);
    }

    /**
     * Called after every successful load, so while notifications remain off the prompt can
     * reappear after each page.
     */
    private void showNoticeDialog() {
        if (!NotificationPermission.INSTANCE.isEnabled(this)) {
            new SureTitleDialog()
                    .setTitle(getString(R.string.open_notice))
                    .setMessage("及时获得最新消息通知")
                    .setButtons(getString(R.string.go_ahead), getString(R.string.cancel))
                    .setCallback(new SureTitleDialog.SureTitleDialogCallback() {
                        @Override
                        public void onConfirm(SureTitleDialog dialog, View view) {
                            dialog.dismissDialog(getSupportFragmentManager());
                            // Confirm dismisses the dialog and then routes to the push-settings
                            // screen. Cancel just dismisses it.
                            ARouter.getInstance().build("/weldemex/mine_set/msg_push").navigation(activity);
                        }

                        @Override
                        public void onCancel(SureTitleDialog dialog, View view) {
                            dialog.dismissDialog(getSupportFragmentManager());
                        }
                    })
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Sends the read receipt without waiting on it. The work runs on the io scheduler and results
     * arrive on the main thread. Success is only logged and errors are ignored, so the local read
     * mark is kept either way.
     */
    private void markMessageRead(String messageId) {
        ApiClient.getInstance().createService(ApiService.class)
                .readNotice(messageId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new ApiCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject object) {
                        Log.i("MessageListActivity", object.toString());
                    }

                    @Override
                    public void onError(ApiError error) {

                    }
                });
    }

    @Override
    public void onNoticeLoaded(MessageBean messageBean) {
        // Both a missing data block and an empty list end paging with "no more data", which stops
        // further load-more swipes.
        if (messageBean.getData() == null || messageBean.getData().getList().size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }

        // The first page replaces the rows and later pages append. For example, 15 rows on page 1
        // followed by 4 on page 2 gives 19. If page 1 has no data block, the list stays cleared.
        if (pageNum == 1) {
            messageList.clear();
            if (messageBean.getData() != null) {
                messageList = messageBean.getData().getList();
            }
        } else if (messageBean.getData() != null) {
            messageList.addAll(messageBean.getData().getList());
        }
        // Handed to the adapter on every load so the view follows the current messageList,
        // including after the page-1 swap.
        adapter.setNewData(messageList);
        if (messageList.size() == 0) {
            // empty state: nothing to show
            emptyLayout.setErrorType(3);
        } else {
            emptyLayout.dismiss();
        }

        showNoticeDialog();
    }

    @Override
    public void onNoticeError(String error) {
        // Reverses the load-more increment so the failed page is asked for again. A failure on
        // page 2 drops pageNum to 1, and the next swipe requests 2 again. Page 1 is never lowered.
        if (pageNum > 1) {
            pageNum--;
        }
        emptyLayout.setErrorType(1);
    }

    @Override
    public NoticePresenter createPresenter() {
        return new NoticePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initData() {
        // pageNum starts at 1, so the first fetch is the first page.
        requestMessages();
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.notice));
        refreshLayout = findViewById(R.id.smart_layout);
        recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with the initially empty field list. Later data arrives through setNewData in
        // onNoticeLoaded.
        adapter = new MessageListRecyAdapter(R.layout.item_notice_list, messageList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            // load the next page
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request. onNoticeError lowers it again if this page fails.
                pageNum++;
                requestMessages();
            }

            // reload from the first page
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                requestMessages();
            }
        });

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the empty layout in another state while page 1 is fetched again.
                emptyLayout.setErrorType(2);
                pageNum = 1;
                requestMessages();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes messageList, the same rows the adapter got on the last load.
                MessageBean.DataBean.ListBean item = messageList.get(position);
                // The item is flagged read and its row redrawn at once, so it appears read before
                // the server replies.
                item.setReadStatus(1);
                MessageListActivity.this.adapter.notifyItemChanged(position);
                // Opens the detail page in a web view with the title hidden. The item id is passed
                // as the id query parameter of the detail path.
                ARouter.getInstance().build("/wujia/jswebview")
                        .withBoolean("show_title", false)
                        .withString("url", ApiUrls.buildPsyPath("cashback/messageDetail?id=" + item.getId()))
                        .navigation(context);
                // The read request goes out after navigation starts and is not awaited.
                markMessageRead(String.valueOf(item.getId()));
            }
        });
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Ends the pull-to-refresh indicator once the base showError has run.
        refreshLayout.finishRefresh();
    }
}

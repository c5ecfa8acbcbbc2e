/*
 * Shows one category of server messages as a paged, pull-to-refresh list and routes a tap on an
 * item to a screen chosen by its message type. initView reads messageCategory from the intent and
 * builds the views and adapter. initData then sets the title, runs per-category side effects and
 * asks MessageListPresenter for page pageNum. The presenter replies through showMessageList or
 * showError, which move pageNum, end the refresh and load-more states and switch the status
 * layout. Refresh, retry and EventBus codes 10026 and 10074 restart from page 1, while load-more
 * asks for the pageNum that was already advanced.
 */
package com.ralronex.wujiaxinli.module.homemessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.listener.ListenerInfosActivity;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.commonlib.view.PageStatuesLayout;
import com.ralronex.wujiaxinli.module.homemessage.adapter.MessageDetailListAdapter;
import com.ralronex.wujiaxinli.module.homemessage.bean.MessageListResponse;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tuikit.tuichat.model.ChatProvider;

import app.message.view.MessageListView;
import app.message2.MessageListPresenter;
import app.net.url.ServerUrls;
import app.pickmedia.AppConfig;
import app.refresh.RefreshLayout;
import app.servicebridge.FamilyBcBridge;
import app.util.RouteNavigator;
import app.util.ToastUtils;
import app.util.UserSession;

import entry.EntryCode;
import event.EventMessage;

import java.util.ArrayList;

@Route(path = "/wujia/message/messagelist")
@PageNeedLogin
public class MessageDetailListActivity extends BaseToolbarActivity<MessageListPresenter> implements View.OnClickListener, MessageListView {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public TextView titleView7;
    public PageStatuesLayout statusLayout2;
    /**
     * pageNum is the next page to request. It starts at 1, refresh and retry reset it to 1, and
     * only showMessageList advances it, when more records remain.
     */
    public int pageNum = 1,pageSize = 10;
    public MessageDetailListAdapter adapter;
    /**
     * Read from the intent extra "messageCategory", 0 if absent, and sent as the category on every
     * list request; initData rewrites 3 to 1.
     */
    public int messageCategory;

    @Override
    public int getLayoutId() {
        return R.layout.activity_messagelist;
    }

    @Override
    public void initData() {
        // Each known category sets its title. Every one except 3 also calls c2cReadReport with its
        // own fixed string, and category 5 additionally clears the unread circle message count
        // through FamilyBcBridge. Any other value gets only the generic title.
        if (messageCategory == 1) {
            titleView7.setText("系统通知");
            new ChatProvider().c2cReadReport("qingban01");
        } else if (messageCategory == 2) {
            titleView7.setText("订单通知");
            new ChatProvider().c2cReadReport("qingban02");
        } else if (messageCategory == 4) {
            titleView7.setText("倾伴小秘书");
            new ChatProvider().c2cReadReport("qingban03");
        } else if (messageCategory == 3) {
            titleView7.setText("全局推送");
            // Category 3 keeps its own title but requests category 1. Because the field itself
            // changes, later refresh, load-more and taps all treat it as 1, although the adapter
            // was built in initView with 3.
            messageCategory = 1;
        } else if (messageCategory == 5) {
            titleView7.setText("学习动态中心");
            new ChatProvider().c2cReadReport("qingban04");
            FamilyBcBridge.getInstance().cleanUnreadCircleMsgCount();
        } else {
            titleView7.setText("消息列表");
        }

        // Set before every request made from here. The reply later switches it to 3 or 4, or to 1
        // on an error while the list is empty.
        statusLayout2.setCurrentStatues(2);
        presenter.fetchMessageList(String.valueOf(messageCategory), String.valueOf(pageNum),  String.valueOf(pageSize));
    }

    @Override
    public void initView() {
        if(getIntent()!=null){
            // Read before the adapter is built below, since the adapter takes messageCategory in
            // its constructor.
            messageCategory = getIntent().getIntExtra("messageCategory", 0);
        }
        titleView7 = findViewById(R.id.titleTv);
        if (titleView7 != null) {
            titleView7.setTextColor(getColor(R.color.color_2a4066));
        }
        ImageView back = findViewById(R.id.iv_toolbar_back);
        back.setImageResource(com.ralronex.baselib.R.mipmap.biz_ic_back_new);
        Toolbar toolbar = findViewById(R.id.tl);
        toolbar.setBackgroundColor(getColor(R.color.white));
        findViewById(R.id.iv_toolbar_back).setOnClickListener(this);
        refreshLayout = findViewById(R.id.smartLayout);
        recyclerView = findViewById(R.id.messageListRcView);
        statusLayout2 = findViewById(R.id.pageStatuesLayout);
        statusLayout2.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Retry restarts at page 1 and reruns initData, so the title and side effects run
                // again; a category 3 page, already rewritten to 1, then gets category 1's title
                // and read report.
                pageNum = 1;
                initData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MessageDetailListAdapter(new ArrayList<>(),messageCategory);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Handles child-view taps. Category 4 opens the item's url in the web view with
                // the title hidden; every other category dispatches on msgType.
                MessageListResponse.Message item = MessageDetailListActivity.this.adapter.getData().get(position);
                if(4 == messageCategory){
                    ARouter.getInstance().build("/wujia/jswebview")
                            .withString("url",item.getUrl())
                            .withBoolean("show_title",false).navigation(MessageDetailListActivity.this);
                }else {
                    handleMessageClick(item);
                }
            }
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefreshRequested(refreshLayout);
        });
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            onLoadMoreRequested(refreshLayout);
        });
    }

    /**
     * Requests the current pageNum, which showMessageList has already moved past the last loaded
     * page.
     */
    public final void onLoadMoreRequested(RefreshLayout refreshLayout) {
        presenter.fetchMessageList(String.valueOf(messageCategory), String.valueOf(pageNum),  String.valueOf(pageSize));
    }

    public final void onRefreshRequested(RefreshLayout refreshLayout) {
        // Resetting to 1 makes showMessageList clear the old items before adding the reply.
        pageNum = 1;
        presenter.fetchMessageList(String.valueOf(messageCategory), String.valueOf(pageNum),  String.valueOf(pageSize));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v.getId()== R.id.iv_toolbar_back){
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public MessageListPresenter createPresenter() {
        return new MessageListPresenter(this);
    }

    @Override
    public void showMessageList(MessageListResponse response) {
        // Example with pageSize 10 and total 25: page 1 leaves 10 items and pageNum 2, and page 2
        // leaves 20 items and pageNum 3. Page 3 leaves 25, which reaches total, so no-more-data is
        // set and pageNum stays 3.
        refreshLayout.finishRefresh();
        if (pageNum == 1) {
            adapter.getData().clear();
        }
        adapter.addData(response.getRecords());
        // The accumulated count, not the page size, is compared with the server total. Since
        // pageNum only advances here, a failed load-more asks for the same page again.
        if (adapter.getData().size() >= response.getTotal()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
            pageNum ++;
        }

        // Status 3 for an empty list, 4 otherwise.
        if (adapter.getItemCount() == 0) {
            statusLayout2.setCurrentStatues(3);
        } else {
            statusLayout2.setCurrentStatues(4);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Only the refresh indicator is stopped. Status 1 replaces the list only when nothing is
        // loaded, so items already shown stay visible after a failed request.
        refreshLayout.finishRefresh();
        if (adapter.getItemCount() == 0) {
            statusLayout2.setCurrentStatues(1);
        }
    }

    @Override
    public void onReceiveMessage(EventMessage msg) {
        super.onReceiveMessage(msg);
        // Codes 10026 and 10074 call autoRefresh, which reloads from page 1 through the refresh
        // listener set in initView.
        if(msg.getCode() == 10026 || msg.getCode() == 10074){
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Routes by msgType. msgMark carries the target id or url, and for several types it is parsed
     * as an int, so a non-numeric value there throws NumberFormatException. Types not matched
     * below do nothing.
     */
    public final void handleMessageClick(MessageListResponse.Message messageEntity) {
        int type = messageEntity.getMsgType();
        if (type == 1) {
            // For type 1, user type 2 opens the listener linking page with msgMark as teacherId,
            // and anyone else opens chat with voice checking on. Types 11 and 12 open chat with
            // voice checking off.
            if (2 == UserSession.getUser().getUserType()) {
                ARouter.getInstance().build("/wujia/listener/linking")
                        .withInt("teacherId", Integer.parseInt(messageEntity.getMsgMark())).navigation(context);
            }else {
                ARouter.getInstance().build("/wujia/chat")
                        .withString("id",
                                messageEntity.getMsgMark()).withString("im_id",messageEntity.getImId()).withBoolean("is_check_voice",true).navigation(context);
            }
        } else if (type == 11 || type == 12) {
            ARouter.getInstance().build("/wujia/chat").withString("id",
                    messageEntity.getMsgMark()).withString("im_id",messageEntity.getImId()).withBoolean("is_check_voice",false).navigation(context);
        } else if (type == 2) {
            ARouter.getInstance().build("/wujia/listener/evaluate").withString("orderId",
                    messageEntity.getMsgMark()).navigation(context);
        } else if (type == 3) {
            ARouter.getInstance().build("/wujia/mine/listener/leavemessage").withInt("orderId",
                    Integer.parseInt(messageEntity.getMsgMark())).navigation(context);
        } else if (type == 7) {
            // Types 7 and 17 both choose an order details route by user type, with type 1 getting
            // the listener-side page; msgMark is the order id.
            if (UserSession.getUserBean(this).getUserType() == 1) {
                ARouter.getInstance().build("/wujia/mine/listener/consultOrderDetails").withInt("orderId",
                        Integer.parseInt(messageEntity.getMsgMark())).navigation(context);
            } else {
                ARouter.getInstance().build("/wujia/mine/confideOrderDetails").withInt("orderId",
                        Integer.parseInt(messageEntity.getMsgMark())).navigation(context);
            }
        } else if (type == 17) {
            if (UserSession.getUserBean(this).getUserType() == 1) {
                ARouter.getInstance().build("/wujia/mine/listener/listenerOrderDetails").withInt("orderId",
                        Integer.parseInt(messageEntity.getMsgMark())).navigation(context);
            } else {
                ARouter.getInstance().build("/wujia/mine/supervision/supervisionOrderDetails").withInt("orderId",
                        Integer.parseInt(messageEntity.getMsgMark())).navigation(context);
            }
        } else if (8 == type) {
            // Type 8 opens msgMark as a url only for a valid member; otherwise a toast asks the
            // user to buy membership.
            boolean isMemberValid  = UserSession.isMemberValid();
            if (isMemberValid) {
                ARouter.getInstance().build("/wujia/jswebview")
                        .withString("url", messageEntity.getMsgMark()).navigation(AppConfig.getAppContext());
            } else {
                ToastUtils.showShortToast(AppConfig.getAppContext(), "请先购买会员!");
            }
        } else if (9 == type) {
            ARouter.getInstance().build("/wujia/mine/vip")
                    .navigation(context);
        } else if (10 == type) {//咨询结论
            ARouter.getInstance().build("/wujia/mine/listener/conclusion")
                    .withInt("orderId", Integer.valueOf(messageEntity.getMsgMark()))
                    .navigation(AppConfig.getAppContext());
        } else  if (14 == type || messageEntity.getMsgType() == 211) {
            // Types 14 and 211 share this route, as do 20 and 209 below, and 16, 106, 107 and 108.
            ListenerInfosActivity.Companion.openDefaultRoute(this);
        } else if ( type == 16
                || type == 106
                || type == 107
                || type == 108) {
  // 每日一训详情
            ARouter.getInstance().build("/wujia/meditationindex")
                    .withInt("data", 1)
                    .navigation(context);

        } else if (18 == type) {
            ARouter.getInstance().build("/wujia/mine/incomesetting")
                    .navigation(MessageDetailListActivity.this);

        } else if (19 == type) {
            ARouter.getInstance().build("/wujia/jswebview")
                    .withString("url", ServerUrls.getAppUrl("/cashback/appAccessControl"))
                    .withBoolean("show_title",false).navigation(MessageDetailListActivity.this);
        } else if (20 == type || messageEntity.getMsgType() == 209) { //点击进入"我"页面
            RouteNavigator.openEnumPage(MessageDetailListActivity.this, EntryCode.CODE_MINE);

        }else if (21 == type) {
            // Type 21 needs the embedded learn message; without it the tap does nothing.
            MessageListResponse.CircleMessage circleMsg = messageEntity.getLearnMessageInfo();
            if (circleMsg != null) {
                FamilyBcBridge.getInstance().startCircleDetail(this, circleMsg.getSourceId());
            }
        }else if (22 == type) { //点击进学习界面
            RouteNavigator.openEnumPage(MessageDetailListActivity.this, EntryCode.CODE_LEARN);
        }
    }
}

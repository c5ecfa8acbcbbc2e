/*
 * Hosts a one-to-one consultation chat with a teacher: it reads a teacher id or IM id from the
 * intent, asks ConsultChatViewModel for the teacher's profile, fills the header and builds a
 * TUIC2CChatFragment wired to a ConsultChatPresenter. Results arrive through LiveData observers in
 * a fixed chain: teacher info, then the order/accept state, then the chat records. Each observer
 * starts the next load. The accept state picks a talk mode stored on the view model, and the
 * bottom button's click handler later reads it to choose where to navigate. Event-bus messages
 * with numeric codes drive order cancel, evaluation, confirm and web-page actions.
 */
package com.ralronex.wujiaxinli.module.listener;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.module.dialog.OrderTeacherDialog;
import com.ralronex.wujiaxinli.module.listener.bean.ChatRecordInfoBean;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.ralronex.wujiaxinli.module.order.bean.ConsultOrderDetailResponse;
import com.ralronex.wujiaxinli.module.order.bean.OrderByAcceptUserBean;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomEvaluateLinkMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatFragment;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatCacheUtils;

import chat.ChatActionListener;
import event.EventMessage;
import androidx.core.graphics.Insets;
import presenter.ConsultChatPresenter;
import app.util3.KeyboardAdjuster;
import app.util3.StatusBarKt;
import app.util.ActivityUtils;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.RouteNavigator;
import app.util.ToastUtils;
import app.util.TouchAreaUtils;
import app.util.UserSession;
import app.schedule.ConsultChatViewModel;

@Route(path = "/wujia/chat")
@PageNeedLogin
@Deprecated
public class ChatActivity extends BaseToolbarActivity implements View.OnClickListener {

    private ConstraintLayout teacherInfoContainer, middleInfoContainer;
    private TextView talkButton, serverTimeView, serverPeopleView, serverPercentageView;
    private ImageView headImageView, rightIconView;
    /**
     * Filled from the intent extras "id" and "im_id", and either may be empty at start. The
     * teacher-info observer overwrites teacherId with the profile id, and fills imId from the
     * profile only when imId is still empty.
     */
    private String teacherId, imId;
    /**
     * Rebuilt on each successful teacher-info result and swapped into fl_container.
     */
    private TUIC2CChatFragment chatFragment;
    private ConsultChatViewModel viewModel;
    /**
     * Latest order/accept state, null until orderAcceptLiveData delivers. The avatar click returns
     * early while it is null.
     */
    private OrderByAcceptUserBean orderAcceptUser;
    /**
     * Read from UserSession in initData. userId is compared with the order's teaUserId to set
     * chatType, and userType chooses between talk modes in the accept-state branches.
     */
    private int userId;
    private int userType;
    private View toolbarLayout;
    private ChatActionListener chatListener;
    /**
     * Created by showOrderTeacherDialog and shown only from the chat listener's onShowOrderDialog,
     * so it stays hidden until the accept state has loaded once.
     */
    private OrderTeacherDialog orderTeacherDialog;
    private TeacherInfoBean teacherInfo;
    /**
     * Created together with the chat fragment. The chat-record observer writes messaging limits
     * into it, and onDestroy removes its listener.
     */
    private ConsultChatPresenter presenter3;

    /**
     * Called from onCreate, and again from onNewIntent after setIntent, so it reads the latest
     * intent. A missing extra sets the field to null. A null intent keeps the previous values.
     */
    private void parseIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            teacherId = getIntent().getStringExtra("id");
            imId = getIntent().getStringExtra("im_id");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initData() {
        // Both values are read again on every initData call, including after onNewIntent.
        userId = UserSession.getUserId();
        userType = UserSession.getUser().getUserType();
        // viewModel is created in initObserver, so if initData runs before it this method does
        // nothing. A teacherId starts the teacher-info load. Otherwise a non-empty imId loads the
        // user by IM id. With both ids empty, it shows the parameter-error toast and stops.
        if (viewModel != null) {
            if (!TextUtils.isEmpty(teacherId)) {
                // sessionId is what event 10039 cancels against and what event 10041 is matched
                // with.
                viewModel.sessionId = teacherId;
                viewModel.loadTeacherInfo(teacherId);
            } else {
                if (TextUtils.isEmpty(imId)) {
                    viewModel.checkInBlacklist(imId);
                    ToastUtils.showShortToast(context, getString(R.string.page_in_params_error));
                    return;
                }
                viewModel.loadUserInfoByImId(imId);
            }
        }
    }

    @Override
    public boolean needsArouterInject() {
        return true;
    }

    @Override
    public void initObserver() {
        // The view model must exist before any observer below is registered and before initData
        // uses it.
        viewModel = ViewModelProviders.of(this).get(ConsultChatViewModel.class);
        // A broadcast of true reloads the accept state, which reruns the talk-mode logic and then
        // reloads the chat records.
        EventModel.getInstance().isOrderStatuesChange.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isChange) {
                if (isChange) {
                    viewModel.loadOrderAcceptUser(teacherId);
                }
            }
        });
        // Handles the order detail requested by event 10038. Status 2 broadcasts an order change
        // and opens the evaluation page for that order. Below 2, a toast says it cannot be rated
        // yet. Above 2, a toast says it was already rated.
        viewModel.consultOrderLiveData.observe(this, new Observer<BaseEntity<ConsultOrderDetailResponse>>() {
            @Override
            public void onChanged(BaseEntity<ConsultOrderDetailResponse> entity) {
                if (entity.isSuccess()) {
                    ConsultOrderDetailResponse orderDetailResponse = entity.getData();
                    if (orderDetailResponse != null) {
                        if (2 == orderDetailResponse.getOrderServeStatus()) {
                            // This post also reaches this activity's own isOrderStatuesChange
                            // observer, so the accept state is reloaded too.
                            EventModel.getInstance().isOrderStatuesChange.postValue(true);
                            ARouter.getInstance().build("/wujia/listener/evaluate").withString("orderId", orderDetailResponse.getId() + "")
                                    .navigation(ChatActivity.this);
                        } else if (orderDetailResponse.getOrderServeStatus() < 2) {
                            ToastUtils.showShortToast(ChatActivity.this, "订单未完成不能评价！");
                        } else {
                            ToastUtils.showShortToast(ChatActivity.this, "订单已评价！");
                        }
                    }
                }
            }
        });
        // Central step of the chain. Non-null data updates the ids and the first-order state. Then
        // any success, even with null data, builds a new fragment and presenter, replaces the
        // container contents and starts the accept-state load.
        viewModel.teacherInfoLiveData.observe(this, new Observer<BaseEntity<TeacherInfoBean>>() {
            @Override
            public void onChanged(BaseEntity<TeacherInfoBean> entity) {
                if (entity.isSuccess()) {
                    if (entity.getData() != null) {
                        // The profile id always replaces teacherId, while an IM id passed in the
                        // intent takes precedence over the profile's.
                        teacherId = entity.getData().getId() + "";
                        if (TextUtils.isEmpty(imId)) {
                            imId = entity.getData().getTeaImId();
                        }
                        viewModel.sessionId = teacherId;
                        viewModel.checkInBlacklist(imId);
                        // A getFirstOrder() of 1 makes sending true. It is mirrored into
                        // TUIChatCacheUtils.isFirstOrder, gates event 10040 and is cleared by
                        // event 10041.
                        viewModel.sending = 1 == entity.getData().getFirstOrder();
                        teacherInfo = entity.getData();
                        // These are static fields on TUIChatCacheUtils, set for the current
                        // conversation and not reset by this activity.
                        TUIChatCacheUtils.currentTalkTeacherId = imId;
                        TUIChatCacheUtils.isFirstOrder = viewModel.sending;
                    }
                    if (entity.getData() != null) showTeacherInfo(entity.getData());
                    chatFragment = new TUIC2CChatFragment();
                    Bundle bundle = new Bundle();
                    // buildChatInfo returns null when imId is empty, so the fragment then receives
                    // a null chatInfo.
                    bundle.putSerializable("chatInfo", buildChatInfo(entity.getData()));
                    chatFragment.setArguments(bundle);
                    presenter3 = new ConsultChatPresenter();
                    // chatListener is assigned in initView, which has to run before this observer
                    // fires for the presenter to get a non-null listener.
                    presenter3.setChatActionListener(chatListener);
                    if (entity.getData() != null) {
                        // The first string is the teacher's introduction and the second a notice
                        // formatted with the nickname. With null data both are left unset.
                        presenter3.firstTextStrTmp = entity.getData().getUserIntroduction();
                        presenter3.secondTextStrTmp = getString(R.string.chat_second_notification_msg, entity.getData().getUserNickname());
                    }
                    presenter3.setViewModel(viewModel);
                    presenter3.initListener();
                    chatFragment.setPresenter(presenter3);
                    // commitAllowingStateLoss lets the replace go through even when the result
                    // arrives after the activity state was saved, at the risk of the transaction
                    // not being restored.
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, chatFragment).commitAllowingStateLoss();
                    viewModel.loadOrderAcceptUser(teacherId);
                } else {
                    ToastUtils.showShortToast(context, entity.getMessage());
                }
            }
        });
        // Sets chatType, header visibility and talk mode from haveOrder and acceptUserType.
        // Example: haveOrder 1, acceptUserType 1, userId equal to teaUserId and userType 2 give
        // chatType "1", the call_back label and mode 6, so a tap opens the linking page. With
        // haveOrder 0, acceptUserType 1 and userType 2, mode 0 hides the button.
        viewModel.orderAcceptLiveData.observe(this, new Observer<BaseEntity<OrderByAcceptUserBean>>() {
            @Override
            public void onChanged(BaseEntity<OrderByAcceptUserBean> entity) {
                if (entity.isSuccess()) {
                    if (entity.getData() != null) {
                        orderAcceptUser = entity.getData();
                        // Runs before the mode logic, so the dialog exists and the teacher's order
                        // flag is refreshed even when no branch below matches.
                        showOrderTeacherDialog();
                        if (orderAcceptUser.getHaveOrder() == 1) {
                            // "1" when the current user is the order's teacher, "0" otherwise.
                            viewModel.chatType = userId == orderAcceptUser.getTeaUserId() ? "1" : "0";
                            switch (orderAcceptUser.getAcceptUserType()) {
                                case 1:
                                    teacherInfoContainer.setVisibility(View.VISIBLE);
                                    if (TextUtils.equals(viewModel.chatType, "0")) {
                                        talkButton.setText(getString(R.string.pair_exercise_continue));
                                        applyTalkMode(3);
                                    } else {
                                        talkButton.setText(getString(R.string.call_back));
                                        if (2 == userType) {
                                            applyTalkMode(6);
                                        } else {
                                            applyTalkMode(5);
                                        }
                                    }
                                    break;
                                case 2:
                                    teacherInfoContainer.setVisibility(View.VISIBLE);
                                    if (TextUtils.equals(viewModel.chatType, "0")) {
                                        applyTalkMode(4);
                                        talkButton.setText(getString(R.string.supervision_continue));
                                    } else {
                                        applyTalkMode(6);
                                        talkButton.setText(getString(R.string.call_back));
                                    }
                                    break;
                                // Type 0 also hides the middle statistics block. Values not listed
                                // leave the views and the stored mode unchanged.
                                case 0:
                                    teacherInfoContainer.setVisibility(View.VISIBLE);
                                    middleInfoContainer.setVisibility(View.GONE);
                                    applyTalkMode(5);
                                    talkButton.setText(getString(R.string.call_back));
                                    break;
                            }
                        } else {
                            // Without an order the user is treated as the client side.
                            viewModel.chatType = "0";
                            // Hidden first and shown again only by cases 1 and 2, so any other
                            // type keeps it hidden.
                            teacherInfoContainer.setVisibility(View.GONE);
                            switch (orderAcceptUser.getAcceptUserType()) {
                                case 1:
                                    if (2 == userType) {
                                        applyTalkMode(0);
                                        talkButton.setVisibility(View.GONE);
                                    } else {
                                        applyTalkMode(1);
                                        talkButton.setText(getString(R.string.pair_exercise_immediately));
                                        talkButton.setVisibility(View.VISIBLE);
                                    }
                                    teacherInfoContainer.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    applyTalkMode(2);
                                    talkButton.setText(getString(R.string.supervision_immediately));
                                    teacherInfoContainer.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                        // A text order overrides the choice above: chatType is recomputed the same
                        // way and the button is hidden, although the stored mode stays.
                        if (orderAcceptUser.getHaveTextOrder() == 1) {
                            viewModel.chatType = userId == orderAcceptUser.getTeaUserId() ? "1" : "0";
                            talkButton.setVisibility(View.GONE);
                        }
                    }
                    // Runs after any success, even with null data, and finishes the chain.
                    viewModel.loadChatRecords();
                } else {
                    ToastUtils.showShortToast(context, entity.getMessage());
                }
            }
        });
        // Copies messaging limits into the presenter. canIm 0 sets isCanSendMessage to false, and
        // the remaining count, chat type and expiry time are stored before the input hint is
        // refreshed. If the presenter is not built yet, the result is dropped.
        viewModel.chatRecordLiveData.observe(this, new Observer<BaseEntity<ChatRecordInfoBean>>() {
            @Override
            public void onChanged(BaseEntity<ChatRecordInfoBean> entity) {
                if (entity.isSuccess() && entity.getData() != null) {
                    if (presenter3 != null) {
                        presenter3.isCanSendMessage = entity.getData().getCanIm() != 0;
                        presenter3.lastReplayMessageCount = entity.getData().getSurplusCount();
                        presenter3.chatType = entity.getData().getChatType();
                        presenter3.orderServeExpireTime = entity.getData().getOrderServeExpireTime();
                        if (chatFragment != null) {
                            chatFragment.refreshInputViewHintText();
                        }
                    }
                } else {
                    ToastUtils.showShortToast(context, entity.getMessage());
                }
            }
        });
    }

    /**
     * Builds the chat target from imId with type 1 and an empty name. The avatar URL comes from
     * the profile when it is present. Returns null when imId is empty.
     */
    private ChatInfo buildChatInfo(TeacherInfoBean data) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId(imId);
        chatInfo.setChatName("");
        chatInfo.setFaceUrl(data != null ? data.getUserIcon() : null);
        if (TextUtils.isEmpty(chatInfo.getId())) {
            return null;
        }
        return chatInfo;
    }

    /**
     * Binds the views and restyles the toolbar. It also creates chatListener, which the
     * teacher-info observer later hands to the presenter.
     */
    @Override
    public void initView() {
        teacherInfoContainer = findViewById(R.id.cl_teacher_info_container);
        middleInfoContainer = findViewById(R.id.cl_middle_info);
        talkButton = findViewById(R.id.stv_talk);
        headImageView = findViewById(R.id.headImg);
        serverTimeView = findViewById(R.id.tv_server_time);
        serverPeopleView = findViewById(R.id.tv_server_people);
        serverPercentageView = findViewById(R.id.tv_server_percentage);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        toolbarLayout.setBackgroundColor(getColor(R.color.color_F45B63));
        getTitleView().setTextColor(getColor(R.color.white));
        getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        getBackButton().setImageResource(R.mipmap.icon_back);
        rightIconView = findViewById(R.id.iv_right);
        rightIconView.setVisibility(View.VISIBLE);
        rightIconView.setImageResource(R.drawable.iv_report_white);
        // Enlarges the small icon's tap area by 9 dp without changing its drawn size.
        TouchAreaUtils.expandTouchAreaDp(rightIconView, 9);
        rightIconView.setOnClickListener(this);
        headImageView.setOnClickListener(this);
        talkButton.setOnClickListener(this);
        chatListener = new ChatActionListener() {

            @Override
            public void onMessage(TUIMessageBean message) {

            }

            @Override
            public void onShowOrderDialog() {
                // Shows nothing until the context is alive, the teacher info has loaded and
                // showOrderTeacherDialog has created the dialog. The tag matches the one used to
                // find the dialog after a restore.
                if (ActivityUtils.isContextAlive(context) && teacherInfo != null) {
                    if (orderTeacherDialog != null) {
                        orderTeacherDialog.show(getSupportFragmentManager(), tag + OrderTeacherDialog.class.getSimpleName());
                    }
                }
            }
        };
    }

    /**
     * Updates the teacher's order flag, then reuses a dialog found by tag or creates one. Later
     * calls, with a dialog already set, only update the flag.
     */
    private void showOrderTeacherDialog() {
        if (orderAcceptUser != null && teacherInfo != null) {
            teacherInfo.setHasOrderTmp(orderAcceptUser.getHaveOrder());
        }
        // When savedState is set, a dialog restored under the same tag is picked up instead of
        // adding a second one.
        if (savedState != null) {
            orderTeacherDialog = (OrderTeacherDialog) getSupportFragmentManager().findFragmentByTag(tag + OrderTeacherDialog.class.getSimpleName());
        }
        if (orderTeacherDialog == null) {
            orderTeacherDialog = OrderTeacherDialog.newInstance(teacherInfo);
            orderTeacherDialog.setDialogCallback(new BaseDialogFragment.ConfirmListener() {
                @Override
                public void cancel() {
                    if (orderTeacherDialog != null) {
                        orderTeacherDialog.dismissAllowingStateLoss();
                    }

                }

                @Override
                public void confirm() {
                    // Closes the dialog, then haveOrder 0 opens order submission and 1 opens the
                    // linking page. Any other value only closes it.
                    if (orderTeacherDialog != null) {
                        orderTeacherDialog.dismissAllowingStateLoss();
                    }
                    if (orderAcceptUser != null) {
                        switch (orderAcceptUser.getHaveOrder()) {
                            case 0:
                                startExerciseOrderSubmit();
                                break;
                            case 1:
                                startLinkingPage();
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Navigates only when teacherId is known and the current user has type 1 with orderReceive 0.
     * Anyone else gets no response.
     */
    private void startExerciseOrderSubmit() {
        if (TextUtils.isEmpty(teacherId)) {
            return;
        }
        UserBean userBean = UserSession.getUser();
        if (1 == userBean.getUserType() && 0 == userBean.getOrderReceive()) {
            ARouter.getInstance().build("/wujia/exercisedordersubmit").withString("id", teacherId).navigation(context);
        }
    }

    // 记录底部按钮点击时要执行的操作
    private void applyTalkMode(int talkInfo) {
        // onClick reads this value: 1 means order submission, 2 to 6 the linking page, and 0 or
        // any other value does nothing. Without a view model the mode is dropped.
        if (viewModel != null)
            viewModel.unreadCount = talkInfo;
    }

    private void startLinkingPage() {
        if (TextUtils.isEmpty(teacherId)) {
            return;
        }
        // teacherId must hold an integer string here, because parseInt is applied to it.
        ARouter.getInstance().build("/wujia/listener/linking")
                .withInt("teacherId", Integer.parseInt(teacherId))
                .navigation(context);
    }

    @Override
    public void onApplyWindowInsets(@NonNull View view, @NonNull Insets insets) {
        // Left, right and bottom insets pad the whole window. The top inset is not padded and is
        // instead applied as an offset on the toolbar.
        getWindow().getDecorView().setPadding(insets.left, 0, insets.right, insets.bottom);
        int statusBarHeight = insets.top;
        StatusBarKt.applyTopOffset(statusBarHeight, toolbarLayout);
    }

    @Override
    public void onClick(View view) {
        // The right icon navigates with the teacher id. The avatar opens the teacher detail unless
        // the accept state is missing or of type 0. The talk button acts on the stored talk mode.
        int id = view.getId();
        if (id == R.id.iv_right) {
            ARouter.getInstance().build("/wujia/mine/informon").withString("teacherId", teacherId + "").navigation(context);
        } else if (id == R.id.headImg) {
            if (orderAcceptUser == null || orderAcceptUser.getAcceptUserType() == 0) {
                return;
            }
            RouteNavigator.openPairTeacherDetail(context, teacherId, true);
        } else if (id == R.id.stv_talk) {
            if (viewModel == null) {
                return;
            }
            // Mode 1 goes to order submission. Modes 2 to 6 all go to the linking page.
            switch (viewModel.unreadCount) {
                case 1:
                    startExerciseOrderSubmit();
                    break;
                case 2:
                case 3:
                case 4:
                    startLinkingPage();
                    break;
                case 5:
                case 6:
                    startLinkingPage();
                    break;
                default:
                    break;
            }
        }
    }

    private void showTeacherInfo(TeacherInfoBean data) {
        // The placeholder resource is passed with the icon URL, and the three statistics are
        // written as plain numbers.
        int defaultResId = R.mipmap.test_recommend_list;
        ImageLoader.loadRecommendCached(context, defaultResId, data.getUserIcon(), headImageView);
        getTitleView().setText(data.getUserNickname());
        serverPeopleView.setText(String.valueOf(data.getServiceCount()));
        serverPercentageView.setText(String.valueOf(data.getServiceEvaluate()));
        serverTimeView.setText(String.valueOf(data.getServiceTime()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Parsed before super.onCreate, so anything the base class runs during creation already
        // sees teacherId and imId.
        parseIntentParams();
        super.onCreate(savedInstanceState);
        KeyboardAdjuster.attachWithStatusBar(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the listener the presenter set up in initListener. The presenter is null if
        // teacher info never arrived.
        if (presenter3 != null) {
            presenter3.removeListener();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that parseIntentParams reads the new extras. initData then
        // restarts the chain, and a new chat fragment replaces the old one once teacher info
        // arrives.
        setIntent(intent);
        parseIntentParams();
        initData();
    }

    @Override
    public void onReceiveMessage(EventMessage eventMessage) {
        // Codes not listed here are ignored.
        switch (eventMessage.getCode()) {
            case 10039:
                // Cancels the session's order at most once per view model and only for userType 0.
                // The loaded flag records that it was done.
                if (userType == 0 && viewModel != null && !viewModel.loaded) {
                    viewModel.cancelOrder(viewModel.sessionId);
                    viewModel.loaded = true;
                }
                break;
            case 10038:
                // The payload must be a CustomEvaluateLinkMessageBean. Its order id feeds the
                // order-detail observer.
                CustomEvaluateLinkMessageBean tuiMessageBean = (CustomEvaluateLinkMessageBean) eventMessage.getData();
                if (tuiMessageBean != null && viewModel != null) {
                    viewModel.loadConsultOrderDetail(tuiMessageBean.getOrderId());
                }
                break;
            case 10040:
                // Goes to order submission when there is no view model or the chat is a first
                // order.
                if (viewModel == null || viewModel.sending) {
                    startExerciseOrderSubmit();
                }
                break;
            case 10041:
                String teacherId = (String) eventMessage.getData();
                // Acts only when the event's teacher id matches the session, ignoring case. It
                // clears the first-order state in both places and has the presenter clear and
                // reload messages.
                if (viewModel != null && viewModel.sessionId.equalsIgnoreCase(teacherId)) {
                    TUIChatCacheUtils.isFirstOrder = false;
                    if (viewModel != null) {
                        viewModel.sending = false;
                    }
                    presenter3.clearMessageAndReLoadF();
                }
                break;
            case 10111:
                if (eventMessage.getData() != null) {
                    TUIMessageBean tuiMessageBean1 = (TUIMessageBean) eventMessage.getData();
                    if (viewModel != null) {
                        // The order id is taken from the message payload.
                        viewModel.confirmTeacherAccept(tuiMessageBean1.getOrderId());
                    }
                }
                break;
            case 10102:
                ARouter.getInstance().build("/wujia/listener/evaluate").withString("orderId", (String) eventMessage.getData()).navigation(context);
                break;
            case 10091:
                if (eventMessage.getData() != null) {
                    // The payload string is parsed as an integer order id and sent with roleType
                    // 1.
                    ARouter.getInstance().build("/wujia/mine/listener/conclusion").withInt("orderId", Integer.parseInt((String) eventMessage.getData())).withInt("roleType", 1).navigation(context);
                }
                break;
            case 10123:
                // Opens the web page without a title, at a height of 450 dp converted to pixels,
                // using the payload's text as the URL.
                ARouter.getInstance().build("/wujia/jswebview").withBoolean("show_title", false)
                        .withInt("pageHeight", DensityUtils.dpToPx(this, 450.0F))
                        .withString("url", eventMessage.getData().toString())
                        .navigation(this);
                break;
            case 10077:
                if (viewModel != null && viewModel.toggleLiveData != null) {
                    // The payload must be a Boolean, and it is posted to the view model's toggle
                    // LiveData.
                    viewModel.toggleLiveData.postValue((Boolean) eventMessage.getData());
                }
                break;
        }
    }
}

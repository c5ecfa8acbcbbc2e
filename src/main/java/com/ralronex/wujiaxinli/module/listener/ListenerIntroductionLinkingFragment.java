/*
 * Hosts the linking page that lets the user place an in-app call to the party named by the
 * TimeLineBean argument, and shows that party's status and remaining service time. Teacher info is
 * fetched through TeacherServiceClient on pull-to-refresh, on resume and after event 10023. Each
 * result goes through updateCallUi, which sets the call button, the remaining-time views and the
 * line layout from that info and from the activity-scoped ConsultChatViewModel. A tap on the call
 * button checks the order, the IM login and the other party's status. It then starts one of three
 * caller services through tryStartCall, and a float-window permission prompt may come first.
 */
package com.ralronex.wujiaxinli.module.listener;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarFragment;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.view.ESNoHScrollView;
import com.ralronex.wujiaxinli.module.dialog.CommonDialog;
import com.ralronex.wujiaxinli.module.listener.dialog.SpecialTelephoneLineTipsFragment;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.ralronex.wujiaxinli.module.order.bean.OrderByAcceptUserBean;
import com.ralronex.wujiaxinli.module.trtc.service.ConfiderCallerService;
import com.ralronex.wujiaxinli.module.trtc.service.ListenerCallerService;
import com.ralronex.wujiaxinli.module.trtc.service.SupervisonCallerService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.bugly.crashreport.CrashReport;

import app.util.FormatUtils;
import app.util.ToastUtils;
import app.util.RouteNavigator;
import app.util.UserSession;
import app.util.ClickGuard;
import app.util.SearchHistoryPrefs;
import app.util.DialogFactory;
import app.util.PrefKeys;
import app.util.date.DateUtils;
import app.util.date.DateFormat2;

import ip.AppSettingsOpener;

import org.json.JSONObject;

import app.schedule.ConsultChatViewModel;

import timeline.TimeLineBean;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.rx.observer.CommonSubscriber;

import app.pickmedia.AppConfig;
import app.pickmedia.PhoneStateMonitor;

import ui.loading.LoadingDialogManager;

import valrelin.TrtcCallHelper;

import easecall.CallHelper;

import mp.AnalyticsTracker;

import event.EventMessage;

import app.rx.scheduler.IoScheduler;

import app.rx.scheduler.MainScheduler;

import functions.Consumer2;
import io.reactivex.functions.Action;

import app.api2.TeacherServiceClient;

import app.error.ApiException;

import app.util3.NotificationHelper;

import session.ImSessionManager;

/**
 * Receives clicks for the call button and the line layout. onClick also has a branch for
 * R.id.headImg.
 */
public class ListenerIntroductionLinkingFragment extends BaseToolbarFragment implements View.OnClickListener {


    /**
     * Loaded on first use by ensureCallService and then reused by the float-window permission
     * check.
     */
    public SearchHistoryPrefs prefs;

    public ImageView talkStatusView;

    /**
     * Set by clickTalkIfReady when no teacher info has loaded yet. updateCallUi clears it by
     * calling clickTalkIfReady again once info arrives.
     */
    public boolean pendingCall;

    public TextView callSurplusTimeView;
    public TextView talkStatusText;
    public TextView callTimeView;
    public ProgressBar progressBar;
    public ConstraintLayout qbLineLayout;
    /**
     * Kept so that initView can apply an inset that was set before the refresh layout existed.
     */
    public int topInset;
    public SmartRefreshLayout refreshLayout;

    /**
     * Obtained from the activity's ViewModelProvider, so its order data and LiveData are scoped to
     * the host activity rather than to this fragment.
     */
    public ConsultChatViewModel viewModel;

    /**
     * Read from the "data" argument. Every load and call path returns early or shows a toast while
     * this is null.
     */
    public TimeLineBean linkParams;
    /**
     * Last teacher info that loaded successfully. Clicks on the call button and on headImg do
     * nothing until it is set.
     */
    public TeacherInfoBean teacherInfo;

    /**
     * Created in onContentReady and disposed in onDestroy. loadTeacherInfo adds each request's
     * disposable here.
     */
    public CompositeDisposable disposables;

    /**
     * Lets the first onResume load at once, while later resumes wait two seconds before reloading.
     */
    public boolean firstResume = true;



    /**
     * Stores the bean under the "data" key, which createContentView reads back.
     */
    public static ListenerIntroductionLinkingFragment newInstance(TimeLineBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        ListenerIntroductionLinkingFragment fragment = new ListenerIntroductionLinkingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, linkParams stays null.
        if (getArguments() != null) {
            linkParams = (TimeLineBean) getArguments().getSerializable("data");
        }
        return inflater.inflate(R.layout.fragment_listener_introduction_linking, container, false);
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        talkStatusView = contentView.findViewById(R.id.iv_talk_status);
        talkStatusView.setOnClickListener(this);
        callSurplusTimeView = contentView.findViewById(R.id.tv_talk_call_surplus_time);
        progressBar = contentView.findViewById(R.id.progress_bar);
        talkStatusText = contentView.findViewById(R.id.tv_talk_status);
        callTimeView = contentView.findViewById(R.id.tv_talk_call_time);
        qbLineLayout = contentView.findViewById(R.id.cl_qb_line_only);
        qbLineLayout.setOnClickListener(this);
        refreshLayout = contentView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads teacher info with no extra callback.
                loadTeacherInfo(null);
            }
        });
        ESNoHScrollView scrollView = contentView.findViewById(R.id.scroll_view);
        // Applies any inset that was stored before the view was inflated, because applyTopInset
        // only pads a non-null refresh layout.
        applyTopInset(topInset);
    }

    @Override
    public void onContentReady() {
        // All requests need the disposables created here, so this must run before the first
        // loadTeacherInfo subscription.
        viewModel = ViewModelProviders.of(getActivity()).get(ConsultChatViewModel.class);
        disposables = new CompositeDisposable();
        // Observed with the view lifecycle owner so that updates stop when the view is destroyed.
        viewModel.orderAcceptLiveData.observe(getViewLifecycleOwner(),
                baseEntity -> onDataLoaded(baseEntity));
    }

    /**
     * A successful order result re-renders the last teacher info and does not fetch it again. A
     * failed result, or one arriving before any teacher info, changes nothing.
     */
    public final void onDataLoaded(BaseEntity baseEntity) {
        if (baseEntity.isSuccess()) {
            if (teacherInfo != null) {
                updateCallUi(teacherInfo);
            }
        }
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // After event 10023 the accept-user order is polled at 1.5 s and teacher info is reloaded
        // at 3 s, so the UI rebuild runs after the order data has had time to refresh.
        if (message.getCode() == 10023) {
            talkStatusView.postDelayed(this::pollLinkStatus, 1500);
            talkStatusView.postDelayed(this::reloadTeacherInfo, 3000);
        }
    }

    public final void pollLinkStatus() {
        // Posted runnables can fire after the fragment has been removed, so they skip the request
        // in that case.
        if (isDetached() || isRemoving()) {
            return;
        }
        viewModel.loadOrderAcceptUser(String.valueOf(linkParams.getId()));
    }

    public final void reloadTeacherInfo() {
        if (isDetached() || isRemoving()) {
            return;
        }
        loadTeacherInfo(null);
    }

    /**
     * Runs the checks in order: blacklist, IM login, TRTC busy, system call state, link params,
     * existing order. The first failure shows a toast or opens order submission and returns false,
     * which makes startCall dismiss the loading dialog.
     */
    public final boolean tryStartCall() {
        if (viewModel != null && viewModel.isInBlacklist()) {
            ToastUtils.showShortToast(getContext(), "对方已被拉黑，无法发送消息或拨打电话");
            return false;
        }
        if (!CallHelper.getInstance().isLoggedIn()) {
            ToastUtils.showShortToast(getContext(), "请稍后重试");
            UserBean user = UserSession.getUserBean(getContext());
            // Refreshes the IM session for the current user and reports the failed login with the
            // current IM user before giving up.
            ImSessionManager.INSTANCE.refresh(user.getUserId(), null);
            CrashReport.postException(8, "IM登录异常", "环信登录异常",
                    CallHelper.getInstance().getCurrentUser(), null);
            return false;
        }
        if (TrtcCallHelper.isCallBusy()) {
            ToastUtils.showShortToast(AppConfig.getAppContext(),
                    getResources().getString(com.tencent.liteav.trtccalling.R.string.trtccalling_is_calling));
            return false;
        }
        // A call-state value of 2 from PhoneStateMonitor blocks the call.
        if (2 == PhoneStateMonitor.getInstance().getCallState2()) {
            ToastUtils.showShortToast(AppConfig.getAppContext(),
                    getResources().getString(R.string.sys_call_running_please_wait_to_retry));
            return false;
        }
        if (linkParams == null) {
            ToastUtils.showShortToast(AppConfig.getAppContext(), "获取信息失败，请关闭页面重新打开！");
            return false;
        }
        if (!viewModel.hasOrder()) {
            openOrderSubmit();
            return false;
        }
        // The service class follows the user type: 0 starts ConfiderCallerService, 1 starts
        // ListenerCallerService and 2 starts SupervisonCallerService.
        UserBean userBean = UserSession.getUserBean(context);
        if (getContext() == null) {
            return false;
        }
        Intent intent = null;
        switch (userBean.getUserType()) {
            case 0:
                intent = new Intent(getContext(), ConfiderCallerService.class);
                break;
            case 1:
                intent = new Intent(getContext(), ListenerCallerService.class);
                break;
            case 2:
                intent = new Intent(getContext(), SupervisonCallerService.class);
                break;
            default:
                break;
        }
        // The order id is passed as a string under "orderIdStr".
        intent.putExtra("orderIdStr", "" + viewModel.getOrderId());

        NotificationHelper.startServiceCompat(intent);
        return true;
    }

    /**
     * Returns true only when it showed the dialog, and startCall then stops without placing the
     * call.
     */
    private boolean showFloatWindowPermissionDialog() {
        ensureCallService();

        // The stored counter limits the prompt. On the first check with no overlay permission, 0
        // is read and 1 is stored. Later checks read 1, fail the `< 1` test and let the call
        // proceed.
        int homeFloatWindowPermission = prefs.getInt(PrefKeys.homeFloatWindowPermission, 0);
        if (homeFloatWindowPermission < 1 && !AppSettingsOpener.canDrawOverlays(getActivity())) {
            prefs.putInt2(PrefKeys.homeFloatWindowPermission, homeFloatWindowPermission + 1);
            // Cancel only closes the dialog. Confirm also opens the overlay settings screen.
            BaseDialogFragment dialog = DialogFactory.createPermissionDialog("open_float_window", context);
            dialog.setDialogCallback(new BaseDialogFragment.ConfirmListener() {
                @Override
                public void cancel() {
                    dialog.dismissAllowingStateLoss();
                }

                @Override
                public void confirm() {
                    dialog.dismissAllowingStateLoss();
                    AppSettingsOpener.open(ListenerIntroductionLinkingFragment.this.getActivity());
                }
            });
            dialog.show(getChildFragmentManager(), CommonDialog.class.getSimpleName());
            return true;
        }
        return false;
    }

    /**
     * Opens the preferences once and keeps them in prefs.
     */
    private void ensureCallService() {
        if (null == prefs) {
            prefs = SearchHistoryPrefs.getInstance(context).openPrefs(SearchHistoryPrefs.prefName);
        }
    }

    /**
     * Derives the call button state, the visibility of the remaining-time views and the visibility
     * of the line layout. It then publishes the teacher status and resumes any pending call.
     */
    private void updateCallUi(TeacherInfoBean teacherInfo) {
        if (linkParams == null) {
            ToastUtils.showShortToast(AppConfig.getAppContext(), "获取信息失败，请关闭页面重新打开！");
            return;
        }
        OrderByAcceptUserBean orderInfo = viewModel.orderInfo;
        // Used only below, to hide the line layout whatever the button state.
        boolean haveOrder = orderInfo != null && orderInfo.getOrderReceive() == 0 && orderInfo.getAcceptUserType() != 0;
        String teacherTitle = "";
        // User type 0 gives an empty title, which selects the first branch below. Types 1 and 2
        // get titles, and any other type gets a fixed fallback title.
        if (teacherInfo.getUserType() == 1) {
            teacherTitle = "心理服务提供者";
        } else if (teacherInfo.getUserType() == 2) {
            teacherTitle = "督导";
        } else if (teacherInfo.getUserType() == 0) {
            teacherTitle = "";
        } else {
            teacherTitle = "未知";
        }
        boolean callBtnClickable = false;
        boolean showPhone = false;
        // The first branch is for an untitled party, or for an unreadCount of 5 or 6. Here the
        // remaining-time views always stay hidden.
        if ("".equalsIgnoreCase(teacherTitle) || viewModel.unreadCount == 5 || viewModel.unreadCount == 6) {
            // A call-back needs both an order and showCallBack equal to 1. Otherwise the button is
            // disabled with a waiting message.
            if (viewModel.hasOrder() && 1 == teacherInfo.getShowCallBack()) {
                if (teacherInfo.getUserType() == 0) {
                    callBtnClickable = true;
                    showPhone = false;
                    setCallButtonState(true, false, "点击回拨，快速联系用户");
                } else {
                    switch (teacherInfo.getTeacherStatus()) {
                        case 0:
                            // 回拨状态
                            callBtnClickable = true;
                            showPhone = false;
                            setCallButtonState(true, false, "点击回拨，快速联系用户");
                            break;
                        case 1:
                            callBtnClickable = true;
                            showPhone = false;
                            setCallButtonState(false, true, "用户正在通话中！");
                            break;
                        default:
                            callBtnClickable = true;
                            showPhone = false;
                            // 离线状态
                            setCallButtonState(false, false, "用户离线！");
                            break;
                    }
                }
            } else {
                callBtnClickable = false;
                showPhone = false;
                setCallButtonState(false, false, "请等待用户发起倾诉服务");
            }
        } else {
            // Titled party: without an order the icon looks free but callBtnClickable stays false.
            // With an order the status chooses free, busy or offline, and the remaining-time views
            // are shown.
            if (!viewModel.hasOrder()) {
                callBtnClickable = false;
                showPhone = false;
                setCallButtonState(true, false, "倾诉不会记录您的任何倾诉内容，请放心使用。");
            } else {
                switch (teacherInfo.getTeacherStatus()) {
                    case 0:
                        callBtnClickable = true;
                        showPhone = true;
                        setCallButtonState(true, false, teacherTitle + "在线中 点击电话即可拨打！");
                        break;
                    case 1:
                        callBtnClickable = true;
                        showPhone = true;
                        setCallButtonState(false, true, teacherTitle + "正在通话中！");
                        break;
                    default:
                        callBtnClickable = true;
                        showPhone = true;
                        setCallButtonState(false, false, teacherTitle + "离线！");
                        break;
                }
            }
        }
        // showPhone is true only in the titled branch with an order.
        if (!showPhone) {
            progressBar.setVisibility(View.INVISIBLE);
            callSurplusTimeView.setVisibility(View.INVISIBLE);
            callTimeView.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            callSurplusTimeView.setVisibility(View.VISIBLE);
            callTimeView.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder("通话服务剩余" + FormatUtils.formatDurationChinese(teacherInfo.getOrderServeRemainDuration()));
            if (getContext() != null) {
                // Index 6 is the length of the fixed prefix before the duration, so only the
                // formatted duration is coloured.
                builder.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.color_e29baa)), 6, builder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            callSurplusTimeView.setText(builder);
            // Re-formats the server end date from the full date-time pattern into the shorter
            // pattern.
            callTimeView.setText(DateUtils.convertDate(String.valueOf(teacherInfo.getServerEndDate()), DateFormat2.YYYY_MM_DD_HH_MM_SS, DateFormat2.MM_DD_HH_MM_EN) + "前可续拨");
            progressBar.setMax(teacherInfo.getServerTotalTime());
            // The bar shows the time left. For example, a total of 3600 and a use of 600 give
            // progress 3000 out of a max of 3600.
            progressBar.setProgress(teacherInfo.getServerTotalTime() - teacherInfo.getServerUseTime());
        }
        // The line layout appears only when the button counts as clickable and the order info does
        // not match the haveOrder condition.
        if ((!callBtnClickable || haveOrder)) {
            qbLineLayout.setVisibility(View.GONE);
        } else {
            qbLineLayout.setVisibility(View.VISIBLE);
        }

        if (null != viewModel) {
            MutableLiveData countLiveData = viewModel.countLiveData;
            if (countLiveData != null) {
                // postValue hands the teacher status to observers on the main thread.
                countLiveData.postValue(teacherInfo.getTeacherStatus());
            }
        }
        // Sets the same page status that the error path of loadTeacherInfo uses, so both outcomes
        // leave the page in one state.
        setPageStatus(4);
        // Finishes a call request that clickTalkIfReady deferred while info was missing.
        if (pendingCall) {
            clickTalkIfReady();
        }
    }

    /**
     * The button is enabled only when enable is true and busy is false. busy takes priority for
     * the icon, so (true, true) shows the busy icon on a disabled button.
     */
    public final void setCallButtonState(boolean enable, boolean busy, String statusText) {
        talkStatusView.setEnabled(enable && !busy);
        talkStatusText.setText(statusText);
        if (enable && !busy) {
            talkStatusView.setImageResource(R.drawable.icon_talk_free);
        } else if (busy) {
            talkStatusView.setImageResource(R.drawable.ic_talk_busy);
        } else {
            talkStatusView.setImageResource(R.drawable.ic_talk_offline);
        }
    }

    /**
     * The loading dialog shown by onClick is dismissed here on every path that does not start a
     * call service.
     */
    public final void startCall() {
        if (showFloatWindowPermissionDialog()) {
            LoadingDialogManager.dismissDialog();
            return;
        }
        boolean started = tryStartCall();
        if (!started) {
            LoadingDialogManager.dismissDialog();
        }
    }

    /**
     * Reports the tap with extras built from the order's accept user, passing orderReceive == 1 as
     * a flag. Without order info, empty extras are sent.
     */
    public final void trackCallClick() {
        OrderByAcceptUserBean orderInfo = viewModel.orderInfo;
        requireContext();
        JSONObject extras = orderInfo == null ? new JSONObject()
                : UserSession.buildChatExtras(requireContext(),
                orderInfo.getAcceptUserId(),
                orderInfo.getAcceptUserType(),
                orderInfo.getOrderReceive() == 1);
        AnalyticsTracker.trackJsonEvent("psy_app_call_btn_click", extras);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click that comes within 2000 ms of the previous one is only tracked and then ignored.
        if (ClickGuard.getInstance().isWithinInterval(2000L)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Every path ends in exactly one trackViewOnClick call.
        int id = v.getId();
        if (id == R.id.iv_talk_status) {
            if (teacherInfo == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            trackCallClick();
            // 点击拨打电话响应
            if (TrtcCallHelper.isImLoggedIn()) {
                // With no order, the user is sent to order submission instead of calling.
                if (!viewModel.hasOrder() && null != linkParams) {
                    openOrderSubmit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                LoadingDialogManager.showLoading(requireContext());
                // User type 0 calls at once. Other types reload teacher info first so that the
                // decision uses a fresh status.
                if(teacherInfo.getUserType()==0){
                    startCall();
                }else{
                    loadTeacherInfo(new CommonSubscriber() {
                        @Override
                        public void onErrorResult(ApiException e) {
                            // A failed status reload still tries the call.
                            startCall();
                        }

                        @Override
                        public void onSuccess(Object t) {
                            // Only status 0 calls. Statuses 1 and 3 dismiss the loading dialog
                            // with a toast, and other statuses dismiss it with no message.
                            if (teacherInfo.getTeacherStatus() == 0) {
                                startCall();
                            } else {
                                LoadingDialogManager.dismissDialog();
                                switch (teacherInfo.getTeacherStatus()) {
                                    case 1:
                                        ToastUtils.showShortToast(getContext(), "对方通话中，请稍后再拨！");
                                        break;
                                    case 3:
                                        ToastUtils.showShortToast(getContext(), "对方已离线，请稍后再拨！");
                                        break;
                                }
                            }
                        }
                    });
                }
            } else {
                // Starts an IM login and shows a retry message. The user must tap again after the
                // login finishes.
                TrtcCallHelper.loginIm(context);
                com.blankj.utilcode.util.h_2.n("网络不稳定，请稍后重试");
            }
        }else if(R.id.headImg==id){
            if (teacherInfo == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Only user types 1 and 2 open the detail page, both by teacher id. Other types do
            // nothing.
            if (teacherInfo.getUserType() == 1) {
                RouteNavigator.openTeacherDetailById(context, "" + teacherInfo.getId());
            } else if (teacherInfo.getUserType() == 2) {
                RouteNavigator.openTeacherDetailById(context, "" + teacherInfo.getId());
            }
        } else if (R.id.cl_qb_line_only == id) {
            // The line tips require order info with haveOrder equal to 1. The dialog receives a
            // bean of type 1 that carries that order id.
            if (viewModel == null || viewModel.orderInfo == null
                    || viewModel.orderInfo.getHaveOrder() != 1) {
                ToastUtils.showShortToast(AppConfig.getAppContext(), "请先下单后再进行拨打");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            TimeLineBean bean = new TimeLineBean();
            bean.setType(1);
            bean.setOrderId(viewModel.orderInfo.getOrderId());
            SpecialTelephoneLineTipsFragment fragment = SpecialTelephoneLineTipsFragment.newInstance(bean);
            fragment.show(getChildFragmentManager(), tag);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // Disposing cancels requests still in flight, so their callbacks cannot touch views
            // after destruction.
            disposables.dispose();
        }
    }

    private void openOrderSubmit() {
        if (linkParams == null) {
            ToastUtils.showShortToast(AppConfig.getAppContext(), "获取信息失败，请关闭页面重新打开！");
            return;
        }
        // Opens order submission for the linked id, passed as a string.
        ARouter.getInstance().build("/wujia/ordersubmit")
                .withString("id", linkParams.getId() + "")
                .navigation(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume loads at once. Later resumes reload after 2 s.
        if (firstResume) {
            firstResume = false;
            loadTeacherInfo(null);
            return;
        }
        talkStatusView.postDelayed(this::reloadOnResume, 2000L);
    }

    public final void reloadOnResume() {
        loadTeacherInfo(null);
    }

    /**
     * Fetches teacher info for the linked id on the IO scheduler and delivers it on the main
     * thread. Success stores and renders the data. Both outcomes finish the refresh animation and
     * then forward to the optional callback, which may be null.
     */
    public final void loadTeacherInfo(CommonSubscriber callback) {
        if (linkParams == null) {
            return;
        }
        new TeacherServiceClient().getTeacherInfo(String.valueOf(linkParams.getId()))
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(new Consumer2<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Registering the subscription lets onDestroy cancel it.
                        disposables.add(disposable);
                    }
                })
                .observeOn(MainScheduler.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new CommonSubscriber<BaseEntity<TeacherInfoBean>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        // Shows the server's message, stops the refresh and sets the page status
                        // without changing the stored teacher info.
                        ToastUtils.showShortToast(context, e.getServerMessage());
                        setPageStatus(4);
                        refreshLayout.finishRefresh();
                        if (callback != null) {
                            callback.onErrorResult(e);
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<TeacherInfoBean> body) {
                        // The UI is rendered before the callback runs, so the callback reads the
                        // updated teacherInfo.
                        teacherInfo = body.getData();
                        updateCallUi(teacherInfo);
                        refreshLayout.finishRefresh();
                        if (callback != null) {
                            callback.onSuccess(body);
                        }
                    }
                });
    }

    /**
     * Stores the inset and pads the top of the refresh layout by it, once the layout exists.
     */
    public void applyTopInset(int topInset) {
        this.topInset = topInset;
        if (refreshLayout != null) {
            refreshLayout.setPadding(refreshLayout.getPaddingLeft(), topInset,
                    refreshLayout.getPaddingRight(), refreshLayout.getPaddingBottom());
            // The header inset is in dp, less 20. For example, 96 px at density 3 gives 32 dp,
            // which becomes 12.
            refreshLayout.setHeaderInsetStart(topInset / getContext().getResources().getDisplayMetrics().density - 20f);
        }
    }

    /**
     * Defers the tap until teacher info exists. A disabled button shows its status text as a toast
     * instead.
     */
    public void clickTalkIfReady() {
        if (teacherInfo == null) {
            pendingCall = true;
            return;
        }
        pendingCall = false;
        if (!talkStatusView.isEnabled()) {
            ToastUtils.showShortToast(requireContext(), talkStatusText.getText().toString());
            return;
        }
        // performClick goes through onClick, including its 2000 ms click guard.
        talkStatusView.performClick();
    }
}

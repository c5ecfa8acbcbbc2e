/*
 * Shows the profile of the person whose integer id arrives as the "teacherId" intent extra, and
 * lets the signed-in user call them or go to payment or ordering. The id is read in initData and
 * onNewIntent. loadTeacherInfo stores the server result in teacherInfo, which bindTeacherInfo
 * renders and the click handlers read; it runs on every onResume, on pull-to-refresh, after an
 * order change and after a delayed event reload. Each successful load also queries the IM
 * blacklist into isBlocked, which startCall checks first. A tap on the call icon passes a chain of
 * early-return gates before a caller service is started. Scroll position fades the toolbar in.
 */
package com.ralronex.wujiaxinli.module.listener;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.commonlib.view.ESNoHScrollView;
import com.ralronex.wujiaxinli.module.dialog.CommonDialog;
import com.ralronex.wujiaxinli.module.dialog.PayDialog;
import com.ralronex.common.gallery.GalleryActivity;
import com.ralronex.wujiaxinli.module.listener.adapter.QuestionListAdapter;
import com.ralronex.wujiaxinli.module.listener.bean.QuestionInfo;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.ralronex.wujiaxinli.module.trtc.service.ConfiderCallerService;
import com.ralronex.wujiaxinli.module.trtc.service.ListenerCallerService;
import com.ralronex.wujiaxinli.module.trtc.service.SupervisonCallerService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.util.ClickGuard;
import app.util.DensityUtils;
import app.util.DialogFactory;
import app.util.ImageLoader;
import app.util.PrefKeys;
import app.util.RouteNavigator;
import app.util.SearchHistoryPrefs;
import app.util.ToastUtils;
import app.util.UserSession;
import app.util.date.DateFormat2;
import app.util.date.DateUtils;
import app.util3.NotificationHelper;
import app.util3.StatusBarKt;
import app.api2.TeacherServiceClient;
import app.error.ApiException;
import app.pickmedia.PhoneStateMonitor;
import app.rx.observer.CommonSubscriber;
import easecall.CallHelper;
import valrelin.TrtcCallHelper;
import ui.loading.LoadingDialogManager;
import session.ImSessionManager;
import util.NotificationUtils;
import app.util4.SystemUtilsKtKt;
import app.route.LoginRoute;
import event.EventMessage;

import java.util.Calendar;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * Listens for clicks on the call icon, avatar and back button, and for scroll changes that drive
 * the toolbar fade.
 */
@Route(path = "/wujia/listener/linking")
@PageNeedLogin
public class ListenerIntroductionLinkingActivity extends BaseToolbarActivity
        implements View.OnClickListener,
        ESNoHScrollView.OnScrollChangedListener {

    public ImageView backImage, toolbarHeadImage, headImage, talkStatusImage;
    public TextView talkStatusText, registerTimeText, surplusTimeText, talkMinutesText, sexInfoText, nickNameText, toolbarNicknameText, callTimeText;
    public TextView servicePeopleText, servicePercentageText, serviceTimeText;
    public SmartRefreshLayout refreshLayout;
    public Toolbar toolbar5;
    /**
     * Collects the subscription of each profile request through doOnSubscribe and is disposed in
     * onDestroy, so a response arriving afterwards no longer reaches the views.
     */
    public CompositeDisposable disposables;
    /**
     * Null until the first successful load; the call and avatar click paths return early while it
     * is null.
     */
    public TeacherInfoBean teacherInfo;
    public ProgressBar progressBar;
    /**
     * Opened lazily by initPrefs and holds the counter that limits the permission prompt.
     */
    public SearchHistoryPrefs prefs;
    public View serviceDescriptionView;
    public View questionLogView;
    public RecyclerView questionRecyclerView;
    public QuestionListAdapter questionAdapter;
    /**
     * Defaults to 0 when the extra is missing; it is sent as a string both to the profile request
     * and to the order submission route.
     */
    public int teacherId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_listener_introduction_linking;
    }

    /**
     * Needs initView to have bound serviceDescriptionView and questionLogView first, otherwise
     * these visibility calls have nothing to act on.
     */
    @Override
    public void initData() {
        disposables = new CompositeDisposable();
        parseTeacherId(getIntent());
        // For a signed-in user of type 2 the question log replaces the service description;
        // bindTeacherInfo repeats this swap because it first sets the description's visibility
        // from the profile's own type.
        if (UserSession.getUserBean(this).getUserType() == 2) {
            serviceDescriptionView.setVisibility(View.GONE);
            questionLogView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        (talkStatusImage = (findViewById(R.id.iv_talk_status))).setOnClickListener(this);
        (backImage = findViewById(R.id.iv_toolbar_back)).setOnClickListener(this);
        registerTimeText = findViewById(R.id.tv_listener_register_time);
        backImage = findViewById(R.id.iv_toolbar_back);
        surplusTimeText = findViewById(R.id.tv_talk_call_surplus_time);
        progressBar = findViewById(R.id.progress_bar);
        toolbar5 = findViewById(R.id.toolbar);
        headImage = findViewById(R.id.headImg);
        headImage.setOnClickListener(this);
        toolbarHeadImage = findViewById(R.id.toolbarHeadImg);
        nickNameText = findViewById(R.id.nickNameTv);
        toolbarNicknameText = findViewById(R.id.toolBarNicknameTv);
        backImage.setOnClickListener(this);
        sexInfoText = findViewById(R.id.tv_listener_sex);
        talkMinutesText = findViewById(R.id.tent_talk_time_n);
        serviceTimeText = findViewById(R.id.tv_server_time);
        servicePeopleText = findViewById(R.id.tv_server_people);
        servicePercentageText = findViewById(R.id.tv_server_percentage);
        talkStatusText = findViewById(R.id.tv_talk_status);
        callTimeText = findViewById(R.id.tv_talk_call_time);
        serviceDescriptionView = findViewById(R.id.service_description);
        questionLogView = findViewById(R.id.listener_question_log);
        questionRecyclerView = findViewById(R.id.question_recycler_view);
        questionRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts empty; bindTeacherInfo fills it with setNewData only when the signed-in user is
        // type 2.
        questionAdapter = new QuestionListAdapter(null);
        questionRecyclerView.setAdapter(questionAdapter);
        // Turning off nested scrolling makes the list move with the enclosing scroll view, whose
        // offsets drive onScrollChanged.
        questionRecyclerView.setNestedScrollingEnabled(false);
        // A child click opens an image of that question in the gallery; a question with a null or
        // empty image list is ignored.
        questionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (questionAdapter == null) {
                    return;
                }
                QuestionInfo questionInfo = questionAdapter.getItem(position);
                if (questionInfo == null || questionInfo.getImgList() == null || questionInfo.getImgList().size() <= 0) {
                    return;
                }
                // Only the first image is opened, even when the question has several.
                GalleryActivity.launchSingle(ListenerIntroductionLinkingActivity.this, questionInfo.getImgList().get(0), 0);
            }
        });
        // The toolbar starts fully transparent; onScrollChanged raises its alpha as the page
        // scrolls.
        toolbar5.setAlpha(0f);
        // Pushes the toolbar and back button below the status bar; onApplyWindowInsets applies the
        // same offset again with the actual top inset.
        int statusBarHeight = StatusBarKt.statusBarHeight(this);
        StatusBarKt.applyTopOffset(statusBarHeight, toolbar5);
        StatusBarKt.applyTopOffset(statusBarHeight, backImage);

        // A pull reloads the profile; the success and error paths of loadTeacherInfo both call
        // finishRefresh, which ends the spinner.
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadTeacherInfo();
            }
        });
        ESNoHScrollView scrollView = findViewById(R.id.scroll_view);
        scrollView.setOnScollChangedListener(this);
    }

    /**
     * Left, right and bottom insets become padding on the root view, while the top inset is
     * applied as an offset on the toolbar and back button instead of as padding.
     */
    @Override
    public void onApplyWindowInsets(@NonNull View view, @NonNull androidx.core.graphics.Insets insets) {
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
        StatusBarKt.applyTopOffset(insets.top, toolbar5);
        StatusBarKt.applyTopOffset(insets.top, backImage);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any branch runs.
        if (ClickGuard.getInstance().isDoubleClick()) {
            return;
        }
        int id = view.getId();

        // The gates run in order: login token, loaded profile, IM login, permission prompt, then
        // startCall. Each failing gate returns without calling.
        if (id == R.id.iv_talk_status) {
            //判断是否登录
            if (!UserSession.hasToken()) {
                ARouter.getInstance().build(LoginRoute.PATH)
                        .withTransition(R.anim.in_from_right, R.anim.out_from_left)
                        .withBoolean("isStartMainActivity", false)
                        .navigation(context);
                return;
            }
            if (teacherInfo == null) {
                return;
            }
            // When IM is not logged in, a login is started and the tap is abandoned rather than
            // waited on, so the user must tap again.
            if (!TrtcCallHelper.isImLoggedIn()) {
                TrtcCallHelper.loginIm(context);
                com.blankj.utilcode.util.h_2.n("网络不稳定，请稍后重试");
                return;
            }
            // Returns true only when the prompt dialog was just shown, so that tap ends there and
            // the next tap proceeds.
            if (showFloatWindowPrompt()) {
                return;
            }
            startCall();
        } else if (R.id.headImg == id) {
            if (teacherInfo == null) {
                return;
            }
            // Opens the detail page with the profile id converted to a string.
            RouteNavigator.openPairTeacherDetail(context, teacherInfo.getId() + "", true);
        } else if (id == R.id.iv_toolbar_back) {
            finish();
        }
    }

    /**
     * Reached from startCall when serverStatus is not 1. A missing profile or a profile type other
     * than 2 opens order submission with teacherId and closes this screen. Type 2 shows the pay
     * dialog instead, with onOrderStatusChanged as its callback, and the screen stays open.
     */
    private void payOrSubmitOrder() {
        if (teacherInfo == null || teacherInfo.getUserType() != 2) {
            ARouter.getInstance().build("/wujia/exercisedordersubmit")
                    .withString("id", teacherId + "")
                    .navigation(context);
            finish();
        } else {
            PayDialog.showPayDialog(context, activity, this::onOrderStatusChanged, teacherInfo);
        }
    }

    /**
     * Shows the dialog only while the stored counter is below 1 and notifications are disabled.
     * The counter is written before the dialog appears: on a first tap with notifications off, the
     * counter goes from 0 to 1 and true is returned; on the next tap the count is 1, so false is
     * returned and the call goes ahead. Confirm opens the app settings screen, and both buttons
     * dismiss with state loss allowed.
     */
    public final boolean showFloatWindowPrompt() {
        initPrefs();
        int count = prefs.getInt(PrefKeys.homeFloatWindowPermission, 0);
        if (count < 1 && !NotificationUtils.isNotificationEnabled(this)) {
            prefs.putInt2(PrefKeys.homeFloatWindowPermission, ++count);
            BaseDialogFragment dialog = DialogFactory.createPermissionDialog("open_float_window", this);
            dialog.setDialogCallback(new BaseDialogFragment.ConfirmListener() {
                @Override
                public void cancel() {
                    dialog.dismissAllowingStateLoss();
                }

                @Override
                public void confirm() {
                    dialog.dismissAllowingStateLoss();
                    SystemUtilsKtKt.openAppSettings(ListenerIntroductionLinkingActivity.this);
                }
            });
            dialog.show(getSupportFragmentManager(), CommonDialog.class.getSimpleName());
            return true;
        }
        return false;
    }

    /**
     * Opens the preference file once and reuses the cached instance afterwards.
     */
    public final void initPrefs() {
        if (prefs == null) {
            prefs = SearchHistoryPrefs.getInstance(context).openPrefs(SearchHistoryPrefs.prefName);
        }
    }

    /**
     * Expects teacherInfo to be non-null, which onClick checks before calling. Blacklist, call SDK
     * login, busy call, phone state and service status are checked in that order before anything
     * starts.
     */
    public final void startCall() {

        // Reflects the last completed blacklist query and stays false until one returns.
        if (isBlocked) {
            ToastUtils.showShortToast(this, "对方已被拉黑，无法发送消息或拨打电话");
            return;
        }

        // When the call SDK is not logged in, the IM session is refreshed for the current user id
        // and an exception is posted to Bugly with the SDK's current user, then the tap ends.
        if (!CallHelper.getInstance().isLoggedIn()) {
            ToastUtils.showShortToast(this, "请稍后重试");
            UserBean userBean = UserSession.getUserBean(this);
            ImSessionManager.INSTANCE.refresh(userBean.getUserId(), null);
            CrashReport.postException(8, "IM登录异常", "环信登录异常", CallHelper.getInstance().getCurrentUser(), null);
            return;
        }

        if (TrtcCallHelper.isCallBusy()) {
            ToastUtils.showShortToast(this, getResources().getString(com.tencent.liteav.trtccalling.R.string.trtccalling_is_calling));
            return;
        }

        // A call-state value of 2 from PhoneStateMonitor blocks the call and shows the
        // system-call-running message.
        if (2 == PhoneStateMonitor.getInstance().getCallState2()) {
            ToastUtils.showShortToast(this, getResources().getString(R.string.sys_call_running_please_wait_to_retry));
            return;
        }

        // Any status other than 1 goes to payment or ordering instead of a call; bindTeacherInfo
        // uses the same test to hide the remaining-time widgets.
        if (teacherInfo.getServerStatus() != 1) {
            payOrSubmitOrder();
            return;
        }
        LoadingDialogManager.showLoading(this);
        Intent intent = null;
        // The caller service class is chosen by the signed-in user's type: 0, 1 or 2.
        switch (UserSession.getUser().getUserType()) {
            case 0:
                intent = new Intent(this, ConfiderCallerService.class);
                break;
            case 1:
                intent = new Intent(this, ListenerCallerService.class);
                break;
            case 2:
                intent = new Intent(this, SupervisonCallerService.class);
                break;
        }
        // The profile's order id travels to the service under the key "orderIdStr".
        intent.putExtra("orderIdStr", teacherInfo.getOrderId());
        NotificationHelper.startServiceCompat(intent);
    }

    /**
     * Written from the IM callback and reset to false at the start of each successful result.
     */
    public boolean isBlocked = false;

    /**
     * Fetches the whole blacklist and matches userId by exact string equality. On error the
     * callback does nothing, so isBlocked keeps its previous value.
     */
    public final void queryBlacklist(final String userId) {
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {

            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                isBlocked = false;
                for (V2TIMFriendInfo friendInfo : v2TIMFriendInfos) {

                    if (friendInfo.getUserID().equals(userId)) {
                        isBlocked = true;
                        break;
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    /**
     * Builds a new client on each call, runs the request on the io scheduler and delivers results
     * on the main thread. An error shows the server message, sets page status 4 and ends the
     * refresh. A success stores and binds the profile, ends the refresh, then queries the
     * blacklist with the profile's IM id.
     */
    public final void loadTeacherInfo() {
        TeacherServiceClient service = new TeacherServiceClient();
        service.getTeacherInfo(teacherId + "")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        disposables.add(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new CommonSubscriber<BaseEntity<TeacherInfoBean>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        ToastUtils.showShortToast(context, e.getServerMessage());
                        setPageStatus(4);
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(BaseEntity<TeacherInfoBean> data) {
                        teacherInfo = data.getData();
                        bindTeacherInfo(teacherInfo);
                        refreshLayout.finishRefresh();
                        queryBlacklist(data.getData().getTeaImId());
                    }
                });
    }

    /**
     * Fills both the header and toolbar copies of avatar and nickname, then builds the info line
     * and the service, call-button and question sections. The info line is sex, age, address,
     * education and marriage, separated by two spaces.
     */
    public final void bindTeacherInfo(TeacherInfoBean teacherInfoBean) {
        ImageLoader.loadRecommendCached(context, R.drawable.shape_solid_red_radius38, teacherInfoBean.getUserIcon(), headImage);
        ImageLoader.loadRecommendCached(context, R.drawable.shape_solid_red_radius38, teacherInfoBean.getUserIcon(), toolbarHeadImage);
        nickNameText.setText(teacherInfoBean.getUserNickname());
        toolbarNicknameText.setText(teacherInfoBean.getUserNickname());
        registerTimeText.setText("注册时间:" + teacherInfoBean.getRegTime() + "  " + "ID:" + teacherInfoBean.getId());
        serviceTimeText.setText(String.valueOf(teacherInfoBean.getServiceTime()));
        servicePeopleText.setText(String.valueOf(teacherInfoBean.getServiceCount()));
        servicePercentageText.setText(String.valueOf(teacherInfoBean.getServiceEvaluate()));

        // Sex 0 maps to the first label and any other value to the second. Education 2, 1 and 0
        // have their own labels and any other value falls to the last. Marriage "0" and "1" have
        // their own labels and anything else falls to the third.
        String sex = teacherInfoBean.getUserSex() == 0 ? "男" : "女";
        String userEducation = teacherInfoBean.getUserEducation() == 2 ? "(博士)" : teacherInfoBean.getUserEducation() == 1 ? "(研究生)"
                : teacherInfoBean.getUserEducation() == 0 ? "(本科)" : "(大专)";
        String userMarriage = TextUtils.equals(teacherInfoBean.getUserMarriage(), "0") ? "(未婚)" :
                TextUtils.equals(teacherInfoBean.getUserMarriage(), "1") ? "(已婚)" : "(已婚已育)";

        String sexInfo = sex;

        // Falls back to 30 when the birth year cannot be parsed
        int age = 30;
        try {
            // Age is the current year minus the birthday string parsed as an integer; a
            // non-numeric string throws, is caught, and leaves the default.
            age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(teacherInfoBean.getUserBirthday());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        sexInfo = sexInfo + "  " + age + "  " + teacherInfoBean.getUserAddress()
                + "  " + userEducation + "  " + userMarriage;
        sexInfoText.setText(sexInfo);
        // INVISIBLE rather than GONE keeps the space of the progress bar and time texts in the
        // layout.
        if (teacherInfoBean.getServerStatus() != 1) {
            progressBar.setVisibility(View.INVISIBLE);
            surplusTimeText.setVisibility(View.INVISIBLE);
            callTimeText.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            surplusTimeText.setVisibility(View.VISIBLE);
            callTimeText.setVisibility(View.VISIBLE);
            surplusTimeText.setText("通话服务剩余" + teacherInfoBean.getServerUseTime() + "分钟");
            // Converts the service end date from the full date-time pattern to the shorter
            // month-day-time pattern for the re-dial deadline text.
            String starTime = DateUtils.convertDate(String.valueOf(teacherInfoBean.getServerEndDate()), DateFormat2.YYYY_MM_DD_HH_MM_SS, DateFormat2.MM_DD_HH_MM_EN);
            String endTime = starTime;
            callTimeText.setText(endTime + "前可续拨");
            // Progress is total minus getServerUseTime, the same value the text above labels; with
            // a total of 60 and 15, the bar stands at 45 of 60.
            progressBar.setMax(teacherInfoBean.getServerTotalTime());
            progressBar.setProgress(teacherInfoBean.getServerTotalTime() - teacherInfoBean.getServerUseTime());
        }


        // The profile type picks the talk-minute label and the role label prefixed to the status
        // text; types other than 1 and 2 hide the description and use the unknown label.
        String userType;
        if (teacherInfoBean.getUserType() == 1) {
            talkMinutesText.setText("15分钟");
            serviceDescriptionView.setVisibility(View.VISIBLE);
            userType = "学员";
        } else if (teacherInfoBean.getUserType() == 2) {
            talkMinutesText.setText("45分钟");
            serviceDescriptionView.setVisibility(View.VISIBLE);
            userType = "督导";
        } else {
            serviceDescriptionView.setVisibility(View.GONE);
            userType = "未知";
        }

        // Only status 0 enables the call icon. Status 1 and every other value disable it, and a
        // disabled view receives no clicks, so onClick's call branch is unreachable for them.
        if (teacherInfoBean.getTeacherStatus() == 0) {
            talkStatusImage.setEnabled(true);
            talkStatusImage.setImageResource(R.drawable.icon_talk_free);
            String freeTime = "";
            switch (teacherInfoBean.getUserType()) {
                case 1:
                    freeTime = "在线中 赶快发起对练吧！";
                    break;
                default:
                    freeTime = "在线中 点击电话即可拨打！";
                    break;
            }
            talkStatusText.setText(userType + freeTime);
        } else if (teacherInfoBean.getTeacherStatus() == 1) {
            talkStatusImage.setEnabled(false);
            talkStatusImage.setImageResource(R.drawable.ic_talk_busy);
            talkStatusText.setText(userType + "正在通话中！");
        } else {
            talkStatusImage.setImageResource(R.drawable.ic_talk_offline);
            talkStatusImage.setEnabled(false);
            talkStatusText.setText(userType + "离线！");
        }
        // For a signed-in type 2 user the question list is shown: a non-empty list sets page
        // status 4, and an empty one configures the status layout's empty text and bias and sets
        // status 3. The list must be non-null for the size check.
        if (UserSession.getUserBean(this).getUserType() == 2) {
            serviceDescriptionView.setVisibility(View.GONE);
            questionLogView.setVisibility(View.VISIBLE);
            questionAdapter.setNewData(teacherInfoBean.getQuestionInfoList());
            if (teacherInfoBean.getQuestionInfoList().size() > 0) {
                setPageStatus(4);
            } else {
                statusLayout.setVerticalBias(0.75f);
                statusLayout.setStrEmpty(getString(R.string.no_listening_history));
                statusLayout.setCurrentStatues(3);
                setPageStatus(3);
            }
        } else {
            setPageStatus(4);
        }
    }

    /**
     * Fades the toolbar between 45 and 85 dp of scroll. At a density of 2 these are 90 and 170 px,
     * so y = 130 gives alpha (130 - 90) / 80 = 0.5; at or below 90 the toolbar is invisible, and
     * at or above 170 it is opaque.
     */
    @Override
    public void onScrollChanged(ESNoHScrollView scrollView, int x, int y, int oldX, int oldY) {
        int minTitleHeight = DensityUtils.dipToPx(context, 45f);
        int maxTitleHeight = DensityUtils.dipToPx(context, 85f);
        if (y <= minTitleHeight) {
            toolbar5.setVisibility(View.INVISIBLE);
        }
        if (y > minTitleHeight && y < maxTitleHeight) {
            toolbar5.setVisibility(View.VISIBLE);
            toolbar5.setAlpha((float) (y - minTitleHeight) / (maxTitleHeight - minTitleHeight));
        }
        // This branch also sets visibility, since a fast scroll can skip the band entirely.
        if (y >= maxTitleHeight) {
            toolbar5.setVisibility(View.VISIBLE);
            toolbar5.setAlpha(1f);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // IM login starts as the page is created; onClick checks its result again and retries if
        // it has not completed.
        TrtcCallHelper.loginIm(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels in-flight profile requests so their callbacks do not touch views after
        // destroy.
        if (disposables != null) disposables.dispose();
    }

    /**
     * Stores the new intent and re-reads teacherId; the onResume that follows a new intent then
     * loads the new profile.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ARouter.getInstance().inject(this);
        setIntent(intent);
        parseTeacherId(intent);
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // Event code 10023 schedules a reload after 3000 ms, posted through registerTimeText's
        // handler.
        if (message.getCode() == 10023) {
            registerTimeText.postDelayed(() -> reloadIfActive(), 3000L);
        }
    }

    /**
     * The delayed reload is skipped when the activity has finished or been destroyed in the
     * meantime.
     */
    public final void reloadIfActive() {
        if (!isDestroyed() && !isFinishing()) {
            loadTeacherInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from ordering, payment or settings shows current
        // status.
        loadTeacherInfo();
    }

    public final void parseTeacherId(Intent intent) {
        teacherId = intent.getIntExtra("teacherId", 0);
    }

    /**
     * Pay dialog callback: posts true to the shared order-status LiveData for other observers,
     * then reloads this profile.
     */
    public final void onOrderStatusChanged() {
        EventModel.getInstance().isOrderStatuesChange.postValue(true);
        loadTeacherInfo();
    }
}

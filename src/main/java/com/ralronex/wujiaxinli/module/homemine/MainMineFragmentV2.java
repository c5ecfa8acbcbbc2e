/*
 * Fragment that drives the signed-in user's "mine" page: a banner carousel fed by a ViewModel's
 * LiveData, header, VIP and service-status views bound to a user, and function tiles rebuilt for
 * each user type. On resume it loads the user from the server, saves it to the session and pushes
 * it through updateUserUi. updateUserUi rebuilds the tiles only when the user type differs from
 * lastUserType. Clicks handled by onClick need a session token; without one, login is launched and
 * the same click is replayed after login succeeds. Static forwarders let anonymous callbacks reach
 * instance fields and methods.
 */
package com.ralronex.wujiaxinli.module.homemine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.view.dialog.FeedbackDialog;
import com.weldemex.commonlib.view.dialog.SureNoTitleDialog;
import com.ralronex.qbinvoice.InvoiceActivity;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarFragment;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.commonlib.view.dialog.BaseDialogFragment;
import com.ralronex.wujiaxinli.commonlib.view.viewpager.CycleViewPager;
import com.ralronex.wujiaxinli.module.dialog.NoticeOpenDialog;
import com.ralronex.wujiaxinli.module.dialog.ServicePriceNoticeDialog;
import com.ralronex.wujiaxinli.module.homemine.view.ListenerFunctionLayout;
import com.ralronex.wujiaxinli.module.homemine.view.MineFunctionView3;
import com.ralronex.wujiaxinli.module.homemine.view.MineHeaderView;
import com.ralronex.wujiaxinli.module.homemine.view.MineUserStatusView;
import com.ralronex.wujiaxinli.module.homemine.view.MineVipFunctionView;
import com.ralronex.wujiaxinli.module.login.LoginManager;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeInfoBean;
import com.ralronex.wujiaxinli.module.mytask.bean.UserGainStatusBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ActivityUtils;
import app.util.ClickGuard;
import app.util.ClickRateLimiter;
import app.util.PrefKeys;
import app.util.PriceFormatter;
import app.util.RouteNavigator;
import app.util.SearchHistoryPrefs;
import app.util.ToastUtils;
import app.util.UserSession;

import app.util3.ChatLauncher;

import app.api2.TeacherServiceClient;
import app.api3.ApiService;
import app.error.ApiException;
import app.home.HomeBannerViewModel;
import app.network.NetworkManager;
import app.net.url.ServerUrls;
import app.pickmedia.AppConfig;
import app.rx.observer.CommonSubscriber;

import valrelin.TrtcCallHelper;

import event.EventMessage;

import taskapi.GainStatusApi;

import msg.NewMsgHolder;

import tq.PermissionChecks;

import app.rx.scheduler.IoScheduler;

import app.rx.scheduler.MainScheduler;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 首页我的
 */
public class MainMineFragmentV2 extends BaseToolbarFragment implements View.OnClickListener {

    /**
     * User last passed to updateUserUi; null when logged out or before the first bind, and read by
     * dialogs and network callbacks through getUserBean.
     */
    public UserBean userBean;
    public MineVipFunctionView vipFunctionView;
    public MineHeaderView headerView;
    public MineUserStatusView userStatusView;
    /**
     * Starts at -1 so that the first updateUserUi call, which uses type 0 when there is no user,
     * differs from it and builds the tiles.
     */
    public int lastUserType = -1;
    public LinearLayout mine3Container;
    public LinearLayout mine4Container;
    public ListenerFunctionLayout listenerLayout;
    /**
     * Assigned only in the type-0 branch of buildFunctionsByType and not cleared when other types
     * rebuild, so the null check in onReceiveMessage only matters before the first type-0 build.
     */
    public MineFunctionView3 couponView;
    /**
     * Reused across calls to showFirstReceiveDialog; after recreation initView looks it up by tag
     * so the restored dialog is kept instead of creating a second one.
     */
    public ServicePriceNoticeDialog servicePriceDialog;
    public View devView;
    /**
     * Opened lazily by ensureSharedConfig and holds the devMode flag that controls the dev entry.
     */
    public SearchHistoryPrefs sharedConfig;
    /**
     * Tracks the one notice dialog this fragment shows; showNoticeOpenDialog dismisses any
     * previous one before creating a new one.
     */
    public NoticeOpenDialog noticeOpenDialog;
    /**
     * True only while onLoginForClick replays a click, so onClick skips its double-click check for
     * that replay.
     */
    private boolean resumingAfterLogin;

    public View bannerCardView;
    public CycleViewPager bannerPager;
    public HomeBannerViewModel viewModel;

    public static MainMineFragmentV2 newInstance() {
        return new MainMineFragmentV2();
    }

    /**
     * Must run before onResume, whose null check on bannerPager gates the banner loop, banner
     * observation and both network refreshes.
     */
    private void initBanner(View view) {
        bannerCardView = view.findViewById(R.id.banner_view_card);
        bannerPager = view.findViewById(R.id.banner_view);
        bannerPager.setIndicatorDrawables(R.drawable.shape_home_banner_dot_checked, R.drawable.shape_home_banner_dot_normal);
        bannerPager.setmIndicatorMargin(3.0F);
    }

    private void observeBannerList() {
        // Bound to the view lifecycle owner, so banner updates stop reaching the destroyed pager
        // views once the view goes away.
        viewModel.getBanners().observe(getViewLifecycleOwner(),this::onBannerListChanged);
    }

    /**
     * A null or empty list hides the whole banner card; otherwise looping is enabled only for more
     * than one item, e.g. one banner gives no loop while three banners loop.
     */
    private void showBannerList(List<HomeInfoBean.BannerListBean> list) {
        if (list != null && !list.isEmpty()) {
            bannerCardView.setVisibility(View.VISIBLE);
            bannerPager.setCanLoop(list.size() > 1);
            bannerPager.setData(list, (homePageListBean, imageView,view) -> onBannerClick(homePageListBean,imageView,view));
        } else {
            bannerCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the views, wires click handlers, restores or creates the price dialog, then binds the
     * session user locally with no network call.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        initBanner(view);

        userStatusView = (MineUserStatusView) findRootViewById(R.id.mine_user_status);
        headerView = (MineHeaderView) findRootViewById(R.id.mine_header_view);
        // The username tap that can reveal the dev entry is wired only when
        // PriceFormatter.isSupported returns true for this context.
        if (PriceFormatter.isSupported(getContext())) {
            headerView.setUserNameOnclick(view1 -> {
                checkDevEntryVisibility();
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });
        }
        vipFunctionView = (MineVipFunctionView) findRootViewById(R.id.mine_vip_func);
        vipFunctionView.setOnClickListener(this);
        listenerLayout = (ListenerFunctionLayout) findRootViewById(R.id.mine_listener_funcs);
        mine3Container = (LinearLayout) findRootViewById(R.id.mine_3_container);
        mine4Container = (LinearLayout) findRootViewById(R.id.mine_4_container);
        findRootViewById(R.id.func_question).setOnClickListener(this);
        findRootViewById(R.id.func_feedback).setOnClickListener(this);
        findRootViewById(R.id.func_setting).setOnClickListener(this);
        findRootViewById(R.id.func_kf_phone_number).setOnClickListener(this);
        devView = findRootViewById(R.id.func_dev);
        devView.setOnClickListener(this);

        // The tag used for the lookup matches the one passed to show in showFirstReceiveDialog, so
        // a dialog restored by the child fragment manager is found here.
        if (null != savedState) {
            servicePriceDialog = (ServicePriceNoticeDialog)
                    getChildFragmentManager().findFragmentByTag(ServicePriceNoticeDialog.class.getSimpleName());
        }
        if (null == servicePriceDialog) {
            servicePriceDialog = ServicePriceNoticeDialog.newInstance();
        }

        // Gives the page an immediate bind from the cached session user; onResume later replaces
        // it with server data.
        refreshUserUi();
    }

    public final void onBannerListChanged(List list) {
        showBannerList(list);
    }

    /**
     * Installed by showFirstReceiveDialog as the status view's check-change listener. When
     * notification permission is missing it opens the notice dialog and returns true; with
     * permission granted it returns false and shows nothing.
     */
    public final boolean handleLoginRequired() {
        if (!PermissionChecks.NotificationPermission.isGranted(requireContext())) {
            showNoticeOpenDialog();
            return true;
        }
        return false;
    }

    /**
     * A loginType of 1 becomes the boolean login flag; every other jump field of the banner is
     * passed unchanged to RouteNavigator.
     */
    public final void onBannerClick(HomeInfoBean.BannerListBean homePageBean, int position, View view) {
        RouteNavigator.routeJumpPage(requireContext(), (homePageBean.getLoginType() == 1), homePageBean.getJumpType(),
                homePageBean.getUrl(), homePageBean.getJumpPage(), homePageBean.getSourceId(), homePageBean.getJumpTagType(),
                homePageBean.getJumpOneTagId(), homePageBean.getJumpTwoTagId());
    }

    /**
     * On a burst of taps reported by ClickRateLimiter the dev entry becomes visible and devMode is
     * stored as true, so updateDevVisibility shows it again on a later content-ready. If the prefs
     * cannot be opened a toast is shown, and the entry stays visible only for this view.
     */
    public final void checkDevEntryVisibility() {
        if (!PriceFormatter.isSupported(getContext())) {
            return;
        }

        if (ClickRateLimiter.isBurstClick()) {
            devView.setVisibility(View.VISIBLE);
            ensureSharedConfig();
            if (null != sharedConfig) {
                sharedConfig.putBoolean2(PrefKeys.devMode, true);
            } else {
                ToastUtils.showShortToast(getContext(), "获取配置sp为空");
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The tracking call runs on every exit path of this method, including the early returns.
        if (!resumingAfterLogin && ClickGuard.getInstance().isDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Without a token the click is not handled now; login starts with page key "my_info" and
        // its callback passes this same view to onLoginForClick.
        if (!UserSession.hasToken()) {
            LoginManager.Companion.getInstance().launchLoginFromPage("my_info",baseProfile -> onLoginForClick(view,baseProfile),null);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        // The customer-service entry opens openFeedbackDialog, which does nothing while userBean
        // is null.
        if (id == R.id.func_kf_phone_number) {
            openFeedbackDialog();
        } else if (id == R.id.mine_vip_func) {
            ARouter.getInstance().build("/wujia/mine/vip")
                    .withString("from", "my_entry")
                    .navigation(getContext());
        } else if (id == R.id.func_question) {
            ARouter.getInstance().build("/wujia/mine/commonproblems").navigation(context);
        } else if (id == R.id.func_feedback) {
            ARouter.getInstance().build("/wujia/mine/feedback").navigation(context);
        } else if (id == R.id.func_setting) {
            ARouter.getInstance().build("/wujia/mycontent/setting").navigation(context);
        } else if (id == R.id.func_dev) {
            // The dev page is opened with the activity, while the other routes here use the
            // context field or getContext().
            ARouter.getInstance().build("/wujia/main/mine/dev").navigation(activity);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void onLoginForClick(View view,UserBean baseProfile) {
        // The 登录 tap has just passed the same ClickGuard: the deferred tap is no double tap.
        resumingAfterLogin = true;
        onClick(view);
        // Reset right after the synchronous replay so later taps are checked by ClickGuard again.
        resumingAfterLogin = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // Registered with the fragment itself as lifecycle owner, once per creation; every VIP
        // status change triggers a server refresh of the user.
        EventModel.getInstance().isVipStatuesChange.observe(this, this::onVipStatusChanged);
    }

    public final void onVipStatusChanged(Boolean change) {
        refreshUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedState) {
        // Obtained before the base view creation so that onResume can observe banners through it.
        viewModel = ViewModelProviders.of(this).get(HomeBannerViewModel.class);
        return super.onCreateView(inflater, container, savedState);
    }

    /**
     * Created once per fragment and reused by every rebuild; both containers are emptied before
     * re-adding, so the view is detached from its old parent before it is added again.
     */
    public MineFunctionView3 newMessageView;

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // Type 20 rebinds from the session, 10118 casts its data to int for the weekly report
        // count, and 10121 casts its data to boolean for the coupon dots; data of any other type
        // makes these casts throw ClassCastException.
        if (message.getType() == 20) {
            refreshUserUi();
        } else if (message.getType() == 10118) {
            int count = (int) message.getData();
            listenerLayout.setWeekReportCount(count);
        } else if (message.getType() == 10121) {
            boolean showDot = (boolean) message.getData();
            listenerLayout.setCouponDotShow(showDot);
            if (null != couponView) {
                couponView.setDotShow(showDot);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null pager means initView has not run, and then all four resume steps are skipped.
        if (null != bannerPager) {
            bannerPager.startLoop();
            observeBannerList();
            // Both calls hit the network on every resume, so the gain status and user info are
            // reloaded each time the page becomes visible.
            loadUserGainStatus();
            refreshUserInfo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != bannerPager) {
            // Pairs with startLoop in onResume so the carousel does not advance while the fragment
            // is stopped.
            bannerPager.stopLoop();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return inflater.inflate(R.layout.fragment_main_mine_v2, container, false);
    }

    /**
     * Called from refreshUserInfo only after a successful load with auditPass 1. Type 1 shows the
     * first-receive price dialog and possibly the notice dialog; every other type clears the
     * status view's check listener.
     */
    public final void applyUserType(int userType) {
        if (userType == 1) {
            showFirstReceiveDialog();
            if (needsServiceDialog()) {
                showNoticeOpenDialog();
            }
        } else {
            userStatusView.setmCheckStatesChangeListener(null);
        }
    }

    /**
     * Does nothing when detached. Type 0 gets six tiles in the third row and three in the fourth;
     * type 2 gets two tiles plus the new-message tile; any other type, such as 1, hides the third
     * row and leaves both rows empty.
     */
    public final void buildFunctionsByType(int userType) {
        if (getContext() == null) {
            return;
        }
        if (null == newMessageView) {
            newMessageView = MineFunctionView3.create(getContext(),
                    R.drawable.icon_permission, "新消息通知", true, this::onNewMessageClick);
            // Sets the dot once when the tile is created, e.g. hasNewMsg false shows the dot and
            // true hides it.
            if (ActivityUtils.isActivityAlive(getActivity())) {
                newMessageView.setDotShow(!NewMsgHolder.hasNewMsg);
            }
        }
        mine3Container.setVisibility(View.VISIBLE);
        mine3Container.removeAllViews();
        mine4Container.removeAllViews();
        if (userType == 0) {
            mine3Container.addView(MineFunctionView3.create(getContext(), R.drawable.icon_listener_order_v2,
                    "倾诉订单", true, this::openConfideOrder));
            mine3Container.addView(MineFunctionView3.create(getContext(), R.mipmap.icon_mine_func_metal_record,
                    getString(R.string.my_metal), true, this::openMetalRecord));
            mine3Container.addView(MineFunctionView3.create(getContext(), R.mipmap.icon_mine_func_meditation_record,
                    getString(R.string.my_meditation), true, this::openCourseRecord));
            mine3Container.addView(MineFunctionView3.create(getContext(), R.mipmap.icon_mine_func_course_record,
                    getString(R.string.my_course), true, this::openCourseOrder));
            // 我的优惠券
            couponView = MineFunctionView3.create(getContext(), R.drawable.icon_coupon,
                    getString(R.string.coupon), false, this::openMyCoupon);
            mine3Container.addView(couponView);
            // The invoice page is started with an explicit Intent rather than through ARouter like
            // the other tiles.
            mine3Container.addView(MineFunctionView3.create(getContext(),R.mipmap.icon_my_invoice,
                    "我的发票",false,this::openInvoice));

            // mine_4_container
            mine4Container.addView(MineFunctionView3.create(getContext(),R.drawable.icon_invatation_c2c,
                    "邀请有礼",true,this::openInvitationPage));
            mine4Container.addView(MineFunctionView3.create(getContext(),R.drawable.img_my_collection,"我的收藏",
                    true,this::openMyCollection));
            mine4Container.addView(newMessageView);
        } else if (userType == 2) {
            mine3Container.addView(MineFunctionView3.create(getContext(),R.mipmap.icon_listener_order,
                    "督导订单",true,this::openSupervisionOrder));
            mine3Container.addView(MineFunctionView3.create(getContext(), R.drawable.icon_invatation_c2c,
                    "邀请有礼", false, this::openInvestWebPage));

            mine4Container.addView(newMessageView);
        } else {
            mine3Container.setVisibility(View.GONE);
        }
    }

    //我的课程
    @SensorsDataInstrumented
    public final void openCourseOrder(View view) {
        // Uses the same route as openCourseRecord but passes courseType 2 instead of 0.
        ARouter.getInstance().build("/wujia/mine/course").withInt("courseType", 2).navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void openMyCoupon(View view) {
        ARouter.getInstance().build("/wujia/mine/mycoupon").navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //我的发票
    @SensorsDataInstrumented
    public final void openInvoice(View view) {
        Intent intent = new Intent(getContext(), InvoiceActivity.class);
        getContext().startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //邀请有礼
    @SensorsDataInstrumented
    public final void openInvitationPage(View view){
        // Builds the same URL as openInvestWebPage; type-0 users reach it through this method and
        // type-2 users through the other.
        ARouter.getInstance().build("/wujia/jswebview")
                .withString("url",ServerUrls.getAppUrl("/cashback/AppInvestConfide"))
                .navigation(getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 我的收藏
     */
    @SensorsDataInstrumented
    public final void openMyCollection(View view){
        ARouter.getInstance().build("/wujia/mine/mycollection").navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void openSupervisionOrder(View view) {
        ARouter.getInstance().build("/wujia/mine/supervision/order").navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void openInvestWebPage(View view) {
        ARouter.getInstance().build("/wujia/jswebview")
                .withString("url", ServerUrls.getAppUrl("/cashback/AppInvestConfide"))
                .navigation(getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * After opening the page, hides the dot and sets hasNewMsg true; a tile created later then
     * starts with setDotShow(!true), so the dot stays hidden.
     */
    @SensorsDataInstrumented
    public final void onNewMessageClick(View view) {
        openAccessControlPage();
        if (ActivityUtils.isActivityAlive(getActivity())) {
            newMessageView.setDotShow(false);
            NewMsgHolder.hasNewMsg = true;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void openAccessControlPage() {
        // show_title is passed as false to the web page route.
        ARouter.getInstance().build("/wujia/jswebview")
                .withString("url",
                        ServerUrls.getAppUrl("/cashback/appAccessControl"))
                .withBoolean("show_title",false)
                .navigation(getContext());
    }

    @SensorsDataInstrumented
    public final void openConfideOrder(View view) {
        ARouter.getInstance().build("/wujia/mine/confide/order").navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void openMetalRecord(View view) {
        ARouter.getInstance().build("/wujia/mine/metal").navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void openCourseRecord(View view) {
        ARouter.getInstance().build("/wujia/mine/course").withInt("courseType", 0).navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the prefs first because updateDevVisibility skips its work while sharedConfig is null.
     */
    @Override
    public void onContentReady() {
        ensureSharedConfig();
        updateDevVisibility();
    }

    public final void ensureSharedConfig() {
        if (null == sharedConfig) {
            // Opened at most once per fragment; later calls reuse the field.
            sharedConfig = SearchHistoryPrefs.getInstance(context).openPrefs(SearchHistoryPrefs.prefName);
        }
    }

    public final void updateDevVisibility() {
        if (!PriceFormatter.isSupported(getContext())) {
            return;
        }

        if (null != sharedConfig) {
            // A missing devMode key reads as false and hides the entry; nothing changes when the
            // check above fails or prefs are null.
            devView.setVisibility(sharedConfig.getBoolean(PrefKeys.devMode, false) ? View.VISIBLE : View
                    .GONE);
        }
    }

    /**
     * Local-only bind: no token binds a null user, otherwise the cached session user, which may
     * itself be null.
     */
    public final void refreshUserUi() {
        if (!UserSession.hasToken()) {
            updateUserUi(null);
            return;
        }
        UserBean userBean = UserSession.getUserBean(getContext());
        updateUserUi(userBean);
    }

    public final void loadUserGainStatus() {
        if (!UserSession.hasToken()) {
            return;
        }

        UserBean gainUser = UserSession.getUserBean(context);
        if (gainUser == null) {
            Log.e(tag, "userBean is null ");
            return;
        }
        // Only user types 1 and 2 load the gain status; other types return without a request.
        if (gainUser.getUserType() != 1 && gainUser.getUserType() != 2) {
            return;
        }

        // Runs the request on the IO scheduler and delivers callbacks on the main scheduler, since
        // the success path touches listenerLayout.
        new GainStatusApi().load()
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(MainMineFragmentV2::showGainStatusProgress)
                .observeOn(MainScheduler.main())
                .doOnTerminate(MainMineFragmentV2::hideGainStatusProgress)
                .subscribe(new CommonSubscriber<BaseEntity<UserGainStatusBean>>() {
                    @Override
                    public void onErrorResult(ApiException apiException) {
                        ToastUtils.showShortToast
                                (getContextForUserGain(MainMineFragmentV2.this),apiException.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<UserGainStatusBean> baseEntity) {
                        UserGainStatusBean responseData = baseEntity.getData();
                        if (null != responseData) {
                            // showGain of 1 enables achievements; any other value disables them,
                            // with the unanswered count passed either way.
                            boolean openAchievement = 1 == responseData.getShowGain();
                            getListenerLayout(MainMineFragmentV2.this)
                                    .setAchievementsEnabled(openAchievement, responseData.getUnAnswerNum());
                        }
                    }
                });
    }

    /**
     * Logged out binds a null user without a request; a token with no cached user logs an error
     * and stops. Otherwise the user is fetched by id, saved to the session and rebound.
     */
    public final void refreshUserInfo() {
        if (!UserSession.hasToken()) {
            updateUserUi(null);
            return;
        }
        UserBean sessionUser = UserSession.getUserBean(context);
        if (sessionUser == null) {
            Log.e(tag, "userBean is null ");
            return;
        }
        new TeacherServiceClient().getUserInfoById(String.valueOf(sessionUser.getUserId()))
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(MainMineFragmentV2::showSubscribeProgress)
                .observeOn(MainScheduler.main())
                .doOnTerminate(MainMineFragmentV2::hideSubscribeProgress)
                .subscribe(new CommonSubscriber<BaseEntity<UserBean>>() {
                    @Override
                    public void onErrorResult(ApiException apiException) {
                        ToastUtils.showShortToast(getContextForUserInfo(MainMineFragmentV2.this),
                                apiException.getServerMessage());
                        // On failure the cached session user is rebound through the application
                        // context, so the page keeps showing the last saved data.
                        UserBean userBean = UserSession.getUserBean(AppConfig.getAppContext());
                        triggerUserUiUpdate(MainMineFragmentV2.this,userBean);
                    }

                    @Override
                    public void onSuccess(BaseEntity<UserBean> baseEntity) {
                        UserBean userBean = baseEntity.getData();
                        // Skips saving and binding when the fragment's context is gone or the
                        // payload is null; the IM login below still runs on every successful
                        // response.
                        if (ActivityUtils.isContextAlive(getContext()) && userBean != null) {
                            // Saved before binding so later refreshUserUi calls read the same data
                            // from the session.
                            UserSession.saveUser(AppConfig.getAppContext(), userBean);
                            triggerUserUiUpdate(MainMineFragmentV2.this, baseEntity.getData());
                            // Runs on each successful refresh, regardless of lastUserType, so the
                            // type-1 dialogs are rechecked on every resume.
                            if (userBean.getAuditPass() == 1) {
                                triggerUserType(MainMineFragmentV2.this,userBean.getUserType());
                            }
                        }
                        TrtcCallHelper.loginIm(AppConfig.getAppContext());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * All four must hold: a bound user, isFirstReceive not 1, userServeStatus not 0, and no
     * notification permission. E.g. serve status 1 with permission missing returns true, while
     * serve status 0 returns false.
     */
    public final boolean needsServiceDialog() {
        return null != userBean
                && userBean.getIsFirstReceive() != 1
                && userBean.getUserServeStatus() != 0
                && !PermissionChecks.NotificationPermission.isGranted(getActivity());
    }

    /**
     * Stores the user, then binds the VIP and header views and the status view on every call.
     * Visibility and tiles change only when the type changes: type 1 shows VIP and listener areas,
     * type 2 hides both, type 0 shows VIP only.
     */
    public final void updateUserUi(@Nullable UserBean userBean) {
        this.userBean = userBean;

        vipFunctionView.bindUser(userBean);
        headerView.bindUser(userBean);

        if (null != userBean && userBean.getOrderReceive() == 1) {
            userStatusView.bindUser(userBean, getActivity());
        } else {
            // INVISIBLE keeps the status view's space in the layout while hiding it for users who
            // do not receive orders.
            userStatusView.setVisibility(View.INVISIBLE);
        }

        // A null user is treated as type 0, so logging out rebuilds the type-0 tiles when the
        // previous type was not 0.
        int userType = null == userBean ? 0 : userBean.getUserType();
        if (listenerLayout != null && userBean != null) {
            listenerLayout.updateMode(userBean.getOrderReceive() == 1, userBean.getShowGrade() == 1);
            listenerLayout.setOnlineState(userBean.getUserServeStatus() == 1);
            // The listener is set again on every bind; toggling calls onListenerStateChanged with
            // the requested state.
            listenerLayout.setChangeOnlineStateListener(this::onListenerStateChanged);
        }
        if (lastUserType == userType) {
            return;
        }
        lastUserType = userType;
        vipFunctionView.setVisibility(userType == 2 ? View.GONE : View.VISIBLE);
        listenerLayout.setVisibility(userType != 1 ? View.GONE : View.VISIBLE);
        buildFunctionsByType(userType);
    }

    /**
     * Sends "1" for online and "0" for offline. On success it updates the bound user and the
     * layout, and going online without notification permission opens the notice dialog; on error
     * it only shows the server message.
     */
    public void onListenerStateChanged(boolean online) {
        NetworkManager.getInstance().createService(ApiService.class)
                .editTeacherStatus("" + (online ? 1 : 0))
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(MainMineFragmentV2::showSubscribeProgress)
                .observeOn(MainScheduler.main())
                .doOnTerminate(MainMineFragmentV2::hideSubscribeProgress)
                .subscribe(new CommonSubscriber<BaseEntity>() {
                    @Override
                    public void onErrorResult(ApiException apiException) {
                        ToastUtils.showShortToast(getContext(), apiException.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        if (null != getUserBean(MainMineFragmentV2.this)) {
                            getUserBean(MainMineFragmentV2.this).setUserServeStatus(online ? 1 : 0);
                        }
                        ListenerFunctionLayout listenerFunctionLayout = getListenerLayout(MainMineFragmentV2.this);
                        listenerFunctionLayout.setOnlineState(online);
                        if (online
                                && !PermissionChecks.NotificationPermission.isGranted(requireContext())) {
                            triggerNoticeOpenDialog(MainMineFragmentV2.this);
                        }
                    }

                });
    }

    /**
     * Does nothing without a bound user. The price dialog shows only when isFirstReceive is 1 and
     * isService is 0; sure just dismisses it, cancel dismisses and opens the income setting page.
     */
    public final void showFirstReceiveDialog() {
        if (null == userBean) {
            return;
        }

        if (1 == userBean.getIsFirstReceive()
                && userBean.getIsService() == 0) {
            servicePriceDialog.setListener(new BaseDialogFragment.ActionListener() {
                @Override
                public void onSure() {
                    ServicePriceNoticeDialog servicePriceDialog
                            = getServicePriceNoticeDialog(MainMineFragmentV2.this);
                    if (null != servicePriceDialog) {
                        servicePriceDialog.dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onCancel() {
                    ServicePriceNoticeDialog servicePriceDialog
                            = getServicePriceNoticeDialog(MainMineFragmentV2.this);
                    if (null != servicePriceDialog) {
                        servicePriceDialog.dismissAllowingStateLoss();
                    }
                    ARouter.getInstance().build("/wujia/mine/incomesetting")
                            .navigation(getContextForIncomeSetting(MainMineFragmentV2.this));
                }
            });
            // Removes an already added instance first, since showing a fragment that is still
            // added throws IllegalStateException.
            if (servicePriceDialog.isAdded()) {
                getChildFragmentManager().beginTransaction().remove(servicePriceDialog).commit();
            }
            servicePriceDialog.show(getChildFragmentManager(), ServicePriceNoticeDialog.class.getSimpleName());
        }

        // This request depends only on isFirstReceive being 1, so it also runs when isService is
        // not 0 and no dialog was shown.
        if (1 == userBean.getIsFirstReceive()) {
            new TeacherServiceClient().queryDefault()
                    .subscribeOn(IoScheduler.io())
                    .doOnSubscribe(MainMineFragmentV2::showFirstReceiveProgress)
                    .observeOn(MainScheduler.main())
                    .doOnTerminate(MainMineFragmentV2::hideFirstReceiveProgress)
                    .subscribe(new CommonSubscriber<BaseEntity<Object>>() {
                        @Override
                        public void onErrorResult(ApiException apiException) {

                        }

                        @Override
                        public void onSuccess(BaseEntity<Object> baseEntity) {

                        }
                    });
        }

        // Installed after the dialog checks, so status-view toggles for type-1 users go through
        // handleLoginRequired.
        userStatusView.setmCheckStatesChangeListener(this::handleLoginRequired);
    }

    public final void openFeedbackDialog() {
        // Captured in a local so both dialog callbacks use the user that was bound when the dialog
        // opened, even if the field changes later.
        UserBean user = userBean;
        if (null == user) {
            return;
        }

        // The feedback action opens the default chat; the other action shows a confirm dialog with
        // the user's customer info and calls it when confirmed.
        FeedbackDialog feedbackDialog = new FeedbackDialog("服务时间:工作日,9:00 - 21:00");
        feedbackDialog.setListener(new FeedbackDialog.FeedbackActionListener() {
            @Override
            public void onFeedback() {
                feedbackDialog.dismiss();
                // 打开客服界面
                ChatLauncher.builder()
                        .withContext(getContextForFeedback(MainMineFragmentV2.this))
                        .build()
                        .openDefaultChat();
            }

            @Override
            public void onClick() {
                feedbackDialog.dismiss();
                // 联系客服
                SureNoTitleDialog confirmDialog = new SureNoTitleDialog();
                confirmDialog.setContent(user.getCustomerInfo());
                confirmDialog.setButtonTexts("呼叫", "取消");
                confirmDialog.setButtonListener(new SureNoTitleDialog.ButtonListener() {
                    @Override
                    public void onConfirm(SureNoTitleDialog dialog, View view) {
                        PriceFormatter.callCustomerService(user.getCustomerInfo(), getActivity());
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onCancel(SureNoTitleDialog dialog, View view) {
                        confirmDialog.dismiss();
                    }
                });
                // The confirm dialog goes to getFragmentManager, while the feedback dialog itself
                // uses the child fragment manager.
                confirmDialog.showDialog(getFragmentManager());
            }
        });

        feedbackDialog.showDialog(getChildFragmentManager());
    }

    /**
     * Replaces any shown notice dialog and shows the new one on the activity's fragment manager,
     * so getActivity() must be non-null when this runs.
     */
    public final void showNoticeOpenDialog() {
        dismissNoticeDialog();
        noticeOpenDialog = NoticeOpenDialog.newInstance();
        noticeOpenDialog.setCallback(new BaseDialogFragment.ActionListener() {
            @Override
            public void onSure() {
                dismissCurrentDialog(MainMineFragmentV2.this);

                boolean selected = getUserBean(MainMineFragmentV2.this) != null && getUserBean(MainMineFragmentV2.this).getOrderReceive() == 1;
                // When permission is still missing for an order-receiving user, serve status is
                // set to 0 in both the view and the bound user.
                if (!PermissionChecks.NotificationPermission.isGranted(getActivity())
                        && selected) {
                    getUserStatusView(MainMineFragmentV2.this).setServeStatus(0);
                    if (null != getUserBean(MainMineFragmentV2.this)) {
                        getUserBean(MainMineFragmentV2.this).setUserServeStatus(0);
                    }
                }
            }

            @Override
            public void onCancel() {
                dismissCurrentDialog(MainMineFragmentV2.this);
                // The cancel path sends the user to the access control web page after dismissing.
                triggerAccessControlPage(MainMineFragmentV2.this);
            }
        });
        noticeOpenDialog.show(getActivity().getSupportFragmentManager(), NoticeOpenDialog.class.getSimpleName());
    }

    public final void dismissNoticeDialog() {
        if (null != noticeOpenDialog) {
            // dismissAllowingStateLoss avoids the exception a normal dismiss throws after state
            // has been saved; the field is then cleared so the next show starts fresh.
            noticeOpenDialog.dismissAllowingStateLoss();
            noticeOpenDialog = null;
        }
    }

    /**
     * These static forwarders take the fragment explicitly so the anonymous callbacks above can
     * reach instance fields and methods through MainMineFragmentV2.this.
     */
    public static void triggerNoticeOpenDialog(MainMineFragmentV2 mainMineFragment) {
        mainMineFragment.showNoticeOpenDialog();
    }

    public static void dismissCurrentDialog(MainMineFragmentV2 mainMineFragment) {
        mainMineFragment.dismissNoticeDialog();
    }

    public static void triggerAccessControlPage(MainMineFragmentV2 mainMineFragment) {
        mainMineFragment.openAccessControlPage();
    }

    public static ServicePriceNoticeDialog getServicePriceNoticeDialog(MainMineFragmentV2 mainMineFragment) {
        return mainMineFragment.servicePriceDialog;
    }

    public static MineUserStatusView getUserStatusView(MainMineFragmentV2 mainMineFragment) {
        return mainMineFragment.userStatusView;
    }

    public static void triggerUserType(MainMineFragmentV2 mainMineFragment, int userType) {
        mainMineFragment.applyUserType(userType);
    }

    public static UserBean getUserBean(MainMineFragmentV2 mainMineFragment) {
        return mainMineFragment.userBean;
    }

    public static ListenerFunctionLayout getListenerLayout(MainMineFragmentV2 mainMineFragment) {
        return mainMineFragment.listenerLayout;
    }

    public static void triggerUserUiUpdate(MainMineFragmentV2 mainMineFragment, UserBean userBean) {
        mainMineFragment.updateUserUi(userBean);
    }

    /**
     * All four context getters return the same context field; they differ only in which callback
     * uses them.
     */
    public static Context getContextForUserGain(MainMineFragmentV2 mainMineFragment) {
        return mainMineFragment.context;
    }

    public static Context getContextForUserInfo(MainMineFragmentV2 mainMineFragment) {
        return mainMineFragment.context;
    }

    public static Context getContextForIncomeSetting(MainMineFragmentV2 mainMineFragment) {
        return mainMineFragment.context;
    }

    public static Context getContextForFeedback(MainMineFragmentV2 mainMineFragment) {
        return mainMineFragment.context;
    }

    /**
     * Passed as the doOnSubscribe hook of refreshUserInfo and onListenerStateChanged, paired with
     * hideSubscribeProgress as the terminate hook.
     */
    public static void showSubscribeProgress(Disposable disposable) throws Exception {

    }

    public static void hideSubscribeProgress() throws Exception {

    }

    public static void showGainStatusProgress(Disposable disposable) throws Exception {

    }

    public static void hideGainStatusProgress() throws Exception {

    }

    public static void showFirstReceiveProgress(Disposable disposable) throws Exception {

    }

    public static void hideFirstReceiveProgress() throws Exception {

    }
}

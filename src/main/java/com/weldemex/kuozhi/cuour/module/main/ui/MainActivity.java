package com.weldemex.kuozhi.cuour.module.main.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.commonlib.business.shumei.bean.ShuMeiResponseBean;
import com.weldemex.commonlib.util.NotificationUtil;
import com.weldemex.commonlib.view.dialog.UpdateNameDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.editphone.bean.CheckUserBean;
import com.weldemex.kuozhi.cuour.module.homeword.ReciteWordsFragment;
import com.weldemex.kuozhi.cuour.module.main.bean.AdvisoryBean;
import com.weldemex.kuozhi.cuour.module.main.bean.AppUpdateInfoBean;
import com.weldemex.kuozhi.cuour.module.mainHome.ui.MainHomeFragment;
import com.weldemex.kuozhi.cuour.module.mainHome.ui.MainHomeFragmentYHJ;
import com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment.MainLearnFragment;
import com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment.MainLearnFragmentYHJ;
import com.weldemex.kuozhi.cuour.module.mainMine.ui.fragment.MainMineFragment;
import com.weldemex.kuozhi.cuour.module.notice.bean.RedPointShowBean;
import com.weldemex.kuozhi.cuour.module.sort.ui.SortFragment;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.module.homemessage.MainMessageFragment;
import com.ralronex.wujiaxinli.module.keepalive.KeepAliveService;
import com.ralronex.wujiaxinli.module.mainhome.MainHomeFragmentV3;
import com.ralronex.wujiaxinli.module.mainhome.ui.DrawerSubjectFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;
import com.umeng.socialize.UMShareAPI;

import activityflow.ActivityFlowManager;
import api.ApiService;
import app.http.callback.ApiCallback;
import app.message.MessageViewModel;
import app.http.error.ApiError;
import app.pickmedia.AppConfig;
import badge.BadgeHelper;
import app.servicebridge.FamilyBcBridge;
import app.servicebridge.KtMainBridge;
import broadcast.LocalBroadcastHelper;
import bus.MessageBus;
import config.RedPointViewModel;
import config.TabConfigManager;
import contract.MainView;
import entry.EntryCode;
import event.EventMessage;
import valrelin.TrtcCallHelper;
import im.ImSessionManager;
import androidx.core.graphics.Insets;
import liveevent.LiveEventTracker;
import app.http.ApiClient;
import sytarex.SytaRexManager;
import presenter.MainPresenter;
import kotlin.Unit;
import app.util.UserSession;
import shumei.ShuMeiChecker;
import textutil.StringUtils;
import app.rx.scheduler.MainScheduler;
import updatedialog.DialogConfig;
import updatedialog.DialogStyle;
import updater.UpdateDialogBuilder;
import ga.UserManager;
import app.util.DensityUtils;
import pa.PrefKeys;
import pa.PreferenceHelper;
import app.util.ToastUtils;
import app.rx.scheduler.IoScheduler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@Route(path = "/weldemex/main")
public class MainActivity extends BaseToolbarActivity<MainPresenter> implements
        View.OnClickListener
        , MainView {

    public MainTabView homeTab;
    public MainTabView consultationTab;
    public MainTabView learnTab;
    public MainTabView studyCircleTab;
    public MainTabView messageTab;
    public MainTabView mineTab;
    public DrawerLayout drawerLayout;
    public FrameLayout frameLayout;
    public SortFragment sortFragment;
    public DrawerSubjectFragment drawerSubjectFragment;
    public RedPointViewModel viewModel;
    public MainHomeFragment homeFragment;
    public MainHomeFragmentYHJ mainHomeFragmentYHJ;
    public Fragment homeFragmentSunQB;
    public MainHomeFragmentV3 mainFragmentV3;
    public ReciteWordsFragment reciteFragment;
    public MainMessageFragment messageFragment;
    public MainLearnFragment learnFragment;
    public MainLearnFragmentYHJ mainLearnFragmentYHJ;
    public Fragment mainLearnFragmentSunQB;
    public MainMineFragment mineFragment;

    public Fragment studyCircleFragment;

    public long lastAppZoneOfActivityShow;
    public UpdateNameDialog nickNameDialog;

    @Override
    public int getLayoutId() {
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        if (!fragments.isEmpty()) {
            FragmentTransaction transaction = manager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment f = fragments.get(i);
                transaction.remove(f);
            }
            transaction.commitAllowingStateLoss();
        }
        return R.layout.kt_activity_main;
    }

    @Override
    public void initView() {
        viewModel = ViewModelProviders.of(this).get(RedPointViewModel.class);
        homeTab = findViewById(R.id.rl_tab_home);
        consultationTab = findViewById(R.id.rl_tab_qb_consultation);
        learnTab = findViewById(R.id.rl_tab_learn);
        studyCircleTab = findViewById(R.id.rl_tab_study_circle);
        messageTab = findViewById(R.id.rl_tab_message);
        mineTab = findViewById(R.id.rl_tab_mine);
        drawerLayout = findViewById(R.id.draw_layout);
        homeTab.setOnClickListener(this);
        learnTab.setOnClickListener(this);
        studyCircleTab.setOnClickListener(this);
        messageTab.setOnClickListener(this);
        consultationTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        frameLayout = findViewById(R.id.left_fragment_container);
        sortFragment = new SortFragment();
        drawerSubjectFragment = new DrawerSubjectFragment();
        drawerSubjectFragment.setListener(this::closeLeftDrawer);
        // 初始化通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new NotificationUtil(context)
                    .createNotificationChannel();
        }
        selectTab(R.id.rl_tab_home);
    }

    private void resetState() {
    }

    /**
     * 关闭左边的抽屉
     *
     * @param size
     */
    private void closeLeftDrawer(int size) {
        drawerLayout.closeDrawer(3);
    }

    private void highlightTab(int id) {
        homeTab.setSelected(false);
        learnTab.setSelected(false);
        studyCircleTab.setSelected(false);
        messageTab.setSelected(false);
        consultationTab.setSelected(false);
        mineTab.setSelected(false);
        findViewById(id).setSelected(true);
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void initData() {
        SytaRexManager.INSTANCE.preLogin2();
        if (UserManager.INSTANCE.isLoggedIn()) {
            checkLoginState();
        }
        // 还没有选择过分类时跳转到选择页面
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(context)
                .useFile(PreferenceHelper.DEFAULT_FILE).getString(PrefKeys.ID, ""))) {
            ARouter.getInstance()
                    .build("/weldemex/select_sort")
                    .withBoolean("isShowBack", false)
                    .navigation(activity, 1);
        }
        viewModel.getRedPointData().observe(this, this::updateRedPoint);
        viewModel.getUnreadCount().observe(this, this::updateMessageCount);
        EventModel.getInstance().homeTabCheckStatuesChange.observe(this, this::onHomeTabChanged);
        initStartup();
        refreshTabVisibility();
        refreshUserData(false);
        ActivityFlowManager.INSTANCE.startShortFlow(this, this.getLifecycle(), null);
        KtMainBridge.instance.reportOfflineLearnLog();
        handleIntentPage(getIntent());
    }

    /**
     * 检查登录状态
     */
    public final void checkLoginState() {
        if (!AppConfig.isPartnerFlavor()) {
            presenter.checkUser();
        }
    }

    /**
     * 根据 intent 切换到指定 tab
     */
    public final void handleIntentPage(Intent intent) {
        String page = intent.getStringExtra("intent_data");
        String pageType = intent.getStringExtra("pageType");
        if (TextUtils.equals(page, "CODE_LEARN")) {
            pageType = "learnCenter";
            intent.putExtra("pageType", pageType);

        }
        // 学习中心
        if ("learnCenter".equalsIgnoreCase(pageType)) {
            selectTab(R.id.rl_tab_learn);
        } else if ("home".equalsIgnoreCase(pageType)) {
            // 首页
            selectTab(R.id.rl_tab_home);
        }
    }

    public final void showHomeFragment(FragmentTransaction transaction) {
        int page = TabConfigManager.getInstance().getHomePageType();
        if (page == 4) {
            if (this.homeFragmentSunQB == null) {
                this.homeFragmentSunQB = FamilyBcBridge.INSTANCE.getHomeFragment();
                transaction.add(R.id.fragment_container, homeFragmentSunQB);
            } else {
                transaction.show(homeFragmentSunQB);
            }
            homeTab.setIconAndTitle(R.drawable.nav_main_home, "\u9996\u9875");
        } else if (page == 3) {
            showConsultationFragment(transaction);
            homeTab.setIconAndTitle(R.drawable.nav_main_home, "\u9996\u9875");
        } else if (AppConfig.isPartnerFlavor()) {
            if (this.mainHomeFragmentYHJ == null) {
                this.mainHomeFragmentYHJ = new MainHomeFragmentYHJ();
                transaction.add(R.id.fragment_container, mainHomeFragmentYHJ);
            } else {
                transaction.show(mainHomeFragmentYHJ);
            }
            homeTab.setIconAndTitle(R.drawable.nav_main_home, "\u9996\u9875");
        } else if (page == 2 && forcedTabState != 0 || forcedTabState == 1) {
            // 背单词
            if (reciteFragment == null) {
                reciteFragment = new ReciteWordsFragment();
                transaction.add(R.id.fragment_container, reciteFragment);
            } else {
                transaction.show(reciteFragment);
            }
            homeTab.setIconAndTitle(R.drawable.nav_main_word, "\u80cc\u5355\u8bcd");
        } else {
            // 首页
            if (homeFragment == null) {
                homeFragment = new MainHomeFragment();
                transaction.add(R.id.fragment_container, homeFragment);
            } else {
                transaction.show(homeFragment);
            }
            homeTab.setIconAndTitle(R.drawable.nav_main_home, "\u514d\u8d39\u4f53\u9a8c");
        }
    }

    public final void showLearnFragment(FragmentTransaction transaction) {
        if (TabConfigManager.getInstance().getLearnPageType() == 1 && UserManager.INSTANCE.isLoggedIn()) {
            if (this.mainLearnFragmentSunQB == null) {
                this.mainLearnFragmentSunQB = FamilyBcBridge.INSTANCE.getLearnFragment();
                transaction.add(R.id.fragment_container, mainLearnFragmentSunQB);
            } else {
                transaction.show(mainLearnFragmentSunQB);
            }
        } else if (AppConfig.isPartnerFlavor()) {
            if (mainLearnFragmentYHJ == null) {
                mainLearnFragmentYHJ = new MainLearnFragmentYHJ();
                transaction.add(R.id.fragment_container, mainLearnFragmentYHJ);
            } else {
                transaction.show(mainLearnFragmentYHJ);
            }
        } else {
            if (learnFragment == null) {
                learnFragment = new MainLearnFragment();
                transaction.add(R.id.fragment_container, learnFragment);
            } else {
                transaction.show(learnFragment);
            }
        }
    }

    public final void hideAllFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }

        if (homeFragmentSunQB != null) {
            transaction.hide(homeFragmentSunQB);
        }
        if (mainHomeFragmentYHJ != null) {
            transaction.hide(mainHomeFragmentYHJ);
        }
        if (reciteFragment != null) {
            transaction.hide(reciteFragment);
        }

        if (mainFragmentV3 != null) {
            transaction.hide(mainFragmentV3);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (learnFragment != null) {
            transaction.hide(learnFragment);
        }
        if (mainLearnFragmentYHJ != null) {
            transaction.hide(mainLearnFragmentYHJ);
        }
        if (mainLearnFragmentSunQB != null) {
            transaction.hide(mainLearnFragmentSunQB);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }

        if (studyCircleFragment != null) {
            transaction.hide(studyCircleFragment);
        }
    }

    public final void initStartup() {
        viewModel.initMessageListener();
        TrtcCallHelper.startInitImSdk(this);
        if (UserManager.INSTANCE.isLoggedIn()) {
            ImSessionManager.INSTANCE.check(Integer.parseInt(UserManager.INSTANCE.getUserId()), this::handleCheckResult);
        }
    }

    public final Unit handleCheckResult(Boolean isExpired, String reason) {
        if (isExpired) {
            viewModel.refreshUnreadCount();
        } else {
            TrtcCallHelper.loginIm(this);
        }
        return null;
    }

    /**
     * 更新红点
     */
    public final void updateRedPoint(RedPointShowBean.DataBean dataBean) {
        mineTab.showRedPoint(dataBean.getActiveRedPointTotal() + dataBean.getReportRedPointTotal() > 0);
    }

    public final void updateMessageCount(Long unReadMessageCount) {
        if (UserSession.isLoggedIn(context)) {
            messageTab.setMessageCount(unReadMessageCount.intValue());
            // 消息tab不显示时由咨询tab显示未读数
            if (messageTab.getVisibility() != View.VISIBLE) {
                consultationTab.setMessageCount(unReadMessageCount.intValue());
            } else {
                consultationTab.setMessageCount(0);
            }
            BadgeHelper.INSTANCE.setBadgeCount(AppConfig.getAppContext(), unReadMessageCount.intValue());
        } else {
            messageTab.setMessageCount(0);
            consultationTab.setMessageCount(0);
            BadgeHelper.INSTANCE.setBadgeCount(AppConfig.getAppContext(), 0);
        }
    }

    public final void onHomeTabChanged(EntryCode entryCode) {
        if (entryCode == EntryCode.CODE_MSG) {
            if (messageTab.getVisibility() == View.VISIBLE) {
                selectTab(messageTab.getId());
            } else {
                ARouter.getInstance().build("/wujia/message/mainmessage").navigation(this);
            }
        }
    }

    /*
     * 首页展示方式：
     * 0: 强制显示 MainHomeFragment
     * 1: 强制显示背单词
     * -1: 按配置显示
     */
    public int forcedTabState = -1;

    @Override
    public void onApplyWindowInsets(@NonNull View view, @NonNull Insets windowInsets) {
        view.setPadding(windowInsets.left,
                0,
                windowInsets.right,
                0);
        //左侧抽屉容器
        findViewById(R.id.left_fragment_container).setPadding(0, 0, 0, windowInsets.bottom);
        findViewById(R.id.content_container).setPadding(0, 0, 0, windowInsets.bottom);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isOpen()) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if ((view.getId() == R.id.rl_tab_study_circle || view.getId() == R.id.rl_tab_message) && !UserManager.INSTANCE.isLoggedIn()) {
            ARouter.getInstance()
                    .build("/weldemex/signin")
                    .navigation(activity);
        } else if (view.getId() == R.id.rl_tab_learn && AppConfig.isPartnerFlavor() && !UserManager.INSTANCE.isLoggedIn()) {
            ARouter.getInstance()
                    .build("/weldemex/signin")
                    .navigation(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        } else {
            selectTab(view.getId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        KeepAliveService.start();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentPage(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        LocalBroadcastHelper.getInstance().sendBroadcast(AppConfig.getAppContext(),
                "ACTION_RESTORE_AUDIO_FLOAT_WINDOW");
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        switch (message.getCode()) {
            case 20 -> {
                checkLoginState();
                viewModel.refreshRedPoint();
                viewModel.refreshUnreadCount();
                refreshUserData(false);
            }
            case 21 -> {
                viewModel.refreshUnreadCount();
                forcedTabState = -1;
                refreshUserData(true);
                selectTab(R.id.rl_tab_home);
            }
            case 61 -> {
                //学习tab小红点 显示
                learnTab.showRedPoint(true);
            }
            case 62 -> {
                //学习tab小红点 隐藏
                learnTab.showRedPoint(false);
            }
            case 63 -> {
                forcedTabState = 0;
                selectTab(R.id.rl_tab_home);
            }
            case 64 -> {
                forcedTabState = 1;
                selectTab(R.id.rl_tab_home);
            }
            case 1001 -> {
                ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLayout.setLayoutParams(params);
                showLeftFragment(sortFragment);
                drawerLayout.openDrawer(Gravity.LEFT);
                sortFragment.setupListeners();
            }
            case 1002 -> drawerLayout.closeDrawer(Gravity.LEFT);
            case 1003 -> {
                refreshTabVisibility();
                frameLayout.postDelayed(() -> onDelayedRefresh(), 1000L);
            }
            case 1005 -> {
                ViewGroup.LayoutParams params1 = frameLayout.getLayoutParams();
                params1.width = DensityUtils.dp2px(getApplicationContext(), 178.0F);
                frameLayout.setLayoutParams(params1);
                showLeftFragment(drawerSubjectFragment);
                drawerLayout.openDrawer(Gravity.LEFT);
                sortFragment.setupListeners();
            }
            case 207 -> finish();
            case 206 -> {
                //学习圈未读数
                int unReadCount = (Integer) message.getData();
                studyCircleTab.setMessageCount(unReadCount);
            }
            case 402 -> {
                String[] strings = message.getData().toString().split(":");
                LiveEventTracker
                        .getInstance()
                        .track(strings[0], Integer.parseInt(strings[1]) * 1000);
            }
            default -> {
            }
        }
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        resetState();
        if (System.currentTimeMillis() - lastAppZoneOfActivityShow > 1800000L) {
            requestAppUpdate();
        }
        loadConsultations();
        viewModel.refreshRedPoint();
        // the consultation home page's unpaid-order float, as the counselling module's main screen asks for it
        // (again when the page is shown: the order reaches only a page that is already there)
        ViewModelProviders.of(this).get(MessageViewModel.class).fetchFirstUnPayOrder();
        if (mainFragmentV3 != null && !mainFragmentV3.isHidden()) {
            drawerLayout.postDelayed(ActivityFlowManager.INSTANCE::cancelCurrent, 10L);
        }
        LocalBroadcastHelper.getInstance().sendBroadcast(AppConfig.getAppContext(),
                "ACTION_RESUME_AUDIO_FLOAT_WINDOW");
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    public final void showLeftFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.left_fragment_container, fragment);
        transaction.commitNowAllowingStateLoss();
    }

    public final void selectTab(int id) {
        highlightTab(id);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        if (id == R.id.rl_tab_home) {
            showHomeFragment(transaction);
        } else if (id == R.id.rl_tab_learn) {
            showLearnFragment(transaction);
        } else if (id == R.id.rl_tab_message) {
            if (messageFragment == null) {
                messageFragment = MainMessageFragment.newInstance();
                transaction.add(R.id.fragment_container, messageFragment);
            } else {
                transaction.show(messageFragment);
            }
        } else if (id == R.id.rl_tab_mine) {
            viewModel.refreshRedPoint();
            if (mineFragment == null) {
                mineFragment = new MainMineFragment();
                transaction.add(R.id.fragment_container, mineFragment);
            } else {
                transaction.show(mineFragment);
            }
        } else if (id == R.id.rl_tab_study_circle) {
            if (studyCircleFragment == null) {
                studyCircleFragment = FamilyBcBridge.INSTANCE.getMomentsFragment();
                transaction.add(R.id.fragment_container, studyCircleFragment);
            } else {
                transaction.show(studyCircleFragment);
            }
        } else if (id == R.id.rl_tab_qb_consultation) {
            showConsultationFragment(transaction);
        }
        transaction.commitNowAllowingStateLoss();
    }


    public final void showConsultationFragment(FragmentTransaction transaction) {
        if (mainFragmentV3 == null) {
            mainFragmentV3 = MainHomeFragmentV3.newInstanceWithFlag();
            transaction.add(R.id.fragment_container, mainFragmentV3);
        } else {
            transaction.show(mainFragmentV3);
        }
        ViewModelProviders.of(this).get(MessageViewModel.class).fetchFirstUnPayOrder();
        ActivityFlowManager.INSTANCE.cancelCurrent();
    }

    public final void loadConsultations() {
        ApiClient.getInstance().createService(ApiService.class).getConsultations()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new ApiCallback<BaseEntity<AdvisoryBean>>() {
                    @Override
                    public void onFailure(ApiError apiError) {

                    }

                    @Override
                    public void onSuccess(BaseEntity<AdvisoryBean> baseEntity) {
                        AdvisoryBean consultations = baseEntity.getData().getConsultations();
                        if (consultations.getArticleDetail() != null
                                && consultations.getOpenCourseDetail() != null) {
                            PreferenceHelper preferences = PreferenceHelper.getInstance(context).useFile(PreferenceHelper.DEFAULT_FILE);
                            preferences.putString(PrefKeys.ARTICLE_CONSULT_IMG, consultations.getArticleDetail().getConsultImg());
                            preferences.putString(PrefKeys.ARTICLE_CONSULT_TEXT, consultations.getArticleDetail().getConsultText());
                            preferences.putString(PrefKeys.OPEN_COURSE_CONSULT_IMG, consultations.getOpenCourseDetail().getConsultImg());
                            preferences.putString(PrefKeys.OPEN_COURSE_CONSULT_TEXT, consultations.getOpenCourseDetail().getConsultText());
                            preferences.putString(PrefKeys.FREE_COURSE_CONSULT_IMG, consultations.getFreeCourseDetail().getConsultImg());
                            preferences.putString(PrefKeys.FREE_COURSE_CONSULT_TEXT, consultations.getFreeCourseDetail().getConsultText());
                        }
                    }
                });
    }

    public final void requestAppUpdate() {
        presenter.checkAppUpdate(PrefKeys.AppInfo.getVersion());
    }


    public final void showUpdateDialog(AppUpdateInfoBean appUpdateInfoBean, boolean forceUpdate) {
        UpdateDialogBuilder.init(getApplicationContext());
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.setForcedUpgrade(forceUpdate);
        dialogConfig.setNotifyIcon(com.ralronex.baselib.R.mipmap.ic_launcher);

        DialogStyle dialogStyle = new DialogStyle();
        dialogStyle.setLayoutRes(com.weldemex.commonlib.R.layout.ktc_dialog_update);
        dialogStyle.setStyleType("CUSTOM");

        UpdateDialogBuilder.setDownloadUrl(appUpdateInfoBean.getUpdateUrl())
                .setUpdateMessage("强制更新")
                .setReleaseContent(appUpdateInfoBean.getUpdateInfo())
                .setDialogStyle(dialogStyle)
                .setConfig(dialogConfig)
                .start();

        lastAppZoneOfActivityShow = System.currentTimeMillis();
    }

    @Override
    public void onAppUpdateInfo(AppUpdateInfoBean updateInfoBean) {
        if (updateInfoBean.isShow()) {
            showUpdateDialog(updateInfoBean, updateInfoBean.isForceUpdate());
        }
    }

    /**
     * 弹出昵称设置框
     */
    public final void showNameDialog() {
        nickNameDialog.showDialog(getSupportFragmentManager());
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

    /**
     * 弹出设置昵称的弹框
     */
    @Override
    public void onCheckUser(CheckUserBean bean) {
        if (bean == null) {
            return;
        }
        //弹框提示修改昵称
        String update_name_time = PreferenceHelper.getInstance(activity).useFile(PreferenceHelper.DEFAULT_FILE)
                .getString("update_name_time", "");
        if (bean.getIsNeedChangeNickname().equals("0")) {
            if ("".equals(update_name_time)) {
                //先存一下当前时间，再弹框
                String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                PreferenceHelper.getInstance(activity).useFile(PreferenceHelper.DEFAULT_FILE)
                        .putString("update_name_time", currentDate);
                showNicknameDialog(bean.getNickname());
            } else if (StringUtils.isTimeExpired(update_name_time)) {
                showNicknameDialog(bean.getNickname());
            }
        }
        //弹框提示数美错误
        String update_name_time_error = PreferenceHelper.getInstance(activity).useFile(PreferenceHelper.DEFAULT_FILE)
                .getString("update_name_time_error", "");
        if ("".equals(update_name_time_error)) {
            String currentDate1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            PreferenceHelper.getInstance(activity).useFile(PreferenceHelper.DEFAULT_FILE)
                    .putString("update_name_time_error", currentDate1);
            if (bean.getShumeiError() != null && !TextUtils.isEmpty(bean.getShumeiError())) {
                ToastUtils.show(context, bean.getShumeiError());
            }

        } else if (StringUtils.isTimeExpired(update_name_time_error)) {
            if (bean.getShumeiError() != null && !TextUtils.isEmpty(bean.getShumeiError())) {
                ToastUtils.show(context, bean.getShumeiError());
            }
        }
    }

    public final void showNicknameDialog(String nickName) {
        nickNameDialog = new UpdateNameDialog();
        nickNameDialog.setBackKeyDismissable(false);
        nickNameDialog.setNickname(nickName);
        nickNameDialog.setCancelOnOutsideTouch(false);
        nickNameDialog.setOnNameConfirmListener(new UpdateNameDialog.OnNameConfirmListener() {
            @Override
            public void onConfirm(String newName) {
                if (newName == null) {
                    return;
                }
                if (newName.length() > 8) {
                    ToastUtils.show(context, "昵称字数不符合要求");
                } else if (newName.length() < 1) {
                    ToastUtils.show(context, "你还没有填写昵称");
                } else if (nickName.equals(newName)) {
                    ToastUtils.show(context, "昵称未做修改");
                } else {
                    //数美文本审核
                    ShuMeiChecker shuMeiChecker = ShuMeiChecker.getInstance();
                    shuMeiChecker.setContent(newName, 0);
                    shuMeiChecker.check(new ShuMeiChecker.ShuMeiCheckCallback() {
                        @Override
                        public void onResult(ShuMeiResponseBean shuMeiResponseBean) {
                            if (shuMeiResponseBean.getCode().equals(1100)) {
                                if (shuMeiResponseBean.getRiskLevel().equals("PASS")) {
                                    saveNickname(newName);
                                    ToastUtils.show(context, "提交修改");
                                } else {
                                    ToastUtils.show(context, "昵称不符合规定");
                                }
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }

            }
        });
        drawerLayout.postDelayed(() -> showNameDialog(), 1000L);
        String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        PreferenceHelper.getInstance(activity).useFile(PreferenceHelper.DEFAULT_FILE)
                .putString("update_name_time", currentDate);
    }

    public final void saveNickname(String nickName) {
        presenter.updateNickname(UserManager.INSTANCE.getToken(), nickName);
    }

    public final void refreshUserData(boolean z) {
        TabConfigManager.getInstance().refresh(z, () -> onRefreshTabs());
    }

    /**
     * 刷新tab显示
     */
    public final void onRefreshTabs() {
        refreshTabVisibility();
    }

    public final void onDelayedRefresh() {
        if (AppConfig.isPartnerFlavor()) {
            refreshUserData(false);
        }
    }

    @Override
    public void onMessageReceived(String message) {

    }

    @Override
    public void showMessage(String message) {
        if (message == null) {
            return;
        }
        ToastUtils.show(activity, message);
    }

    @Override
    public void onUserInfoUpdated(BaseEntity<UserBean> userInfo) {
        if (userInfo == null)
            return;
        ToastUtils.show(context, getString(R.string.update_success));

        // 更新成功，更新本地用户信息
        UserManager userManager = UserManager.INSTANCE;
        UserBean appUserInfo = userManager.getUser();
        if (appUserInfo != null) {
            appUserInfo.setSmallAvatar(userInfo.getData().getSmallAvatar());
            appUserInfo.setNickname(userInfo.getData().getNickname());
            userManager.saveUser(appUserInfo);
        }
        MessageBus.getDefault().post(new EventMessage<>(37));
        if (nickNameDialog != null) {
            nickNameDialog.dismissIfShowing(getSupportFragmentManager());
        }
    }

    public final void refreshTabVisibility() {
        homeTab.setVisibility(TabConfigManager.getInstance().isHomeVisible() ? View.VISIBLE : View.GONE);
        consultationTab.setVisibility(TabConfigManager.getInstance().isConsultationVisible() ? View.VISIBLE : View.GONE);
        studyCircleTab.setVisibility(TabConfigManager.getInstance().isStudyCircleVisible() ? View.VISIBLE : View.GONE);
        messageTab.setVisibility(TabConfigManager.getInstance().isMessageVisible() ? View.VISIBLE : View.GONE);
        if (studyCircleTab.getVisibility() == View.VISIBLE) {
            FamilyBcBridge.INSTANCE.getUnreadCircleMsgCount(unCount -> {
                updateStudyCircleCount(unCount);
                return null;
            });
        } else {
            studyCircleTab.setMessageCount(0);
        }

        //可以跳转学习页面
        if (TabConfigManager.getInstance().isStudyRedirectEnabled() && AppConfig.isStudyRedirectFlavor()
                && TabConfigManager.getInstance().getHomePageType() == 4) {
            FamilyBcBridge.INSTANCE.checkGotoStudy(isLearn -> {
                switchToLearnIfNeeded(isLearn);
                return null;
            });
        }
        if (TabConfigManager.getInstance().isHomeVisible()) {
            selectTab(R.id.rl_tab_home);
        } else {
            selectTab(R.id.rl_tab_learn);
        }
    }

    public final Unit updateStudyCircleCount(Integer i) {
        studyCircleTab.setMessageCount(i);
        return null;
    }

    public final Unit switchToLearnIfNeeded(Boolean isLearn) {
        if (isLearn != null && isLearn) {
            selectTab(R.id.rl_tab_learn);
        }
        return null;
    }
}

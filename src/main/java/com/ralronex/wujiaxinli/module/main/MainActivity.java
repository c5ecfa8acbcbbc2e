package com.ralronex.wujiaxinli.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.module.keepalive.KeepAliveService;
import com.ralronex.wujiaxinli.module.login.LoginManager;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.mainhome.ui.DrawerSubjectFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.message.MessageViewModel;

import app.util.PrefKeys;
import app.util.PriceFormatter;
import app.util.SearchHistoryPrefs;
import app.util.UserSession;

import app.util3.DebugUtils;

import app.pickmedia.AppConfig;

import app.servicebridge.KtMainBridge;
import app.servicebridge.SytaRexBridge;

import activityflow.ActivityFlowManager;

import valrelin.TrtcCallHelper;

import entry.EntryCode;

import pager.MainPagerAdapter;

import event.EventMessage;

import kotlin.Unit;

import events.EventDispatcher;

import im.ImLoginManager;

import im.ImSessionManager;

import broadcast.LocalBroadcastHelper;

import tq.PermissionChecks;

import java.util.List;

@Route(path = "/wujia/main")
public class MainActivity extends BaseToolbarActivity implements View.OnClickListener {
    private RelativeLayout homeTab;
    private RelativeLayout teacherTab;
    private RelativeLayout learnTab;
    private ConstraintLayout messageTab;
    private ConstraintLayout mineTab;

    private TextView unreadMsgCount;
    private TextView minePoint;
    private TextView minePointCoupon;

    private ViewPager2 viewPager;
    private DrawerLayout drawerLayout;

    private MessageViewModel homeViewModel;
    private MainPagerAdapter pagerAdapter;

    private SearchHistoryPrefs prefs;

    /**
     * The prefs are opened once and reused by later calls.
     */
    private void initPrefs() {
        if (prefs == null) {
            prefs = SearchHistoryPrefs.getInstance(context).openPrefs(SearchHistoryPrefs.prefName);
        }

    }

    /**
     * The study-center tab is shown only with a token and getShowStudyCenter() == 1.
     */
    private void updateStudyCenterTab() {
        boolean showTab = false;
        if (UserSession.hasToken() && UserSession.getUserBean(this).getShowStudyCenter() == 1) {
            showTab = true;
        }

        // If the tab is about to be hidden while it is selected, home is selected first, so no
        // hidden tab stays selected.
        if (!showTab && learnTab.isSelected()) {
            selectTab(EntryCode.CODE_HOME);
        }
        learnTab.setVisibility(showTab ? View.VISIBLE : View.GONE);

    }

    private void refreshHomeData() {
        if (homeViewModel != null) {
            homeViewModel.fetchImUnreadCount();
        }
    }

    private void doNothing() {

    }

    private void onHomeTabChanged(EntryCode entryCode) {
        selectTab(entryCode);
    }

    private void updateAdapterData(List tabList) {
        if (pagerAdapter != null) {
            pagerAdapter.setData(tabList);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * subjectId is ignored, so any selection closes the left drawer.
     */
    private void closeDrawer(int subjectId) {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    private void selectTabAfterLogin(EntryCode entryCode, UserBean userBean) {
        selectTab(entryCode);
    }

    @Override
    public void initData() {
        homeViewModel.initTabs();
        initPrefs();
        initUser();

        updateStudyCenterTab();
        // The first unread-count fetch is delayed by 1500 ms after initialisation.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshHomeData();
            }
        }, 1500);


        ActivityFlowManager.INSTANCE.startFullFlow(this, getLifecycle(), null);

        if (UserSession.hasToken()) {
            UserBean userBean = UserSession.getUserBean(this);
            ImLoginManager.INSTANCE.login(userBean.getUserId(), userBean.getUserNickname(), userBean.getUserIcon(), userBean.getUserToken(), null);
        }
        KtMainBridge.instance.reportOfflineLearnLog();
    }


    public void initUser() {
        TrtcCallHelper.startInitImSdk(this);
        loadUserProfile();
    }

    /**
     * Without a token, the message and learn tabs open login first. The tab switches only in the
     * success callback. Every other tab switches at once, whether or not the user is logged in.
     */
    private void selectTab(EntryCode entryCode) {
        if (!UserSession.hasToken()) {
            // message and learning tabs require login first
            if (entryCode == EntryCode.CODE_MSG || entryCode == EntryCode.CODE_LEARN) {
                // The message tab passes the page code "msg" to login. The learn tab passes null.
                String pageCode = entryCode == EntryCode.CODE_MSG ? "msg" : null;
                LoginManager.Companion.getInstance().launchLoginFromPage(pageCode,
                        userBean -> selectTabAfterLogin(entryCode, userBean),
                        null);
            } else {
                pagerAdapter.switchTab(entryCode);
                updateTabSelection(entryCode);
            }
        } else {
            pagerAdapter.switchTab(entryCode);
            updateTabSelection(entryCode);
        }

        // This runs even when the switch is held back for login. Choosing home always cancels the
        // current flow.
        if (entryCode == EntryCode.CODE_HOME) {
            ActivityFlowManager.INSTANCE.cancelCurrent();
        }
    }

    private void loadUserProfile() {
        if (UserSession.hasToken()) {
                UserBean userBean = UserSession.getUserBean(AppConfig.getAppContext());
                ImSessionManager.INSTANCE.check(userBean.getUserId(), (success, message) -> onUserLoaded(success, message));
        }
    }

    /**
     * Returning null satisfies the Kotlin Unit callback. A failed check logs into IM again before
     * the tab visibility is refreshed.
     */
    private Unit onUserLoaded(Boolean success, String userInfoModel) {
        if (!success) {
            TrtcCallHelper.loginIm(AppConfig.getAppContext());
        }
        updateStudyCenterTab();
        return null;
    }

    /**
     * Once a token has been seen, loginFlag is saved as true. Later launches then use the
     * full-port SDK even after logging out. The freshman SDK is used only when there is no flag
     * and no token.
     */
    private void checkPrivacyConsent() {
        boolean flag = SearchHistoryPrefs.getInstance(context).openPrefs(SearchHistoryPrefs.prefNameNew).getBoolean(PrefKeys.loginFlag, false);
        if (flag) {
            SytaRexBridge.instance.initFullPortSdk(this);
        } else if (UserSession.hasToken()) {
            SearchHistoryPrefs.getInstance(context).openPrefs(SearchHistoryPrefs.prefNameNew).putBoolean2(PrefKeys.loginFlag, true);
            SytaRexBridge.instance.initFullPortSdk(this);
        } else {
            SytaRexBridge.instance.initFreshManSdk(this);
        }
    }

    private void refreshMsgCount() {
        initPrefs();

        if (homeViewModel != null) {

            // The subject id is sent as a string. When no id has been saved this is "-1".
            homeViewModel.submitMessage("" + prefs.getInt(PrefKeys.subjectChooseId, -1));
        }
    }

    /**
     * All five tabs are cleared first, so exactly one is selected afterwards. A code not listed
     * leaves none selected.
     */
    private void updateTabSelection(EntryCode entryCode) {
        homeTab.setSelected(false);
        teacherTab.setSelected(false);
        learnTab.setSelected(false);
        messageTab.setSelected(false);
        mineTab.setSelected(false);
        switch (entryCode) {
            case CODE_HOME:
                homeTab.setSelected(true);
                break;
            case CODE_TEACHER:
                teacherTab.setSelected(true);
                break;
            case CODE_LEARN:
                learnTab.setSelected(true);
                break;
            case CODE_MSG:
                messageTab.setSelected(true);
                break;
            case CODE_MINE:
                mineTab.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void initObserver() {
        EventModel.getInstance().homeTabCheckStatuesChange.observe(this, entryCode -> onHomeTabChanged(entryCode));

        EventModel.getInstance().drawerStatuesChange.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShow) {
                if (isShow) {
                    drawerLayout.openDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }
            }
        });

        // initData and onResume use this without a null check, so it must be assigned before
        // either of them runs.
        homeViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        homeViewModel.unreadImCount.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long count) {
                // The count and the launcher badge are shown only when logged in. Otherwise the
                // count is hidden and the badge is reset to 0.
                if (UserSession.isLoggedIn(context)) {
                    unreadMsgCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                    unreadMsgCount.setText(count + "");
                    PermissionChecks.NotificationPermission.setBadgeCount(AppConfig.getAppContext(), count.intValue());
                } else {
                    unreadMsgCount.setVisibility(View.GONE);
                    PermissionChecks.NotificationPermission.setBadgeCount(AppConfig.getAppContext(), 0);
                }
            }
        });

        homeViewModel.unreadCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                if (count > 0) {
                    minePoint.setVisibility(View.VISIBLE);
                } else {
                    minePoint.setVisibility(View.GONE);
                }
                // Every change is posted again as event 10118, with the count as data, including
                // zero.
                EventDispatcher.getDefault().post(new EventMessage<>(count, 10118));
            }
        });
        homeViewModel.tabs.observe(this, this::updateAdapterData);
    }


    @Override
    public void initView() {
        checkPrivacyConsent();

        if (DebugUtils.isTestMode(this)) {
            ViewGroup cd = (ViewGroup) getWindow().getDecorView();
            LinearLayout testModeLayout = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 130);
            layoutParams.leftMargin = PriceFormatter.dp2px(this, 15.0F);
            testModeLayout.setLayoutParams(layoutParams);
            testModeLayout.setGravity(Gravity.CENTER);
            testModeLayout.setPadding(0, layoutParams.leftMargin / 3, 0, layoutParams.leftMargin / 3);

            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.img_test_mode);
            imageView.setAdjustViewBounds(true);
            testModeLayout.addView(imageView);
            cd.addView(testModeLayout);
        }
        homeTab = (RelativeLayout) findViewById(R.id.rl_tab_home);
        learnTab = (RelativeLayout) findViewById(R.id.rl_tab_learn);
        teacherTab = (RelativeLayout) findViewById(R.id.rl_tab_teacher);
        messageTab = (ConstraintLayout) findViewById(R.id.rl_tab_message);
        mineTab = (ConstraintLayout) findViewById(R.id.rl_tab_mine);
        unreadMsgCount = (TextView) findViewById(R.id.tv_unread_msg_count);
        minePoint = (TextView) findViewById(R.id.minePoint);
        minePointCoupon = (TextView) findViewById(R.id.minePointCoupon);

        viewPager = (ViewPager2) findViewById(R.id.vp2);
        homeTab.setOnClickListener(this);
        teacherTab.setOnClickListener(this);
        learnTab.setOnClickListener(this);
        messageTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        pagerAdapter = new MainPagerAdapter(this, viewPager);
        viewPager.setAdapter(pagerAdapter);
        // Swiping is off, so pages change only through selectTab. A limit of 5 keeps the pages of
        // all five tabs alive.
        viewPager.setUserInputEnabled(false);
        viewPager.setOffscreenPageLimit(5);
        drawerLayout = findViewById(R.id.dl);

        DrawerSubjectFragment drawerSubjectFragment = (DrawerSubjectFragment) getSupportFragmentManager().findFragmentById(R.id.drawer_left_fragment);
        if (drawerSubjectFragment != null) {
            drawerSubjectFragment.setListener(this::closeDrawer);
        }
    }

    @Override
    public void onApplyWindowInsets(@NonNull View view, @NonNull Insets insets) {
        // The root takes only horizontal insets. The bottom inset goes to the two drawer
        // containers, and no top padding is applied.
        view.setPadding(insets.left, 0, insets.right, 0);
        findViewById(R.id.drawerLeftContainer).setPadding(0, 0, 0, insets.bottom);
        findViewById(R.id.drawerContentContainer).setPadding(0, 0, 0, insets.bottom);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_tab_home) {
            selectTab(EntryCode.CODE_HOME);
        } else if (id == R.id.rl_tab_teacher) {
            selectTab(EntryCode.CODE_TEACHER);
        } else if (id == R.id.rl_tab_learn) {
            selectTab(EntryCode.CODE_LEARN);
        } else if (id == R.id.rl_tab_message) {
            selectTab(EntryCode.CODE_MSG);
        } else if (id == R.id.rl_tab_mine) {
            selectTab(EntryCode.CODE_MINE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KeepAliveService.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls see this intent. intent_data must be the exact
        // name of an EntryCode constant, or valueOf throws IllegalArgumentException.
        setIntent(intent);
        String intent_data = intent.getStringExtra("intent_data");
        if (!TextUtils.isEmpty(intent_data)) {
            selectTab(EntryCode.valueOf(intent_data));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastHelper.getInstance().sendBroadcast(AppConfig.getAppContext(), "ACTION_RESTORE_AUDIO_FLOAT_WINDOW");
    }

    @Override
    public void onReceiveMessage(EventMessage eventMessage) {
        super.onReceiveMessage(eventMessage);
        int code = eventMessage.getCode();
        switch (code) {
            case 10121:
                // Event 10121 must carry a Boolean. Any other type fails the cast, and null fails
                // the unboxing.
                boolean hasCoupon = (boolean) eventMessage.getData();
                if (hasCoupon) {
                    minePointCoupon.setVisibility(View.VISIBLE);
                } else {
                    minePointCoupon.setVisibility(View.GONE);
                }
                break;
            case 21:
                refreshHomeData();
                updateStudyCenterTab();
                break;
            case 20:

                refreshHomeData();
                refreshMsgCount();
                checkPrivacyConsent();
                updateStudyCenterTab();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        doNothing();
        // Only when the first page is showing is the current flow cancelled, after a 10 ms delay.
        if (viewPager != null && viewPager.getCurrentItem() == 0) {
            viewPager.postDelayed(() -> {
                ActivityFlowManager.INSTANCE.cancelCurrent();
            }, 10);
        }
        LocalBroadcastHelper.getInstance().sendBroadcast(AppConfig.getAppContext(), "ACTION_RESUME_AUDIO_FLOAT_WINDOW");

        homeViewModel.fetchUnreadCount();
        homeViewModel.fetchFirstUnPayOrder();
    }

}

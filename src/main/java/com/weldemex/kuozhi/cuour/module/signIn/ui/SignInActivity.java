/*
 * Hosts the sign-in screen, which shows either a one-key login fragment or a two-tab pager of
 * password and SMS-code login. initView asks LoginViewModel for a current login result: with one,
 * the one-key fragment fills its container and the tabs wait until the success LiveData fires,
 * which removes the fragment and builds the pager; without one, the pager is built at once and the
 * model starts observing events. initData then builds the tab indicator bound to the pager. The
 * complete LiveData and the toolbar button end in finish, which may first open the main page.
 */
package com.weldemex.kuozhi.cuour.module.signIn.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.signIn.ui.fragment.SignInByCodeFragment;
import com.weldemex.kuozhi.cuour.module.signIn.ui.fragment.SignInByOneKeyFragment;
import com.weldemex.kuozhi.cuour.module.signIn.ui.fragment.SignInByPwdFragment;
import com.weldemex.kuozhi.cuour.view.magicindicator.ScaleTransitionPagerTitleView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;
import com.umeng.socialize.UMShareAPI;

import app.signin.viewmodel.LoginViewModel;

import kotlin.Unit;

import bus.MessageBus;

import event.EventMessage;

import java.util.ArrayList;
import java.util.List;

import lp.LoginRoute;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import pa.PrefKeys;

import sytarex.MobileLoginResult;

import ui.pager.FragmentListPagerAdapter;

/**
 * 登录页面
 */
@Route(path = "/weldemex/signin")
public class SignInActivity extends BaseToolbarActivity implements View.OnClickListener {
    private TextView titleView;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    /**
     * Tab labels read by the indicator adapter; label i must match fragment i in the pager,
     * password first and code second.
     */
    List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentListPagerAdapter pagerAdapter;
    private ImageView ivBluetooth;
    private CheckBox protocolCheck;

    private LoginViewModel loginViewModel = null;
    /**
     * One instance is reused by showSytaRex and hideSytaRex, so the remove always targets the
     * fragment that was shown.
     */
    private final SignInByOneKeyFragment oneKeyFragment = new SignInByOneKeyFragment();
    /**
     * Guards setupPagerAdapter so fragments are added and the adapter set only on the first call.
     */
    private boolean fragmentsLoaded = false;
    /**
     * Set in onCreate from the "isStartMainActivity" extra, false when absent; finish checks it to
     * decide whether to open the main page.
     */
    private boolean startMainOnFinish = false;

    @Override
    public int getLayoutId() {
        return R.layout.kt_activity_login;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_title);
        // The title is a fixed greeting followed by the app name from the base library resources.
        titleView.setText("欢迎来到" + getString(com.ralronex.baselib.R.string.app_name));
        viewPager = findViewById(R.id.view_pager);
        magicIndicator = findViewById(R.id.magic_indicator);
        ivBluetooth = findViewById(R.id.toolbar_back);
        protocolCheck = findViewById(R.id.cb_protocol);
        // Both policy links go through private handlers, which report the click themselves.
        findViewById(R.id.tv_protocol).setOnClickListener(v -> openUserAgreement(v));
        findViewById(R.id.tv_protocol1).setOnClickListener(v -> openPrivacyPolicy(v));

        ivBluetooth.setOnClickListener(this);
        initListener();

        // A false return means no current login result, so the tabs are built now; otherwise
        // showLoginTabs builds them when the success LiveData fires.
        if (!initLoginViewModel()) {
            setupPagerAdapter();
        }
    }

    /**
     * 用户协议
     *
     * @param view
     */
    @SensorsDataInstrumented
    private void openUserAgreement(View view) {
        String userLink = PrefKeys.PolicyLinks.getUserAgreementUrl();
        // Opens the web view route with a fixed title and the agreement URL from
        // PrefKeys.PolicyLinks.
        ARouter.getInstance().build("/weldemex/webview").withString("title", "用户协议")
                .withString("url", userLink).navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 隐私政策
     *
     * @param view
     */
    @SensorsDataInstrumented
    private void openPrivacyPolicy(View view) {
        PrefKeys.PolicyLinks.openPrivacyPolicy(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initListener() {
        protocolCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new checked state is posted on MessageBus in an EventMessage with the code
                // 10001; this activity does nothing else with the value.
                MessageBus.getDefault().post(new EventMessage<>(isChecked, 10001));
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    /**
     * Called from initView and from showLoginTabs; after the first call the flag turns later calls
     * into no-ops, so the list never holds duplicate fragments and the adapter is not replaced.
     */
    public final void setupPagerAdapter() {
        // 只添加一次，避免重复添加
        if (!fragmentsLoaded) {
            fragmentsLoaded = true;
            // 密码登录
            SignInByPwdFragment pwdFragment = new SignInByPwdFragment();
            // 验证码登录
            SignInByCodeFragment codeFragment = new SignInByCodeFragment();

            fragments.add(pwdFragment);
            fragments.add(codeFragment);

            pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
        }
    }

    public final boolean initLoginViewModel() {
        // ViewModelProviders.of(this) scopes the model to this activity, and both observers are
        // tied to its lifecycle.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        loginViewModel.getSuccessLiveData().observe(this, unit -> showLoginTabs(unit));
        loginViewModel.getCompleteLiveData().observe(this, unit -> onLoginFinished(unit));

        // A non-null result shows the one-key fragment and skips observeEvents; null starts
        // observeEvents instead, and the return value reports which case applied.
        MobileLoginResult loginResult = loginViewModel.getCurrentLogin();
        if (loginResult != null) {
            showSytaRex();
        } else {
            loginViewModel.observeEvents();
        }
        return loginResult != null;
    }

    public final void showSytaRex() {
        // The container is made visible together with showing the fragment, and is hidden again in
        // hideSytaRex.
        findViewById(R.id.login_one_key_container).setVisibility(View.VISIBLE);
        // Replace puts the fragment in the container under its simple class name as tag; commit is
        // asynchronous, so the fragment attaches after the current message.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.login_one_key_container, oneKeyFragment, SignInByOneKeyFragment.class.getSimpleName());
        beginTransaction.commit();
    }

    public final void hideSytaRex() {
        // Reverses showSytaRex: hides the container and removes the same fragment instance.
        findViewById(R.id.login_one_key_container).setVisibility(View.GONE);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.remove(oneKeyFragment);
        beginTransaction.commit();
    }

    public final void showLoginTabs(Unit unit) {
        // On success the one-key fragment is removed first, then the pager is built, which does
        // nothing if it already exists; the Unit argument is ignored.
        hideSytaRex();
        setupPagerAdapter();
    }

    public final void onLoginFinished(Unit unit) {
        // Goes through the overridden finish, so the main page may open before closing.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so the Umeng SDK receives the results of activities
        // it started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData() {
        setupIndicator(true);
    }

    /**
     * 设置导航
     */
    public final void setupIndicator(boolean isOpen) {
        // Labels are appended, never cleared; with isOpen true there are two labels matching the
        // two fragments, with false only the password label.
        titles.add("密码登录");
        if (isOpen) {
            titles.add("验证码登录");
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null supplies no indicator, so only the title views are drawn.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                // Each title uses size 18 bold text with a right padding of 15 and resource
                // colours for normal and selected states.
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles.get(i));
                colorTransitionPagerTitleView.setTextSize(18f);
                colorTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                colorTransitionPagerTitleView.setPadding(0, 0, 15, 0);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_AAADAA));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_323C32));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the same index i, captured as final.
                        viewPager.setCurrentItem(i);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // ViewPagerHelper.bind keeps the indicator's selection in step with the pager's scrolling
        // and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The toolbar_back view, held in ivBluetooth, closes the screen through the overridden
        // finish.
        if (v.getId() == R.id.toolbar_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        // Read after super.onCreate and stored for finish.
        startMainOnFinish = getIntent().getBooleanExtra("isStartMainActivity", false);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void finish() {
        // Applies to every close that calls finish, including the toolbar button and the complete
        // LiveData; the pageType extra is forwarded as is and is null when the launching intent
        // had none.
        if (startMainOnFinish) {
            ARouter.getInstance().build(LoginRoute.MAIN_PAGE).withString("pageType", getIntent().getStringExtra("pageType")).navigation(activity);
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Each lifecycle override wraps the super call in the matching pre and post notification
        // to EnhancedActivityLifeCycleManager.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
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

}

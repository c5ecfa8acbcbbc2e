/*
 * Runs the login screen: a pager holds a code sign-in page and a password sign-in page under a tab
 * strip, with an agreement checkbox, web links to the terms, and a quick-login path through
 * SytaRexBridge. After a sign-in yields a UserBean, fetchUserInfoAndLogin loads the full profile,
 * and finishLogin saves the session, notifies other parts of the app and closes the screen.
 * handleLoginError turns failed logins into dialogs or toasts and logs an analytics event.
 * initView must run before initData, since initData uses the views initView finds. The
 * shouldReleaseSession flag ties finishLogin to onDestroy, so LoginManager is cancelled only when
 * no login completed.
 */
package com.ralronex.wujiaxinli.module.login;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.dialog.CommonDialog2;
import com.ralronex.wujiaxinli.module.dialog.CommonDialog3;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.login.ui.SignInByCodeFragment;
import com.ralronex.wujiaxinli.module.login.ui.SignInByPwdFragment;

import mp.AnalyticsTracker;
import app.api2.TeacherServiceClient;
import app.api3.ApiService;
import app.circle.TokenResultListener2;
import app.error.ApiException;
import event.EventMessage;
import app.fragment.FragmentListAdapter;
import app.net.url.ServerUrls;
import app.network.NetworkManager;
import app.pickmedia.AppConfig;
import tq.PermissionChecks.NotificationPermission;
import app.route.LoginRoute;
import app.rx.observer.CommonSubscriber;
import app.servicebridge.SytaRexBridge;
import app.tracker.LoginTracker;
import app.util.PrefKeys;
import app.util.PriceFormatter;
import app.util.SearchHistoryPrefs;
import app.util.ToastUtils;
import app.util.UserSession;

import valrelin.TrtcCallHelper;

import ui.loading.LoadingDialog;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Route(path = "/wujia/login")
public class LoginActivity extends BaseToolbarActivity implements View.OnClickListener {

    /**
     * Tab labels; their order must match the fragments list, since the tab at index i switches the
     * pager to page i.
     */
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Pager pages in tab order: code sign-in first, password sign-in second.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private LinearLayout agreementLayout;//协议背景布局
    private CheckBox agreementCheckBox;//协议选择框
    private ViewPager.OnTouchListener onTouchListener;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Read from the isStartMainActivity extra (default true); when false, leaving this screen or
     * logging in does not route to the main page.
     */
    private boolean startMainActivity = true;//决定在登录页面是否直接启动主页
    /**
     * Stays true until finishLogin clears it, so onDestroy cancels the LoginManager flow only when
     * the screen closes without a completed login.
     */
    private boolean shouldReleaseSession = true;
    private FragmentListAdapter fragmentAdapter;
    private View bottomView;
    private View closeView;
    private View freshManLogoView;
    /**
     * From the is_with_back_btn extra (default false); controls whether the close view is shown.
     */
    private boolean withBackButton;

    private String parentPageCode = null;
    private LoadingDialog loadingDialog = null;
    private View sytaRexView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Starts the SytaRexBridge flow only if the bridge reports it is available; any open auth page
     * is closed first. isManUp is true only for a user tap, so the automatic call from initView
     * fails silently, while a tap tells the user to turn on mobile data.
     */
    private void handleSytaRex(Boolean isManUp) {
        if (SytaRexBridge.INSTANCE.isAvailable()) {
            SytaRexBridge.INSTANCE.setTokenListener(new TokenResultListener2() {
            });
            SytaRexBridge.INSTANCE.closeAuthPage();
            SytaRexBridge.INSTANCE.sytaRex(LoginActivity.this);
        } else {
            if (isManUp) {
                ToastUtils.showShortToast(getApplicationContext(), "请打开数据流量以使用一键登录功能！");
            }
        }
    }


    @Override
    public void initData() {


        // Added in the same order as the fragments in initView so that tab indexes match pager
        // pages.
        titles.add("验证码登录");
        titles.add("密码登录");

        // Runs after initView, which assigns closeView, freshManLogoView and viewPager; called in
        // the other order these would still be null.
        closeView.setVisibility(withBackButton ? View.VISIBLE : View.GONE);

        // The new-user logo shows until loginFlag is true in the prefNameNew preferences, and
        // finishLogin is where that flag is set.
        if (SearchHistoryPrefs.getInstance(context).
                openPrefs(SearchHistoryPrefs.prefNameNew).getBoolean(PrefKeys.loginFlag, false)) {
            freshManLogoView.setVisibility(View.GONE);
        } else {
            freshManLogoView.setVisibility(View.VISIBLE);
        }

        // The tab strip count comes from titles, so adding a tab needs a title and a fragment at
        // the same index.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            // Returning null draws no indicator under the selected tab; only the title colours
            // mark the current page.
            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // 15 dp is converted to pixels for the current screen density and used as left and
                // right padding on each title.
                int CO1 = PriceFormatter.dipToPx(LoginActivity.this, 15);
                simplePagerTitleView.setPadding(CO1, 0, CO1, 0);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_C1C2C6));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_323C32));

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the tab strip in step with pager swipes, while the title click listeners
        // cover the other direction.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Logs the page-load event with the caller's page code from the intent, which may be null
        // when the extra is missing.
        trackPageLoad(parentPageCode);
    }

    @Override
    public void initView() {
        loadingDialog = LoadingDialog.create(this);
        // Intent extras are read before the views are set up, since handleSytaRex and initData
        // depend on this state.
        startMainActivity = getIntent().getBooleanExtra("isStartMainActivity", true);
        withBackButton = getIntent().getBooleanExtra("is_with_back_btn", false);
        parentPageCode = getIntent().getStringExtra("login_parent_page_code");
        // Tries quick login at once with isManUp false, so no toast appears if the bridge is
        // unavailable.
        handleSytaRex(false);
        freshManLogoView = findViewById(R.id.iv_fresh_man_logo);
        agreementLayout = (LinearLayout) findViewById(R.id.agreementLyt);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        agreementCheckBox = (CheckBox) findViewById(R.id.agreeMentCheckbox);
        bottomView = findViewById(R.id.view_bottom);
        closeView = findViewById(R.id.cl_close);
        sytaRexView = findViewById(R.id.tv_one_key_login);

        SignInByCodeFragment signInByCodeFragment = new SignInByCodeFragment();
        SignInByPwdFragment signInByPwdFragment = new SignInByPwdFragment();
        // Clearing first keeps a repeated initView call from stacking duplicate pages in the
        // adapter.
        fragments.clear();
        fragments.add(signInByCodeFragment);
        fragments.add(signInByPwdFragment);
        fragmentAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);

        findViewById(R.id.userAgreementTv).setOnClickListener(this);
        findViewById(R.id.privacyPolicyTv).setOnClickListener(this);
        findViewById(R.id.cl_close).setOnClickListener(this);
        sytaRexView.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        // Forwards touches on the bottom area to the pager
        onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (viewPager != null) {
                        viewPager.dispatchTouchEvent(event);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
        bottomView.setOnTouchListener(onTouchListener);
    }


    /**
     * Does not call super: the main page is opened if startMainActivity allows, and then this
     * screen finishes.
     */
    @Override
    public void onBackPressed() {
        navigateToMain();
        finish();
    }

    /**
     * Handles the agreement links, the checkbox row, the close button and the quick-login button;
     * any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.userAgreementTv) {
            // The user agreement opens with a title bar; the privacy policy below opens with
            // show_title false.
            ARouter.getInstance().build("/wujia/jswebview")
                    .withBoolean("show_title", true).withString("title", getString(R.string.user_agreement_raw))
                    .withString("url", ServerUrls.getH5Url("/user-agreement/index.html"))
                    .navigation(context);
        } else if (id == R.id.privacyPolicyTv) {
            ARouter.getInstance().build("/wujia/jswebview")
                    .withBoolean("show_title", false).withString("title", getString(R.string.privacy_policy_raw))
                    .withString("url", ServerUrls.getAppUrl("/cashback/agreementPrivacy?policyId=0"))
                    .navigation(context);
        } else if (id == R.id.agreementLyt) {
            // Tapping anywhere in the agreement row flips the checkbox, so the whole row works as
            // the toggle.
            agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
        } else if (R.id.cl_close == id) {
            // Close goes through onBackPressed, so it follows the same route-to-main-then-finish
            // path as the back key.
            onBackPressed();
        } else if (R.id.tv_one_key_login == id) {
            // 点击了一键登录按钮
            SytaRexBridge.INSTANCE.closeAuthPage();
            handleSytaRex(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super runs first, then the pending login is cancelled only if finishLogin never cleared
        // shouldReleaseSession.
        if (shouldReleaseSession) {
            LoginManager.getInstance().cancel();
        }
    }

    /**
     * Used both on back or close and after a successful login; with startMainActivity false it
     * does nothing and the caller only finishes.
     */
    private void navigateToMain() {
        if (startMainActivity) {
            ARouter.getInstance()
                    .build(LoginRoute.MAIN_PATH)
                    .withTransition(R.anim.in_from_right,R.anim.out_from_left)
                    .navigation(context);
        }
    }

    /**
     * Public so callers outside this class can check consent before submitting.
     */
    public boolean isAgreementChecked() {
        return agreementCheckBox.isChecked();
    }

    /**
     * Plays the shake animation on the agreement row, as a visible prompt to tick the box.
     */
    public void shakeAgreementLayout() {
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        agreementLayout.startAnimation(shake);
    }

    /**
     * Stores the user's token in UserSession before asking for the full profile by id, with the id
     * turned into a string by appending an empty string. The request runs on the IO scheduler and
     * its result comes back on the main thread. Errors clear stored user data and show the server
     * message; success copies the token onto the fetched profile, logs a successful login of
     * tokenType, and hands the profile to finishLogin.
     */
    public void fetchUserInfoAndLogin(UserBean user, String tokenType) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        UserSession.setToken(user.getUserToken());
        new TeacherServiceClient().getUserInfoById(user.getUserId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new CommonSubscriber<BaseEntity<UserBean>>() {
                            @Override
                            public void onErrorResult(ApiException e) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                UserSession.clearUserData(LoginActivity.this);
                                ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                            }

                            @Override
                            public void onSuccess(BaseEntity<UserBean> result) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                UserBean userInfo = result.getData();
                                // Copies the token from the login result onto the fetched profile
                                // before finishLogin saves it.
                                userInfo.setUserToken(user.getUserToken());
                                trackLoginEvent(true, tokenType, null);
                                finishLogin(userInfo);
                            }
                        }
                );
    }

    /**
     * Marks the device as having logged in, which hides the new-user logo next time. It saves the
     * user, logs in to instant messaging, routes to main, binds notifications to the user id, and
     * posts an EventMessage with code 20. shouldReleaseSession is cleared before finish() so that
     * onDestroy does not cancel the flow LoginManager has just completed.
     */
    void finishLogin(UserBean user) {
        SearchHistoryPrefs.getInstance(context).
                openPrefs(SearchHistoryPrefs.prefNameNew).
                putBoolean2(PrefKeys.loginFlag, true);
        ToastUtils.showShortToast(context, getString(R.string.signin_success));
        AnalyticsTracker.setUserId(user.getUserId() + "");
        UserSession.saveUser(getBaseContext(), user);
        TrtcCallHelper.loginIm(context);
        navigateToMain();
        NotificationPermission.INSTANCE.bindUser(LoginActivity.this, user.getUserId() + "");
        EventBus.getDefault().post(new EventMessage<>(20));
        shouldReleaseSession = false;
        LoginManager.getInstance().onLoginSuccess(user);
        LoginTracker.INSTANCE.trackLogin(user.getUserId(), user.getUserNickname(), user.getUserIcon(), user.getUserToken(), null);
        finish();
    }

    private void dismissLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Sends the token from the error detail to cancel a pending account cancellation.
     * doOnTerminate hides the loading dialog on the main thread after success or error, and
     * success asks the user to log in again.
     */
    private void revokeAccountCancellation(String token) {
        loadingDialog.show();
        NetworkManager.getInstance().
                <ApiService>createService(ApiService.class).cancelUserLogout(token).
                subscribeOn(Schedulers.io()).
                doOnSubscribe(disposable -> {
                }).
                observeOn(AndroidSchedulers.mainThread()).
                doOnTerminate(this::dismissLoading).subscribe(
                        new CommonSubscriber<BaseEntity<Object>>() {
                            @Override
                            public void onErrorResult(ApiException e) {
                                ToastUtils.showShortToast(context, e.getServerMessage());
                            }

                            @Override
                            public void onSuccess(BaseEntity<Object> result) {
                                ToastUtils.showShortToast(context, "撤销成功，请重新登录");
                            }
                        }
                );
    }

    /**
     * Builds the login-click event: page type, success as 1 or 0, failure reason only when
     * errorMsg is non-null, and the login way. If a put throws, the error is logged and the event
     * still goes out with the fields set so far.
     */
    private void trackLoginEvent(boolean isSuccess, String type, String errorMsg) {
        JSONObject object = new JSONObject();
        try {
            object.put("psy_page_type", "login");
            object.put("s_is_login_success", isSuccess ? 1 : 0);
            if (errorMsg != null) {
                object.put("s_login_fail_reason", errorMsg);
            }
            object.put("s_login_way", type);
        } catch (JSONException e) {
            Log.e(tag, "登录打点事件失败", e);
        }
        AnalyticsTracker.trackJsonEvent("psy_login_btn_click", object);
    }

    private void trackPageLoad(String referPageCode) {
        AnalyticsTracker.trackEvent("psy_login_pageonload", "login", new Pair<>("s_refer_page", referPageCode));
    }

    /**
     * Code 999 shows a ban dialog whose close button finishes the screen. 991 shows a
     * cancellation-freeze dialog that can close or revoke the cancellation using the error detail.
     * 992 shows an already-cancelled dialog with only a close button. Any other code only toasts
     * the message. In every case a failed-login event is then logged with the message as its
     * reason.
     */
    public void handleLoginError(String type, ApiException e) {
        String code = e.getCode();
        String message = e.getMessage();
        if (TextUtils.equals(code, "999")) {
            new CommonDialog2.Builder(this)
                    .setTitle("封禁提示")
                    .setContent(message)
                    .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        } else if (TextUtils.equals(code, "991")) {
            new CommonDialog3.Builder(this)
                    .setTitle("账号注销提醒")
                    .setTips("检测到您的账户正处于 7 天注销冻结期内")
                    .setContent(message)
                    .setCancelButton("关闭", dialog -> {
                        dialog.dismiss();
                        finish();
                    })
                    .setAgreeButton("撤销注销", dialog -> {
                        dialog.dismiss();
                        // The error detail is used as the token for the revoke request, so the
                        // server must put it in the 991 response.
                        String invokeData = e.getErrorDetail();
                        revokeAccountCancellation(invokeData);
                    })
                    .show();
        } else if (TextUtils.equals(code, "992")) {
            new CommonDialog3.Builder(this)
                    .setTitle("账号注销提醒")
                    .setTips("检测到您的账户已经注销")
                    .setContent(message)
                    .setCancelButton("关闭", dialog -> {
                        dialog.dismiss();
                        finish();
                    })
                    .show();
        } else {
            ToastUtils.showShortToast(AppConfig.getAppContext(), message);
        }
        trackLoginEvent(false, type, message);
    }

}

/*
 * Shows one hot class. It reads the class id from the launching intent and asks the presenter for
 * the class info. When that info arrives, it loads the class's buy page into the web view and
 * labels the join button. Before the info arrives, a tap on the join button only shows a toast.
 * After it arrives, the button leads to sign-in, the payment web page or the learning center,
 * depending on login state and the access code. The customer layout opens a chat, back presses
 * walk the web history first, and event code 20 reloads the info.
 */
package com.weldemex.kuozhi.cuour.module.homeHotClass.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.webview.ProgressWebView;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import bd.HotClassDetailPresenter;
import event.EventMessage;
import ga.UserManager;
import app.endpoint.ApiUrls;
import lp.LoginRoute;
import app.util3.ChatLauncher;
import pa.PrefKeys;
import app.util.ToastUtils;
import debug.DebugLog;
import zc.HotClassDetailView;
import org.greenrobot.eventbus.EventBus;

@Route(path = "/weldemex/hot_class_detail")
public class HomeHotClassDetailActivity extends BaseToolbarActivity<HotClassDetailPresenter> implements HotClassDetailView, View.OnClickListener {

    public TextView joinButton;
    public LinearLayout customerLayout;
    public ProgressWebView webView;

    /**
     * 传过来的id
     */
    public int classId;
    /**
     * classinfo
     */
    public ClassInfoBean classInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override runs the lifecycle manager's pre hook, then the super call, then
        // its post hook, in that order.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this,savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this,savedInstanceState);
    }

    @Override
    public HotClassDetailPresenter createPresenter() {
        return new HotClassDetailPresenter(this);
    }

    @Override
    public void showDetail(BaseEntity<ClassInfoBean> entity) {
        classInfo = entity.getData();
        // The button is made visible here, after classInfo has been set from the response.
        joinButton.setVisibility(View.VISIBLE);
        // A logged-out user always sees go_buy, whatever the access code. A logged-in user sees
        // go_buy only for the code "success" and go_learn for any other code.
        if ("success".equals(classInfo.getAccess().getCode()) || !UserManager.instance.isLogin()) {
            joinButton.setText(getString(R.string.go_buy));
        } else {
            joinButton.setText(getString(R.string.go_learn));
        }
        webView.loadUrl(entity.getData().getBuyPage());
        JSHookAop.loadUrl(webView, entity.getData().getBuyPage());

        // Event code 31 is posted after the info is stored and the page load has started.
        EventBus.getDefault().post(new EventMessage<>(31));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(context, message);
    }

    /**
     * 获取 信息
     */
    public final void loadDetail() {
        presenter.loadClassInfo(classId);
    }

    public ClassInfoBean getClassInfo() {
        return classInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_hotclass_detail;
    }

    @Override
    public void initData() {
        loadDetail();
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.class_info));
        // loadDetail sends whatever classId holds when it runs, and a missing extra gives 0.
        classId = getIntent().getIntExtra("id", 0);
        joinButton = (TextView) findViewById(R.id.tv_join);
        customerLayout = (LinearLayout) findViewById(R.id.ll_customer);
        webView = (ProgressWebView) findViewById(R.id.webView);
        joinButton.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
        webView.setActivity(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.tv_join) {
            // classInfo is null until showDetail has run, so a tap before the response only shows
            // a toast and returns.
            if ( classInfo==null ) {
                ToastUtils.show(activity, "请稍等，网络慢");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Login is checked before the access code, matching the button text: a logged-out user
            // is sent to sign-in whatever the code.
            if (!UserManager.instance.isLogin()) { //未登录状态
                // 去登录
                ARouter.getInstance().build("/weldemex/signin")
                        .navigation(activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // The same "success" code that labels the button go_buy leads to the payment page,
            // with a URL built from the pay-page key and the class id. Any other code opens the
            // main page on its learning-center tab.
            if (  "success".equals(classInfo.getAccess().getCode())  )  {
                // 去支付

                String url = ApiUrls.buildTokenUrl( PrefKeys.WEB_PAY_URL, classInfo.getId() );
                DebugLog.log("WebPay", url);

                ARouter.getInstance().build("/weldemex/webview_pay")
                        .withString("url", url)
                        .withInt("id", classInfo.getId())
                        .navigation(activity);
            } else {//已登录 则 去个人学习中心页面
                ARouter.getInstance().build(LoginRoute.MAIN_PAGE)
                        .withString("pageType", "learnCenter")
                        .navigation(activity);
            }
        } else if (i == R.id.ll_customer) {
            // 客服
            ChatLauncher.builder().withContext(activity).build().openDefaultChat();
        }
        // Reached by both the join and the customer branches; the early returns above track the
        // click themselves, so each path records it once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        // The web view is removed from its parent before it is stopped, cleared and destroyed. The
        // field is then nulled so nothing later touches the destroyed view.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
            webView = null;
        }
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the web view's own history, and only when there is none does it
            // finish the activity.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReceiveMessage(EventMessage eventMessage) {
        super.onReceiveMessage(eventMessage);

        switch (eventMessage.getCode()) {
            // Code 20 fetches the class info again for the same classId.
            case 20:
                loadDetail();
                break;
        }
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

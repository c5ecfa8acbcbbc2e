/*
 * Serves as the app's launch screen. It gates entry on privacy consent, then routes either to the
 * splash route on first launch or to the login route flagged to start the main screen. Before
 * super.onCreate it reads the intent for a "learncenter" deep-link host, which later adds a
 * page-type extra to the login navigation. During onCreate it passes the intent to the push and
 * deep-link handlers, closes a duplicate launcher start, and ends the app's other tasks. Each
 * lifecycle override wraps the super call in the monitor's paired pre and post hooks.
 */
package com.weldemex.newcuour.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.view.dialog.ProtocolDialog;
import com.weldemex.commonlib.view.dialog.SuperNoTitleDialog;
import com.ralronex.ktapp.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.List;

import app.util.RouteNavigator;
import ga.PrivacyAgreement;
import lp.LoginRoute;
import mp.AnalyticsTracker;
import pa.PrefKeys;
import pa.PreferenceHelper;
import tb.DeepLinkHandler;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    public ProtocolDialog protocolDialog;
    public TextView skipAdView;

    /**
     * Set only by checkLearnCenterLink, and read by navigateToMain to add the pageType extra.
     */
    public boolean learnCenterMode = false;

    /**
     * This only ever sets the flag to true, and an intent with no data leaves it false.
     * TextUtils.equals compares exactly, so a URI host of "learncenter" matches and "LearnCenter"
     * does not.
     */
    public final void checkLearnCenterLink() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null && TextUtils.equals("learncenter",
                intent.getData().getHost())) {
            learnCenterMode = true;
        }
    }

    public SuperNoTitleDialog privacyDialog;

    /**
     * Called for each AppTask in onCreate. Only the task whose id equals this activity's task id
     * survives, so every other task of the app is finished and removed.
     */
    public final void finishOtherTask(ActivityManager.AppTask appTask) {
        if (appTask.getTaskInfo().id != this.getTaskId()) {
            appTask.finishAndRemoveTask();
        }
    }

    /**
     * The dialog ignores the back key and outside touches, so the user must choose. Disagree opens
     * a second dialog whose button closes both dialogs and finishes the activity. Agree records
     * consent, starts the flow and finishes.
     */
    public final void showPrivacyDialog() {
        protocolDialog = new ProtocolDialog();
        protocolDialog.setBackKeyDismissable(false);
        protocolDialog.setCancelOnOutsideTouch(false);
        protocolDialog.setListener(
                new ProtocolDialog.AgreementListener() {
                    @Override
                    public void onDisagree() {
                        privacyDialog = new SuperNoTitleDialog();
                        privacyDialog.setMessage("您需要同意《" + getString(com.ralronex.baselib.R.string.app_name) + "隐私政策》方可使用本软件");
                        privacyDialog.setOnButtonClickListener(new SuperNoTitleDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(SuperNoTitleDialog dialog, View view) {
                                privacyDialog.dismissIfShowing(getSupportFragmentManager());
                                protocolDialog.dismissIfShowing(getSupportFragmentManager());
                                finish();
                            }
                        });
                        privacyDialog.showDialog(getSupportFragmentManager());
                    }

                    @Override
                    public void onAgree() {
                        // Consent is stored before the flow starts, so on a later launch initData
                        // skips the dialog and goes straight to startAppFlow.
                        PrivacyAgreement.INSTANCE.agree(getApplicationContext());
                        startAppFlow();
                        finish();
                    }
                }
        );
        protocolDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Opens the login route with isStartMainActivity set to true and a fade transition. Finishing
     * afterwards keeps this screen off the back stack.
     */
    public void navigateToMain() {
        Postcard postcard = ARouter.getInstance().build(LoginRoute.PATH).withBoolean("isStartMainActivity", true).withTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (learnCenterMode) {
            postcard.withString("pageType", "learnCenter");
        }
        postcard.navigation(this);
        finish();
    }

    public void navigateToSplash() {
        // The key defaults to true, so an install that never wrote it counts as a first launch.
        boolean isShowSplash = PreferenceHelper.getInstance(this).useFile(PreferenceHelper.SP_NAME).getBoolean(PrefKeys.IS_FIRST_LAUNCH, true);
        if (isShowSplash) {
            ARouter.getInstance().build("/weldemex/splash")
                    .withTransition(com.weldemex.kuozhi.R.anim.in_from_right, com.weldemex.kuozhi.R.anim.out_from_left)
                    .navigation(this);
            // Written after the splash navigation, so only the first launch sees the splash and
            // later launches go to navigateToMain.
            PreferenceHelper.getInstance(this).useFile(PreferenceHelper.SP_NAME).putBoolean(PrefKeys.IS_FIRST_LAUNCH, false);
        } else {
            navigateToMain();
        }
    }

    /**
     * Reached only after consent: from onAgree, or from initData when consent is already stored.
     * Analytics is initialised before any navigation.
     */
    public final void startAppFlow() {
        AnalyticsTracker.init();
        navigateToSplash();
    }

    public void initData() {
        if (!PrivacyAgreement.INSTANCE.isAgreed(getApplicationContext())) {
            showPrivacyDialog();
        } else {
            startAppFlow();
        }
    }

    public void initView() {
        skipAdView = findViewById(R.id.tv_ad_skip);
        skipAdView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The skip button goes straight to the login route and bypasses the first-launch check.
        // The tracking call below runs for every click.
        if (v.getId() == R.id.tv_ad_skip) {
            navigateToMain();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        // The learn-center flag is read from the launching intent before super.onCreate.
        checkLearnCenterLink();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        RouteNavigator.handleOfflinePushIntent(this, getIntent());
        DeepLinkHandler.handle(this, getIntent());
        // When a launcher MAIN intent lands in a task this activity does not root, the instance
        // finishes so the existing task shows instead. The post-created hook still runs before the
        // return, which keeps the monitor's pre and post calls paired.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
                return;
            }
        }

        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appItemList = activityManager.getAppTasks();

        // Ends all of the app's other tasks before the UI and consent check start.
        if (!appItemList.isEmpty()) {
            appItemList.forEach(item -> finishOtherTask(item));
        }
        initView();
        initData();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it cannot leave this screen. Other keys keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // In each lifecycle override, the pre hook runs before super and the post hook after it.
        // New code added here must keep that order.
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

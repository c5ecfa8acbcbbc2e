/*
 * Activity base that runs a fixed setup in onCreate: it sets the layout, finds the status layout
 * and toolbar views, registers with EventBus, optionally injects ARouter fields, creates the
 * presenter, and then calls initObserver, initView and initData in that order. Each onStart
 * rebinds the back button when a toolbar is present, and onDestroy unregisters from EventBus and
 * detaches the presenter.
 */
package com.ralronex.wujiaxinli.commonlib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.common.activity.EdgeToEdgeActivity;
import com.ralronex.wujiaxinli.R;
import com.weldemex.commonlib.view.ESIconText;
import com.ralronex.wujiaxinli.commonlib.view.PageStatuesLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import mvp.BaseView;
import mvp.MessageContract;
import app.util.ClickTracker;

public abstract class NewBaseActivity<P  extends MessageContract> extends EdgeToEdgeActivity implements BaseView {

    /**
     * Set to this activity in onCreate, for use inside listeners and subclasses.
     */
    public NewBaseActivity activity;
    public Context context;

    public P presenter;

    public PageStatuesLayout statusLayout;

    public Bundle savedState;

    public Toolbar toolbar;
    public ImageView backButton;
    public TextView titleView;
    public ESIconText advisoryIcon;

    public String tag = this.getClass().getSimpleName();

    /**
     * Return true to have ARouter inject route parameters into fields during onCreate, before
     * initView and initData run.
     */
    public boolean needsArouterInject() {
        return false;
    }

    public boolean isBackButtonVisible() {
        return true;
    }

    @Override
    public void showLoading(String message) {


    }


    @Override
    public void showError(String message) {

    }

    /**
     * Defaults to null; onCreate stores whatever this returns, and onDestroy detaches it only when
     * it is non-null.
     */
    public P createPresenter() {
        return null;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public void initObserver() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView comes first so the findViewById lookups below can see the layout; each of
        // them yields null when the layout lacks that id.
        setContentView(getLayoutId());
        savedState = savedInstanceState;
        statusLayout = (PageStatuesLayout) findViewById(R.id.sl);
        activity = this;
        context = this;
        // EventBus rejects a class with no @Subscribe method, and onReceiveMessage below gives
        // every subclass one.
        EventBus.getDefault().register(this);
        if (needsArouterInject()) {
            ARouter.getInstance().inject(this);
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backButton = (ImageView) findViewById(R.id.toolbar_back);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        advisoryIcon = (ESIconText) findViewById(R.id.toolbar_advisory);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Created after the views are bound and before initObserver, initView and initData, so all
        // three can use it.
        presenter = createPresenter();
        initObserver();
        initView();
        initData();

    }

    public Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    public TextView getTitleView() {

        return titleView;
    }


    /**
     * Prefers the custom title view; without one it sets the Toolbar's own title, so the layout
     * then needs R.id.toolbar or getToolbar returns null and this throws.
     */
    public void setTitle3(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        } else {
            getToolbar().setTitle(title);
            setSupportActionBar(getToolbar());
        }
    }
    public void setPageStatus(int status) {
        if (statusLayout != null) {
            statusLayout.setCurrentStatues(status);
        }
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /**
     * Called from onStart, so the click listener is set again on every start; a click is reported
     * to ClickTracker, then onBackPressed runs, then the analytics click is recorded.
     */
    public final void updateBackButton() {
        if (backButton != null) {
            if (isBackButtonVisible()) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        ClickTracker.track(activity);
                        onBackPressed();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getToolbar() != null) {
            updateBackButton();
        }
    }

    @Subscribe
    public void onReceiveMessage(EventMessage msg) {
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; the presenter is then set to null so later
        // code sees no presenter.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

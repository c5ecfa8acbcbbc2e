/*
 * Base activity for screens that pair a layout with an optional presenter and a shared toolbar.
 * onCreate inflates the layout from getLayoutId, registers with the message bus, finds the toolbar
 * views, installs the toolbar as the action bar, then calls createPresenter, initView and initData
 * in that order. onDestroy undoes the bus registration and detaches the presenter. The back button
 * gets its click handler in onStart, and setTitle2 writes to the custom title view when the layout
 * has one.
 */
package com.weldemex.commonlib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.weldemex.commonlib.R;
import com.weldemex.commonlib.view.ESIconText;
import com.ralronex.common.activity.EdgeToEdgeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.Subscribe;

import bus.MessageBus;
import event.EventMessage;
import mvp.BasePresenter3;
import mvp.BaseView;
import util.ActivityHelper;

public abstract class NewBaseActivity<P extends BasePresenter3> extends EdgeToEdgeActivity implements BaseView {

    /**
     * Same object as this, set in onCreate so anonymous listeners such as the back-button handler
     * can pass the activity.
     */
    public NewBaseActivity activity;

    public Context context;

    public P presenter;

    public Toolbar  toolbar;

    public ImageView backButton;

    public TextView titleView;

    public ESIconText advisoryView;

    public ESIconText getAdvisoryView() {
        return advisoryView;
    }

    /**
     * setContentView must run before the findViewById calls, and the presenter is created before
     * initView and initData so subclasses can use it there; views missing from the layout stay
     * null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        activity = this;
        context = this;
        MessageBus.getInstance().register(this);

        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.toolbar_back);
        titleView = findViewById(R.id.toolbar_title);
        advisoryView = findViewById(R.id.toolbar_advisory);
        // The action bar's own title is hidden, and setTitle2 writes to the toolbar_title view
        // when the layout has one.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        presenter = createPresenter();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().unregister(this);
        // The null check covers subclasses that keep the default createPresenter, which returns
        // null.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public abstract void initData();

    public P createPresenter() {
        return null;
    }

    public abstract void initView();

    public abstract int getLayoutId();

    public RelativeLayout getToolbarLayout() {
        return findViewById(R.id.rl_toolbar);
    }

    /**
     * Looks the toolbar up again on each call instead of returning the cached field.
     */
    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    public ImageView getBackButton() {
        return backButton;
    }
    
    /**
     * 将标题 title 显示在toolbar中，如果存在标题布局
     */
    public void setTitle2(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        } else {
            // This branch needs R.id.toolbar in the layout, since getToolbar() is not null-checked
            // here.
            getToolbar().setTitle(title);
            setSupportActionBar(getToolbar());
        }
    }

    private void bindBackClick() {
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // ActivityHelper runs first, then the normal back handling closes this screen.
                    ActivityHelper.handleBack(activity);
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start; setOnClickListener replaces the earlier listener, so repeated
        // starts do not stack handlers.
        if (getToolbar() != null) {
            bindBackClick();
        }
    }

    @Subscribe
    public void onReceiveMessage(EventMessage message) {

    }

}

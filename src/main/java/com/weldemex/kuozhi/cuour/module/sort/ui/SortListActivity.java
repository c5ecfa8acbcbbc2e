/*
 * Hosts the category picker as a routed screen. It places a SortFragment with its toolbar hidden
 * into rootView, and finishes with RESULT_OK when event 1003 arrives, which the fragment posts
 * after a child tile is tapped. Back posts event 207 and then finishes. Each lifecycle override
 * wraps its superclass call between pre and post notifications to a lifecycle monitor.
 */
package com.weldemex.kuozhi.cuour.module.sort.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import event.EventMessage;

import bus.MessageBus;

/**
 * Path under which the router opens this screen.
 */
@Route(path = "/weldemex/select_sort")
public class SortListActivity extends BaseToolbarActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_main_sort_list;
    }

    @Override
    public void initView() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showToolbar", false);
        Fragment homeFragment = new SortFragment();
        homeFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace drops any fragment already in rootView. commitAllowingStateLoss still commits
        // after state is saved, but the transaction may then be lost if the activity is restored.
        transaction.replace(R.id.rootView, homeFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // No result is set on this path, so the caller sees whatever was set before, or
        // RESULT_CANCELED if nothing was.
        MessageBus.getDefault().post(new EventMessage<>(207));
        finish();
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        if (message.getCode() == 1003) {
            // The result is set before finish so that the caller receives RESULT_OK.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pre runs before super and post after it, so the monitor brackets the base class's own
        // work; the other callbacks follow the same pattern.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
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

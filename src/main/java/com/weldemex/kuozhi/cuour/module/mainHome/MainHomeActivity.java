/*
 * Routed activity whose only content is a MainHomeFragment. initView creates the fragment through
 * newInstance(false) and swaps it into the container view. The lifecycle overrides do nothing
 * beyond notifying a lifecycle manager before and after each super call.
 */
package com.weldemex.kuozhi.cuour.module.mainHome;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.mainHome.ui.MainHomeFragment;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

@Route(path = "/weldemex/main/home")
public class MainHomeActivity extends BaseToolbarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_home;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The flag is passed to the fragment's factory unchanged.
        MainHomeFragment mainHomeFragment = MainHomeFragment.newInstance(false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, so running this again does not
        // stack copies.
        ft.replace(R.id.main_home_fragment_container, mainHomeFragment);
        // Commits synchronously, so the fragment is attached when initView returns. Allowing state
        // loss means the commit does not throw if the activity has already saved its state, though
        // the change may then be missing after a restore.
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same shape as every lifecycle override here: manager pre hook, super call, manager post
        // hook.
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

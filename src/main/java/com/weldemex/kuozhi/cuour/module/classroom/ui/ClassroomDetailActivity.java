/*
 * Shows a ClassroomDetailFragment built from the "id" and "page" intent extras, and puts each
 * title the fragment reports into this activity's toolbar through setTitle2. Each lifecycle
 * override wraps its super call between pre and post callbacks on the
 * EnhancedActivityLifeCycleManager singleton. initData is empty, so all setup happens in initView.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.classroom.ui.fragment.ClassroomDetailFragment;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

@Route(path = "/weldemex/classroom/detail/new")
public class ClassroomDetailActivity extends BaseToolbarActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom;
    }

    @Override
    public void initView() {
        // Missing extras fall back to 0 for both id and page, and this screen always passes true
        // as the third argument.
        ClassroomDetailFragment classroomDetailFragment = ClassroomDetailFragment.newInstance(getIntent().getIntExtra("id", 0), getIntent().getIntExtra("page", 0), true);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, classroomDetailFragment).commit();
        // The listener is set right after commit(). commit() only schedules the transaction, so
        // the listener is attached in the same call, before the fragment is actually added.
        classroomDetailFragment.setTitleListener(this::forwardTitle);
    }

    /**
     * Target of the fragment's title callback; it passes the string unchanged to the base class
     * title setter.
     */
    public final void forwardTitle(final String s) {
        setTitle2(s);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The pre hook runs, then super.onCreate, then the post hook. Every lifecycle override
        // below follows the same order.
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

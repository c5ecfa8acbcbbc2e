/*
 * Hosts the exam home fragment for one category under a titled toolbar. initView reads the
 * category id and title from the intent, places ExamHomeFragment.newInstance(id) in
 * fragmentContainer of the activity_classroom layout, and sets the title with a fixed fallback.
 * initData is empty, and each lifecycle method wraps its super call between the monitor's pre and
 * post callbacks.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.examBank.ui.fragment.ExamHomeFragment;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

/**
 * 题库 - 知识
 */
@Route(path = "/weldemex/classroom/exam/home")
public class ExamHomeActivity extends BaseToolbarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom;
    }

    @Override
    public void initView() {
        // A missing id extra gives 0, which is passed on to the fragment unchanged.
        int categoryId = getIntent().getIntExtra("id", 0);
        String categoryTitle = getIntent().getStringExtra("title");

        ExamHomeFragment fragment = ExamHomeFragment.newInstance(categoryId);
        // replace swaps out whatever fragment fragmentContainer already holds instead of stacking
        // a second one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .commit();

        // Only a null title falls back to the fixed text; an empty string is kept and shows a
        // blank title.
        setTitle2(categoryTitle != null ? categoryTitle : "题库知识");
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The same pre, super, post order is kept in each lifecycle override below.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }
}

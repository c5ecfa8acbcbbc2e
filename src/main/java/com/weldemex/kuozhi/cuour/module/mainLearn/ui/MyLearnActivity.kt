/*
 * Hosts the my-learn screen, opened through its route. It titles the toolbar and, when data is
 * initialised, places a new MyLearnLiveFragment in fl_container. Each lifecycle override wraps the
 * superclass call between a pre and a post notification to EnhancedActivityLifeCycleManager, so
 * the monitor sees both edges of create, start, resume, pause, stop and destroy.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.weldemex.kuozhi.R
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity
import com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment.MyLearnLiveFragment
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager
import mvp.BasePresenter3

/**
 * ARouter resolves this path string to the activity, so callers navigate by path rather than by
 * class.
 */
@Route(path = "/weldemex/learn/mylearn")
class MyLearnActivity : BaseToolbarActivity<BasePresenter3>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_my_learn
    }

    override fun initData() {
        supportFragmentManager.beginTransaction().let {
            // replace, not add, so running initData again swaps the fragment in the container
            // instead of stacking a second copy on top.
            it.replace(R.id.fl_container, MyLearnLiveFragment.newInstance())
            it.commit()
        }
    }

    override fun initView() {
        setTitle2(getString(R.string.my_learn))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pre call must come before super.onCreate and the post call after it. Swapping them
        // would put both notifications on the same side of the framework's own work, and every
        // other override follows the same order.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState)
    }

    override fun onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this)
        super.onDestroy()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this)
    }

    override fun onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this)
        super.onPause()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this)
    }

    override fun onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this)
        super.onResume()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this)
    }

    override fun onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this)
        super.onStart()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this)
    }

    override fun onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this)
        super.onStop()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this)
    }
}

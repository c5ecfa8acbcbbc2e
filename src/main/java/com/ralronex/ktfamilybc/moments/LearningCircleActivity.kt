/*
 * Hosts a full-screen page whose body is a fragment taken from FamilyBcBridge, with a close button
 * that finishes the activity. onCreate inflates the binding and sets it as the content view before
 * it runs initView, because initView and onApplyWindowInsets both read binding. Each lifecycle
 * override places its super call between the matching pre and post calls on
 * EnhancedActivityLifeCycleManager.
 */
package com.ralronex.ktfamilybc.moments

import android.os.Bundle
import android.view.View
import app.databinding.LearningCircleBinding
import app.servicebridge.FamilyBcBridge
import com.ralronex.common.activity.EdgeToEdgeActivity
import com.ralronex.ktfamilybc.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager
import androidx.core.graphics.Insets

//圈子首页
class LearningCircleActivity : EdgeToEdgeActivity() {

    /**
     * This is assigned in onCreate before initView runs. Reading it earlier, including from
     * onApplyWindowInsets, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LearningCircleBinding

    private fun initView() {
        binding.closeImage.setOnClickListener {
            finish()
            // The click is reported after finish() has been requested. finish does not end the
            // activity at once, so this call still runs.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val momentsFragment = FamilyBcBridge.instance.getMomentsFragment()
        val bundle = Bundle()
        bundle.putBoolean("showTitle", false)
        // Assigning arguments replaces any bundle the fragment already had. It happens before the
        // transaction adds the fragment.
        momentsFragment.arguments = bundle
        supportFragmentManager.beginTransaction().apply {
            // replace removes whatever fragment already sits in rootView, so each run of initView
            // leaves only the newly created fragment in the container.
            this.replace(R.id.rootView, momentsFragment)
            // commit only schedules the transaction, so the fragment is attached later and not by
            // the time this line returns.
            commit()
        }
    }

    override fun onApplyWindowInsets(v: View, insets: Insets) {
        // The root takes the left, right and bottom insets as padding with top 0. The top inset
        // goes only to topInsect's top padding, so that offset is applied once.
        v.setPadding(insets.left, 0, insets.right, insets.bottom)
        binding.topInsect.setPadding(
            binding.topInsect.paddingLeft,
            insets.top,
            binding.topInsect.paddingRight,
            binding.topInsect.paddingBottom
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = LearningCircleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState)

    }

    override fun onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this)
        super.onStart()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this)
    }
    override fun onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this)
        super.onResume()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this)
    }
    override fun onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this)
        super.onPause()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this)
    }
    override fun onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this)
        super.onStop()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this)
    }
    override fun onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this)
        super.onDestroy()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this)
    }
}

package com.ralronex.ktfamilybc.moments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.databinding.MineCircleBinding
import com.google.android.material.tabs.TabLayout
import com.ralronex.common.activity.EdgeToEdgeActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager
import l5.a_2

//我的圈子页面
class MineCircleActivity : EdgeToEdgeActivity() {

    private lateinit var binding: MineCircleBinding

    /**
     * Kept in a field so the same object given to viewPager.g can be passed to viewPager.n in
     * onDestroy.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            //tabLayout移动下标器
            binding.tabLayout.H(binding.tabLayout.x(position))
        }
    }

    private fun initView() {
        binding.closeImage.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Tab order must follow CirclePagerAdapter positions, because tab.position is passed
        // straight through as the page index. 0 is the posted-content list and 1 the comment list.
        binding.tabLayout.apply {
            val tab1 = A()
            tab1.text = "发布的内容"
            val tab2 = A()
            tab2.text = "评论的内容"
            d(tab1)
            d(tab2)

        }

        // -1 equals ViewPager2's OFFSCREEN_PAGE_LIMIT_DEFAULT; any value below 1 other than -1
        // throws IllegalArgumentException.
        binding.viewPager.offscreenPageLimit = -1
        binding.viewPager.g(pageChangeListener)
        binding.viewPager.adapter = CirclePagerAdapter(this)
        binding.tabLayout.c(object : TabLayout.d_2 {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.j(tab.position, true)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Monitor Pre and Post calls bracket each super call; keep that order.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = MineCircleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState)
    }

    inner class CirclePagerAdapter(fragmentActivity: FragmentActivity) :
        a_2(fragmentActivity) {
        /**
         * Every position other than 0 gets the comment list, so adding a page means changing this
         * branch and getItemCount together.
         */
        override fun f(position: Int): Fragment {
            return if (position == 0) {
                CircleListFragment.newInstance(type = 1)
            } else {
                MineCommentListFragment()
            }
        }

        override fun getItemCount(): Int {
            return 2
        }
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
        // binding is still usable after super.onDestroy, since it was set in onCreate and never
        // cleared.
        binding.viewPager.n(pageChangeListener)
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this)
    }
}

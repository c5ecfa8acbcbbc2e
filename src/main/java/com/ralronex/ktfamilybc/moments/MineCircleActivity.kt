/*
 * Shows two tabbed pages in a ViewPager2: a CircleListFragment built with onlyMine = 1 and a
 * MineCommentListFragment. initView builds the tabs and installs CirclePagerAdapter. It also links
 * tab and pager both ways: tapping a tab scrolls the pager, and a page change selects the tab at
 * the same index. Lifecycle overrides place each super call between pre and post calls on
 * EnhancedActivityLifeCycleManager.
 */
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
import androidx.viewpager2.adapter.FragmentStateAdapter

//我的圈子页面
class MineCircleActivity : EdgeToEdgeActivity() {

    private lateinit var binding: MineCircleBinding

    /**
     * Kept in a field so the same object registered with the pager can be unregistered in
     * onDestroy.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            //tabLayout移动下标器
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position))
        }
    }

    private fun initView() {
        binding.closeImage.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.tabLayout.apply {
            val tab1 = newTab()
            tab1.text = "发布的内容"
            val tab2 = newTab()
            tab2.text = "评论的内容"
            // Tabs are added in the adapter's position order, with index 0 for CircleListFragment
            // and index 1 for MineCommentListFragment. If you reorder one, reorder the other to
            // match.
            addTab(tab1)
            addTab(tab2)

        }

        // -1 is ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT, which leaves page retention to the
        // RecyclerView's own caching.
        binding.viewPager.offscreenPageLimit = -1
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
        binding.viewPager.adapter = CirclePagerAdapter(this)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                // This smooth-scrolls to the tapped tab's index. The onPageSelected call that
                // follows then selects that same tab again.
                binding.viewPager.setCurrentItem(tab.position, true)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = MineCircleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState)
    }

    inner class CirclePagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                // Position 0 gets CircleListFragment with onlyMine = 1. Every other position gets
                // a new MineCommentListFragment, and with two items that means only position 1.
                CircleListFragment.newInstance(onlyMine = 1)
            } else {
                MineCommentListFragment()
            }
        }

        override fun getItemCount(): Int {
            // This must equal the number of tabs added in initView, because page positions index
            // straight into the tab list.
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
        // The callback is unregistered after super.onDestroy, while binding is still assigned, so
        // the pager no longer holds the callback that reads binding.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this)
    }
}

/*
 * Shows a module's weekly reports as a swipeable banner and hides the whole layout when there is
 * nothing to show. Each constructor inflates the layout and sets up the banner: a page tap opens
 * that report's URL through a router path, and the indicator gets its styling. bindModuleInfo
 * stores the module, which the tap handler reads. It then sets looping and the indicator by page
 * count and gives the pages to WeekReportHolder, which draws each report.
 */
package com.ralronex.ktfamilybc.learn.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.ralronex.ktfamilybc.R
import app.api.Module
import app.api.WeekReport2
import app.databinding.WeekReportItemBinding
import app.databinding.WeekReportModuleBinding
import app.util.DensityUtils
import banner.BannerViewHolderFactory

class LearnWeekReportLayout : ConstraintLayout {
    private val binding: WeekReportModuleBinding
    /**
     * Set only by bindModuleInfo when the list is non-empty. A tap before that would read an
     * uninitialized lateinit.
     */
    lateinit var mModuleInfo: Module<WeekReport2>

    constructor(context: Context?) : super(context!!) {
        binding = WeekReportModuleBinding.inflate(LayoutInflater.from(getContext()), this)
        setupBanner()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        binding = WeekReportModuleBinding.inflate(LayoutInflater.from(getContext()), this)
        setupBanner()
    }

    private fun setupBanner() {
        binding.bannerView.setBannerPageClickListener { view, position ->
            val list = mModuleInfo.list ?: return@setBannerPageClickListener
            // getOrNull ignores a position past the end of the list instead of throwing.
            val weekReport = list.getOrNull(position) ?: return@setBannerPageClickListener
            ARouter.getInstance().build("/wujia/jswebview").withBoolean("show_title", false).withString("url", weekReport.reportUrl).navigation(context)
        }
        binding.bannerView.setIndicatorRes(R.drawable.fbc_shape_home_banner_dot_normal, R.drawable.fbc_shape_home_banner_dot_checked)
        // Style the indicator's container with padding, a background and centered placement
        val p = binding.bannerView.indicatorContainer.parent
        // Styling is applied only when the indicator container's parent is a View.
        if (p is View) {
            // pd is 2dp, so the padding is 6dp at the sides and 4dp at the top and bottom.
            val pd = DensityUtils.dp(context, 2f)
            val v = p as View
            v.setPadding(3 * pd, 2 * pd, 3 * pd, 2 * pd)
            v.background = resources.getDrawable(R.drawable.fbc_shape_banner_indecator_bg)
            val lp = v.layoutParams
            if (lp is RelativeLayout.LayoutParams) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                lp.bottomMargin = DensityUtils.dp(context, 7f)
                lp.rightMargin = DensityUtils.dp(context, 15f)
                // Reassigning the params makes the view apply the changed width, rule and margins.
                v.layoutParams = lp
            }
        }
    }

    fun bindModuleInfo(moduleInfo: Module<WeekReport2>?) {
        // A null module, a null list or an empty list all take the hide branch.
        if (moduleInfo?.list?.isNotEmpty() == true) {
            visibility = View.VISIBLE
            this.mModuleInfo = moduleInfo
            // With one report, looping and the indicator are both off. With three reports, both
            // are on.
            binding.bannerView.setCanLoop(moduleInfo.list.size > 1)
            binding.bannerView.setIndicatorVisible(moduleInfo.list.size > 1)
            binding.bannerView.setPages(moduleInfo.list) { WeekReportHolder() }
            binding.bannerView.start()
            val p = binding.bannerView.indicatorContainer.parent
            if (p is View) {
                // Hiding the parent also hides the background set in setupBanner, so no empty pill
                // shows for a single page.
                p.visibility = if (moduleInfo.list.size > 1) View.VISIBLE else View.GONE
            }
        } else {
            visibility = View.GONE
        }
    }

    inner class WeekReportHolder : BannerViewHolderFactory<WeekReport2> {
        lateinit var binding: WeekReportItemBinding
        override fun createView(context: Context): View {
            // onBind uses this binding, so createView must run before it.
            binding = WeekReportItemBinding.inflate(LayoutInflater.from(getContext()))
            return binding.getRoot()
        }

        override fun onBind(context: Context, position: Int, weekReport: WeekReport2) {
            binding.bgImage.setImageResource(
                when (weekReport.reportType) {
                    // reportType 2 ignores thisWeek. Any other type uses thisWeek == 1 to choose
                    // the current-week or last-week image.
                    2 -> R.mipmap.fbc_bg_learn_week_report
                    else -> if (weekReport.thisWeek == 1) R.mipmap.fbc_bg_aware_diary_cur_week_report else R.mipmap.fbc_bg_aware_diary_last_week_report
                }
            )
            val lp = binding.bgImage.getLayoutParams()
            // On a 1080×2340 screen at density 3, this gives 1080 − 90 = 990 px.
            lp.width = Math.min(DensityUtils.screenWidth(context), DensityUtils.screenHeight(context)) - DensityUtils.dp(context, 30f)
            binding.bgImage.setLayoutParams(lp)
            binding.createTime.setText("生成时间：" + weekReport.generateTime)
        }
    }
}

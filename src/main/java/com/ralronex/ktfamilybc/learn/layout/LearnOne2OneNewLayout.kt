/*
 * Shows a module of LessonLive items as a paged banner with a title and a hidden "more" button.
 * Callers create the view, set the click callbacks, then call bindModule, which stores the module,
 * fills the banner from a copy of its list and scrolls to the lesson that is live or starts next.
 * The inner NewLessonBannerHolder draws each page, choosing a time format and a label and button
 * color from the current time in seconds. Clicks are resolved against the stored module list, so
 * the placeholder page for an empty list cannot be clicked through.
 */
package com.ralronex.ktfamilybc.learn.layout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.LessonLive
import app.api.Module
import banner.BannerViewHolderFactory
import app.databinding.LearnOne2OneItemBinding
import app.databinding.LearnOne2OneModuleBinding
import app.util.date.DateUtils
import app.util.ImageLoader
import app.util.ToastUtils
import app.util.DensityUtils
import com.ralronex.ktfamilybc.R
import java.util.Date

class LearnOne2OneNewLayout : ConstraintLayout {

    /**
     * While this is null, page clicks are ignored entirely, including the invalid-id toast.
     */
    private var itemClickListener: ((LessonLive) -> Unit)? = null

    private var moreClickListener: (() -> Unit)? = null

    /**
     * A null context fails at the force-unwrap. The binding must exist before initView runs.
     */
    constructor(context: Context?) : super(context!!) {
        binding = LearnOne2OneModuleBinding.inflate(LayoutInflater.from(this.context), this)
        initView()
    }

    constructor(context: Context?, attr: AttributeSet?) : super(context!!, attr) {
        binding = LearnOne2OneModuleBinding.inflate(LayoutInflater.from(this.context), this)
        initView()
    }
    private lateinit var binding: LearnOne2OneModuleBinding
    private lateinit var mModuleInfo: Module<LessonLive>
    private fun initView() {
        binding.moreLive.visibility = View.GONE

        // pos is looked up in mModuleInfo.list rather than the banner's copy; on the placeholder
        // page for an empty list getOrNull returns null and the click is dropped. A lesson needs
        // positive courseId and lessonId to reach the listener.
        binding.bannerView.setBannerPageClickListener { _, pos: Int ->
            if (itemClickListener != null) {
                mModuleInfo.list.getOrNull(pos)?.let {
                    if (it.courseId > 0 && it.lessonId > 0) {
                        itemClickListener?.invoke(it)
                    } else {
                        ToastUtils.show(context, "无效的课程id")
                    }
                }
            }
        }

        binding.bannerView
            .setIndicatorRes(
                R.drawable.fbc_shape_home_banner_dot_normal,
                R.drawable.fbc_shape_home_banner_dot_checked
            )


        // Styles the indicator container's parent. With dot = 2dp it gets 6dp horizontal and 4dp
        // vertical padding. When its params are RelativeLayout params it wraps its content and is
        // centered in its parent; the bottom and right margins are still set.
        val indecator = binding.bannerView.indicatorContainer.parent
        if (indecator is View) {
            val dot = DensityUtils.dp2px(context, 2f)
            indecator.setPadding(dot * 3, dot * 2, dot * 3, dot * 2)

            indecator.background =
                this.resources.getDrawable(R.drawable.fbc_shape_banner_indecator_bg)
            indecator.layoutParams?.let {
                if (it is RelativeLayout.LayoutParams) {
                    it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.addRule(RelativeLayout.CENTER_IN_PARENT)
                    it.bottomMargin = DensityUtils.dp2px(context, 5f)
                    it.rightMargin = DensityUtils.dp2px(context, 15f)
                    indecator.layoutParams = it
                }
            }
        }

        // moreLive is made GONE above, so this runs only if the button is shown again.
        binding.moreLive.setOnClickListener {
            moreClickListener?.invoke()
        }
    }

    fun bindModule(info: Module<LessonLive>?) {
        // With no module or no list the view is hidden, and the earlier mModuleInfo and pages are
        // kept.
        if (info == null || info.list == null) {
            this.visibility = View.GONE
            return
        }
        this.visibility = View.VISIBLE
        mModuleInfo = info
        // An empty module name falls back to a fixed title.
        binding.moduleName.text = if(info.moduleName.isNotEmpty()) {info.moduleName} else{"觉察指导"}
        // A copy of the list, so the placeholder below stays out of mModuleInfo.list.
        var datas = mModuleInfo.list.toMutableList()

        if (datas.isEmpty()) {
            // The banner gets one placeholder page instead of none, which also turns off looping
            // and the indicator below.
            datas.add(LessonLive(0, 0, 0, 0, "", "", "", 0L, 0L, 0, "", "", ""))
        }

        binding.bannerView.apply {
            setCanLoop(datas.size > 1)
            setIndicatorVisible(datas.size > 1)
            // 1000 * 3600 * 24 = 86,400,000 and does not overflow Int.
            setDelayedTime(1000 * 3600 * 24)
            setPages(datas) {
                NewLessonBannerHolder()
            }

            // The styled parent is hidden along with the dots when there is only one page.
            val indecator = this.indicatorContainer.parent
            if (indecator is View) {
                if (datas.size > 1) {
                    indecator.visibility = View.VISIBLE
                } else {
                    indecator.visibility = View.GONE
                }
            }
        }

        // Selects the page to open on. A lesson with startTime <= now < endTime is taken at once;
        // otherwise the lesson with the lowest startTime among those not yet ended; ended lessons
        // are skipped. Example, now = 500: [start 600, end 700], [start 400, end 450], [start 550,
        // end 800] gives index 2. All ended leaves index 0.
        try {
            var lastIdx = 0
            var minStartTime = Long.MAX_VALUE
            for ((idx, l) in datas.withIndex()) {
                if (System.currentTimeMillis() / 1000 < l.endTime) {
                    //早于结束时间
                    if (System.currentTimeMillis() / 1000 >= l.startTime) {
                        //正在直播，直接选中
                        lastIdx = idx
                        break
                    }
                    //直播时间未开始  记录开始时间最小的一个
                    if (l.startTime < minStartTime) {
                        minStartTime = l.startTime
                        lastIdx = idx
                    }
                }
                //直播已经结束的跳过
            }
            //执行到这里有两种情况，1 有正在直播的直播间， 2依然没有找到直播
            binding.bannerView.viewPager.setCurrentItem(lastIdx)
        } catch (e: Exception) {
            // On failure the exception is only printed and no page is selected.
            e.printStackTrace()
        }

    }

    /**
     * One instance per banner page; bindView relies on the binding that createView stored on the
     * same instance.
     */
    inner class NewLessonBannerHolder : BannerViewHolderFactory<LessonLive> {
        private lateinit var binding: LearnOne2OneItemBinding
        override fun createView(context: Context): View {
            binding = LearnOne2OneItemBinding.inflate(LayoutInflater.from(this@LearnOne2OneNewLayout.context))
            return binding.root
        }

        override fun bindView(context: Context, position: Int, lessonLive: LessonLive) {
            ImageLoader.load(this@LearnOne2OneNewLayout.context, com.ralronex.baselib.R.mipmap.biz_ic_mine_def_avatar, lessonLive.teacherAvatar, binding.teacherAvatarIv)

            try {

                // A lesson with turnId and courseId both zero shows the same text in both views
                // and a gray button.
                if (lessonLive.turnId == 0 && lessonLive.courseId == 0) {
                    binding.liveStartTimeTv.text = "待预约"
                    binding.liveActionBtn.text ="待预约"
                    binding.liveActionBtn.delegate.setBackgroundColor(Color.parseColor("#C5CAD2"))
                } else {
                    // The theme color is set first; an ended lesson overrides it with gray below.
                    binding.liveActionBtn.delegate.setBackgroundColor(context.getColor(com.ralronex.baselib.R.color.theme_green))
                    if (lessonLive.startTime > 0) {
                        var date = Date()
                        date.time = lessonLive.startTime * 1000
                        // Today's lessons show only the hour and minute, other days add the month
                        // and day. startTime is in seconds, hence * 1000.
                        var dayStr = if (DateUtils.isToday(date)){
                            DateUtils.format(date, "HH:mm")
                        } else {
                            DateUtils.format(date, "MM月dd日 HH:mm")
                        }

                        binding.liveStartTimeTv.text = dayStr
                    }

                    // Before start, then after end, otherwise in progress; at exactly startTime or
                    // endTime the lesson counts as started.
                    if (System.currentTimeMillis() / 1000 < lessonLive.startTime) {
                        binding.liveActionBtn.text = "未开始"
                    } else if (System.currentTimeMillis() / 1000 > lessonLive.endTime) {
                        binding.liveActionBtn.text = "已结束"
                        binding.liveActionBtn.delegate.setBackgroundColor(Color.parseColor("#C5CAD2"))
                    } else {
                        binding.liveActionBtn.text = "已开始"
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Replaces any earlier listener; it is read only when a page is clicked.
     */
    fun setOnItemClickListener(l: (LessonLive) -> Unit) {
        itemClickListener = l
    }

    fun setOnMoreClickListener(l: () -> Unit) {
        moreClickListener = l
    }
}

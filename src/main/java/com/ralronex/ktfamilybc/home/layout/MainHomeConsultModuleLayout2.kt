/*
 * Home consultation module showing the remaining service count and a banner of reserved teacher
 * sessions. bindClassIds stores class IDs and, when shown, fetches reservation info through
 * BenefitViewModel. The result fills the count text and banner pages, each drawn by
 * TeacherBannerHolder. From a page the user can enter the room from five minutes before the
 * reserved time, or cancel a future booking after confirming, which reloads the list on success.
 * Request disposables are kept for disposal on detach.
 */
package com.ralronex.ktfamilybc.home.layout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.benefit.BenefitViewModel
import com.ralronex.common.dialog.CommonDialog2
import com.ralronex.ktfamilybc.R
import com.ralronex.qbbenefit.QbBenefitRouteActivity
import com.ralronex.qbbenefit.data.ReservedTeacherInfo
import com.ralronex.qbbenefit.data.StudentReservedInfo
import app.pickmedia.AppConfig
import com.zhouwei.mzbanner.holder.MZViewHolder
import app.databinding.HomeConsultBinding
import app.databinding.LearnConsultModule2Binding
import ui.loading.LoadingDialog
import app.util.DensityUtils
import toast.ToastUtil2
import app.util.ImageLoader
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.ralronex.baselib.R as BaseR

class MainHomeConsultModuleLayout2 : ConstraintLayout {

    lateinit var binding: LearnConsultModule2Binding

    /**
     * Shared by cancel and reload: shown in cancelReservation and dismissed once data is bound or
     * the cancel fails.
     */
    private val loadingDialogLazy = lazy { LoadingDialog.create(context) }
    private val loadingDialog by loadingDialogLazy

    private var listDisposable: Disposable? = null
    private var cancelDisposable: Disposable? = null
    private var classIds: List<Int> = emptyList()

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    init {
        binding = LearnConsultModule2Binding.inflate(LayoutInflater.from(context), this)
        setupBanner()
    }

    private fun setupBanner() {
        binding.moduleName.setText("家庭评估咨询")
        binding.doReserve.setOnClickListener {
            QbBenefitRouteActivity.startWithClassIds(context, classIds)
        }
        binding.bannerView.setIndicatorRes(R.drawable.fbc_shape_home_banner_dot_normal, R.drawable.fbc_shape_home_banner_dot_checked)
        // The indicator container's parent is the view that gets padding and background; the type
        // checks skip styling for any other hierarchy.
        val indicator = binding.bannerView.indicatorContainer.parent
        if (indicator is View) {
            val d = DensityUtils.dp2px(context, 2f)
            // With d as 2dp in pixels, padding is 6dp sideways and 4dp vertically, e.g. 12px by
            // 8px at density 2.
            indicator.setPadding(3 * d, 2 * d, 3 * d, 2*d)
            indicator.background = resources.getDrawable(R.drawable.fbc_shape_banner_indecator_bg)
            val lp = indicator.layoutParams
            // Only a RelativeLayout parent is resized: wrap-content width, centered, 5dp above the
            // bottom.
            if (lp is RelativeLayout.LayoutParams) {
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
                lp.bottomMargin = DensityUtils.dp2px(context, 5f)
                indicator.layoutParams = lp
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        listDisposable?.dispose()
        cancelDisposable?.dispose()
    }

    /**
     * When show is false the module hides without fetching, but classIds are still stored for the
     * reserve button.
     */
    fun bindClassIds(show: Boolean, classIds: List<Int>) {
        this.classIds = classIds

        // show or hide layout
        this.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // load data
        if (show) {
            loadReservedList()
        }
    }

    private fun loadReservedList() {
        // The first lambda keeps the disposable for onDetachedFromWindow. The second gets the
        // result, forced non-null, so a null result throws NullPointerException.
        BenefitViewModel().fetchStudentReservedInfo(classIds, {
            listDisposable = it
        }) {
            bindReservedInfo(it!!)
            loadingDialog.dismiss()
        }
    }

    /**
     * timeCancle of 1 picks the message warning that a late cancel won't refund the service count.
     * Only the positive button cancels.
     */
    private fun showCancelDialog(item: ReservedTeacherInfo) {
        CommonDialog2.Builder(context)
            .setMessage(if (item.timeCancle == 1) "本次取消属于超时改退，将不会退还您的服务次数，是否继续取消？" else "是否取消本次预约的咨询服务？")
            .setPositiveButton("确定") { _, _ ->
                cancelReservation(item)
            }
            .setNegativeButton("取消") { _, _ ->
            }
            .create()
            .show()

    }

    /**
     * On success the dialog stays up through the reload, which dismisses it after binding. On
     * failure it is dismissed directly.
     */
    private fun cancelReservation(item: ReservedTeacherInfo) {
        loadingDialog.show()
        BenefitViewModel().cancelReserve2(item.zixunId, {
            cancelDisposable = it
        }) {
            if (it) {
                ToastUtil2.show(AppConfig.getAppContext(), "取消成功")
                // 重新获取预约列表
                loadReservedList()
            } else {
                loadingDialog.dismiss()
            }
        }
    }

    private fun bindReservedInfo(data: StudentReservedInfo) {
        // e.g. remainCount 3 and totalCount 5 give 服务剩余3/5次.
        binding.reserveCount.text = "服务剩余${data.remainCount}/${data.totalCount}次"

        val teacherList: List<ReservedTeacherInfo> = data.zxTeaList
        if (teacherList.isEmpty()) {
            binding.bannerViewContainer.visibility = View.GONE
        } else {
            binding.bannerViewContainer.visibility = View.VISIBLE

            with(binding.bannerView) {
                // Looping and the indicator are on only with two or more pages, so a single
                // reservation shows as a static page.
                setCanLoop(teacherList.size > 1)
                setIndicatorVisible(teacherList.size > 1)
                // 86,400,000 ms is one day.
                setDelayedTime(86400_000)
                setPages(teacherList, { TeacherBannerHolder() })
                val indicator = indicatorContainer.parent
                if (indicator is View) {
                    if (teacherList.size > 1) {
                        indicator.visibility = View.VISIBLE
                    } else {
                        indicator.visibility = View.GONE
                    }
                }
            }

            // 自动定位默认item
            try {
                var inProgressIndex: Int? = null
                var waitingIndex: Int? = null
                // Picks the first in-progress item (status 1), else the first waiting one (status
                // 0); ended items are never picked. E.g. statuses [2,0,0,1] select index 3, and
                // [2,0,0] select index 1. If all are 2, the banner keeps its current page.
                for (item in teacherList.withIndex()) {
                    if (item.value.zixunStatus == 1) {
                        // 有一条预约是进行中的，这个就是当前条目
                        inProgressIndex = item.index
                        break
                    } else if (item.value.zixunStatus == 0) {
                        if (waitingIndex == null) {
                            waitingIndex = item.index
                        }
                    }
                }

                if (inProgressIndex != null) {
                    binding.bannerView.viewPager.setCurrentItem(inProgressIndex)
                } else if (waitingIndex != null) {
                    binding.bannerView.viewPager.setCurrentItem(waitingIndex)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Inner so pages can reach the outer view's context and showCancelDialog.
     */
    inner class TeacherBannerHolder: MZViewHolder<ReservedTeacherInfo> {
        lateinit var binding: HomeConsultBinding

        override fun createView(context: Context): View {
            // Inflates with the outer view's context, not the one passed in.
            binding = HomeConsultBinding.inflate(LayoutInflater.from(this@MainHomeConsultModuleLayout2.context))
            binding.bottomLine.visibility = GONE
            return binding.root
        }

        override fun onBind(context: Context, position: Int, item: ReservedTeacherInfo) {
            // 更新老师基本信息
            binding.teacherName.text = item.teacherName
            binding.teacherSign.text = item.teacherautograph
            val avatarUrl = item.teacherIcon
            ImageLoader.load(context, BaseR.mipmap.biz_ic_mine_def_avatar, avatarUrl, binding.teacherAvatar)
            // 获取咨询时间
            val reserveTime: Date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(item.zixunTime)!!
            // 当前时间是否已经过了预约时间
            val isExpired = System.currentTimeMillis() >= reserveTime.time
            // Cancel is visible only while now is before the reserved time.
            binding.cancelReserve.isVisible = !isExpired
            // 更新上课时间
            binding.reserveTime.apply {
                /*
                   咨询时间：
                       0 等待
                       1 进行中
                       2 结束
                   预约时间有效期内提前5分钟可进入，有效期外不可点击，显示预约时间
                 */
                setTextColor(context.getColor(BaseR.color.theme_green))
                // Colors are reset on every bind so a page that showed the enter state returns to
                // the default look.
                delegate.setBackgroundColor(0)
                if (item.zixunStatus == 2) {
                    // 预约已结束
                    text = "已结束"
                } else {
                    text = item.showTime
                    // From 5 minutes before the reserved time onward, unless ended, the label
                    // becomes 进入咨询室. E.g. reserved 10:00 and now 9:56 give 240,000 ms, which is at
                    // most 300,000.
                    val isNowTime = reserveTime.time - System.currentTimeMillis() <= (5 * 60_000)
                    if (isNowTime) {
                        text = "进入咨询室"
                        setTextColor(Color.WHITE)
                        delegate.setBackgroundColor(context.getColor(BaseR.color.theme_green))
                    }
                }
            }
            // 点击进入
            binding.reserveTime.setOnClickListener {
                // 先刷新条目状态
                onBind(context, position, item)
                // The rebind just above refreshes label and colors, then entry is rechecked
                // against the time at the tap.
                val isNowTime = reserveTime.time - System.currentTimeMillis() <= (5 * 60_000)
                if (isNowTime && item.zixunStatus != 2) {
                    QbBenefitRouteActivity.startConsultation(context, item.teacherId, item.zixunId)
                }
            }
            // 取消预约
            binding.cancelReserve.setOnClickListener {
                // 先刷新条目状态
                onBind(context, position, item)
                // The reserved time is rechecked at tap time, since the page may have been bound
                // well before.
                if (reserveTime.time > System.currentTimeMillis()) {
                    showCancelDialog(item)
                }
            }
        }
    }
}

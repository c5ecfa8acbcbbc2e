/*
 * Shows a banner of today's appointments under a header with a settings link. bindHeader sets the
 * title and calls loadAppointments, which formats today's date, asks a BenefitViewModel for
 * appointments and passes the list to setData, which builds one AppointmentHolder page per item.
 * Each fetch's subscription is kept in disposable, replacing and disposing the previous one, and
 * is disposed again when the view leaves the window. Both click listeners are read at click time,
 * so setListeners may be called before or after binding.
 */
package com.ralronex.ktfamilybc.learn.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.Module
import banner.BannerViewHolderFactory
import app.benefit.BenefitViewModel
import app.databinding.LearnLiveModule2Binding
import app.databinding.LearnLiveModuleItem2Binding
import app.util.ImageLoader
import io.reactivex.disposables.Disposable
import app.util.DensityUtils
import com.ralronex.ktfamilybc.R
import com.ralronex.qbbenefit.data.AppointmentInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LearnQbBenefitLayout : ConstraintLayout {

    private var binding: LearnLiveModule2Binding

    private var disposable: Disposable? = null

    /**
     * Receives an empty string on every banner page click, whichever page was tapped.
     */
    private var itemClickListener: ((String) -> Unit)? = null

    private var moreClickListener: (() -> Unit)? = null

    constructor(context: Context?) : super(context!!) {
        // 构造函数中调用initViews
        binding = LearnLiveModule2Binding.inflate(LayoutInflater.from(this.context), this)
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        // 构造函数中调用initViews
        binding = LearnLiveModule2Binding.inflate(LayoutInflater.from(this.context), this)
        initViews()
    }

    private fun initViews() {
        binding.moreLive.text = "设置"
        binding.moreLive.visibility = VISIBLE
        binding.moreLive.setOnClickListener { view: View ->
            moreClickListener?.invoke()
        }

        binding.bannerView.setBannerPageClickListener { view: View, position: Int ->
            itemClickListener?.invoke("")
        }

        binding.bannerView.setIndicatorRes(
            R.drawable.fbc_shape_home_banner_dot_normal,
            R.drawable.fbc_shape_home_banner_dot_checked,
        )

        // Styles the indicator container's parent. With a 2dp unit, padding is 6dp left and right
        // and 4dp top and bottom. Width, right alignment and margins apply only when that parent
        // sits in a RelativeLayout.
        val mIndicatorContainer = binding.bannerView.indicatorContainer
        val parent = mIndicatorContainer.parent
        if (parent is View) {
            val view = parent
            val padding = DensityUtils.dpToPx(context, 2f)
            view.setPadding(padding * 3, padding * 2, padding * 3, padding * 2)
            view.background = resources.getDrawable(R.drawable.fbc_shape_banner_indecator_bg)
            val layoutParams = view.layoutParams
            if (layoutParams is RelativeLayout.LayoutParams) {
                val layoutParams1 = layoutParams
                layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                layoutParams1.bottomMargin = DensityUtils.dpToPx(context, 5f)
                layoutParams1.rightMargin = DensityUtils.dpToPx(context, 15f)
                view.layoutParams = layoutParams
            }
        }
    }

    /**
     * Disposes the held subscription only when a different one replaces it, so passing the same
     * instance keeps it alive. Passing null disposes the old one and clears the field.
     */
    private fun saveDisposable(disposable: Disposable?) {
        if (this.disposable !== disposable) this.disposable?.dispose()
        this.disposable = disposable
    }

    fun setListeners(itemListener: (String) -> Unit, moreListener: () -> Unit) {
        itemClickListener = itemListener
        moreClickListener = moreListener
    }

    fun bindHeader(module: Module<Any>?) {
        // Falls back to the fixed title when the module or its name is null or empty.
        binding.moduleName.text = module?.moduleName?.takeUnless { it.isEmpty() } ?: "公益咨询"
        loadAppointments()
    }

    fun loadAppointments() {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val viewModel = BenefitViewModel()

        // The first callback receives the fetch's Disposable so a newer load or a detach can
        // cancel it. The second hands the list to setData.
        viewModel.fetchAppointments(
            today,
            { disposable -> saveDisposable(disposable) },
            { data -> applyData(data!!) },
        )
    }


    private fun applyData(list: List<AppointmentInfo>) {
        setData(list)
    }

    /**
     * 设置banner图片集合
     */
    fun setData(originList: List<AppointmentInfo>) {
        // An empty result becomes a single placeholder item, so the banner still shows one page,
        // drawn by onBind's empty-time branch.
        val models: List<AppointmentInfo> = if (originList.isEmpty()) {
            listOf(AppointmentInfo(0, 0, "", "", "", "", ""))
        } else {
            originList
        }


        binding.bannerView.apply {
            // One item gives a static banner whose indicator container is hidden below. Two or
            // more items turn on looping and the indicator.
            setCanLoop(models.size > 1)
            setIndicatorVisible(models.size > 1)
            setDelayedTime(86400_000)
            setPages(models) { AppointmentHolder() }
        }
        val mIndicatorContainer = binding.bannerView.indicatorContainer
        val parent = mIndicatorContainer.parent
        if (parent is View) {
            parent.visibility = if (models.size > 1) VISIBLE else GONE
        }
    }


    /**
     * Declared inner so createView can inflate with the layout's own context. Each holder keeps
     * the binding of the page it created, so onBind relies on createView having run first on the
     * same holder.
     */
    inner class AppointmentHolder : BannerViewHolderFactory<AppointmentInfo> {
        private lateinit var binding: LearnLiveModuleItem2Binding
        override fun createView(context: Context): View {
            // 返回页面布局
            binding = LearnLiveModuleItem2Binding.inflate(LayoutInflater.from(this@LearnQbBenefitLayout.context))
            binding.bgImage.setImageResource(R.mipmap.fbc_bg_home_consultation)
            return binding.root
        }

        override fun onBind(context: Context, position: Int, item: AppointmentInfo) {
            // An empty consultation time marks the placeholder page, which gets the default avatar
            // and fixed texts instead of student data.
            if (item.zixunTime.isEmpty()) {
                binding.teacherAvatarIv.setImageResource(R.mipmap.fbc_ic_consult_avatar)
                binding.liveStartTimeTv.text = "公益咨询"
                binding.liveTitleTv.text = "积累更多个案经验"
            } else {
                ImageLoader.load(
                    context,
                    com.ralronex.baselib.R.mipmap.biz_ic_mine_def_avatar,
                    item.studentIcon,
                    binding.teacherAvatarIv
                )
                binding.liveStartTimeTv.text = item.studentName
                // Parses the full yyyy-MM-dd HH:mm:ss time stamp and shows only the month, day,
                // hour and minute.
                val date = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).parse(item.zixunTime)
                binding.liveTitleTv.text =
                    SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(date)
            }
            binding.liveActionBtn.visibility = GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the pending fetch. A later loadAppointments call stores a fresh subscription.
        disposable?.dispose()
    }

}

/*
 * Shows a titled banner module for AI practice whose page displays fixed texts and images, and
 * forwards page taps to a registered callback. The constructors inflate the binding and style the
 * banner indicator once. setData sets the title and cuts the list to at most one item. It then
 * turns looping and the indicator off, sets a one-day page delay, and hands the pages to the
 * banner with BannerHolder as the page factory.
 */
package com.ralronex.ktfamilybc.learn.layout

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.Module
import app.databinding.LearnLiveModule2Binding
import app.databinding.LearnLiveModuleItem2Binding
import app.util.DensityUtils
import com.ralronex.ktfamilybc.R
import com.zhouwei.mzbanner.MZBannerView
import com.zhouwei.mzbanner.holder.MZViewHolder

class LearnAiSparringLayout : ConstraintLayout {
    lateinit var binding: LearnLiveModule2Binding

    constructor(context: Context?) : super(context!!) {
        binding = LearnLiveModule2Binding.inflate(LayoutInflater.from(getContext()), this)
        setupBanner()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context!!,
        attrs
    ) {
        binding = LearnLiveModule2Binding.inflate(LayoutInflater.from(getContext()), this)
        setupBanner()
    }

    private fun setupBanner() {
        binding.bannerView.setBannerPageClickListener(object : MZBannerView.BannerPageClickListener {
            override fun onPageClick(clickedView: View?, position: Int) {
                // The callback always receives an empty string; the tapped position is not passed
                // on.
                itemClickListener?.invoke("")
            }
        })
        binding.bannerView.setIndicatorRes(
            R.drawable.fbc_shape_home_banner_dot_normal,
            R.drawable.fbc_shape_home_banner_dot_checked
        )
        // The indicator container's parent gets its own background and padding. With p = 2dp in
        // pixels, the padding is 3p horizontally and 2p vertically.
        val i = binding.bannerView.getIndicatorContainer().getParent()
        if (i is View) {
            val px2dp2: Int = DensityUtils.dp2px(getContext(), 2f)
            i.setPadding(px2dp2 * 3, px2dp2 * 2, px2dp2 * 3, px2dp2 * 2)
            i.setBackground(getResources().getDrawable(R.drawable.fbc_shape_banner_indecator_bg))
            val layoutParams: ViewGroup.LayoutParams = i.getLayoutParams()
            // Width, right alignment and margins change only when the parent uses RelativeLayout
            // params; other params keep the banner's defaults.
            if (layoutParams is RelativeLayout.LayoutParams) {
                layoutParams.width = LayoutParams.WRAP_CONTENT
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                layoutParams.bottomMargin = DensityUtils.dp2px(getContext(), 5f)
                layoutParams.rightMargin = DensityUtils.dp2px(getContext(), 15f)
                i.setLayoutParams(layoutParams)
            }
        }
    }

    private var itemClickListener: ((id: String) -> Unit)? = null

    /**
     * 设置数据
     *
     * @param data
     */
    fun setData(data: Module<Any>?) {
        binding.moreLive.visibility = GONE
        // A null module or an empty moduleName falls back to the default title.
        binding.moduleName.text =
            if (data == null || TextUtils.isEmpty(data.moduleName)) "AI练习" else data.moduleName
        var bodyList: List<Any?> = data?.list ?: emptyList()
        // Example: three items become a list holding only the first. The size is then at most 1,
        // so every size > 1 check below is false.
        if (bodyList.size > 1) {
            // 只展示第一项
            bodyList = listOf(bodyList.first())
        }

        val view = binding.bannerView

        view.setCanLoop(bodyList.size > 1)
        view.setIndicatorVisible(bodyList.size > 1);
        // 1000 * 3600 * 24 milliseconds is one day.
        view.setDelayedTime(1000 * 3600 * 24);
        view.setPages(bodyList) {
            BannerHolder()
        }

        // The indicator's parent is hidden along with the dots, since setup gave it a visible
        // background.
        val i = binding.bannerView.getIndicatorContainer().parent
        if (i is View) {
            if (bodyList.size > 1) {
                i.visibility = View.VISIBLE
            } else {
                i.visibility = View.GONE
            }
        }
    }

    fun setOnItemClickListener(l: (String) -> Unit) {
        itemClickListener = l
    }

    inner class BannerHolder : MZViewHolder<Any> {
        private lateinit var binding: LearnLiveModuleItem2Binding

        override fun createView(context: Context): View {
            // getContext() here is the outer layout's context, not the context argument.
            binding = LearnLiveModuleItem2Binding.inflate(LayoutInflater.from(getContext()))
            binding.bgImage.setImageResource(R.mipmap.fbc_bg_home_ai_background)
            return binding.getRoot()
        }

        /**
         * Every page shows the same fixed content; the position and the data item are ignored.
         */
        override fun onBind(context: Context, position: Int, id: Any) {
            binding.teacherAvatarIv.setImageResource(com.ralronex.ktfamilybc.R.mipmap.fbc_ic_ai_avatar);
            binding.liveStartTimeTv.setText("咨询技能专项练习")
            binding.liveTitleTv.setText("模拟实战，刻意练习")
            binding.liveActionBtn.setText("去练习")
            binding.liveActionBtn.setTextColor(getResources().getColor(com.ralronex.baselib.R.color.theme_green))
        }
    }
}

/*
 * Shows a titled list module of today's live sessions and forwards its clicks to one
 * LiveActionListener. Each constructor inflates the binding into this view and wires the more
 * button. setLiveData builds a new MainHomeLiveAdapter on each call and routes item taps to the
 * listener. The listener field is read when a click happens, so it may be set before or after the
 * data.
 */
package com.ralronex.ktfamilybc.home.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.TodayLive
import app.databinding.LearnTestModuleBinding
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralronex.ktfamilybc.home.adapter.MainHomeLiveAdapter

class MainHomeTodayLiveModuleLayout : ConstraintLayout {
    lateinit var binding: LearnTestModuleBinding

    constructor(context: Context?) : super(context!!) {
        binding = LearnTestModuleBinding.inflate(LayoutInflater.from(getContext()), this)
        setupViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context!!,
        attrs
    ) {
        binding = LearnTestModuleBinding.inflate(LayoutInflater.from(getContext()), this)
        setupViews()
    }

    interface LiveActionListener {
        fun onMoreClick()
        fun onLiveItemClick(data: TodayLive?)
    }

    private var listener: MainHomeTodayLiveModuleLayout.LiveActionListener? = null

    private fun setupViews() {
        binding.moduleName.text = "今日直播"

        // 更多跳转
        binding.moreMenu.visibility = VISIBLE
        binding.moreMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onMoreClick()
            }

        })
    }

    fun setLiveData(data: MutableList<TodayLive>?) {
        // Null or empty data returns early, so an adapter from an earlier call stays in place and
        // the list is not cleared.
        if (data == null || data.isEmpty()) {
            return
        }
        val adapter: MainHomeLiveAdapter = MainHomeLiveAdapter(data)
        binding.testRecyclerView.setAdapter(adapter)

        // getOrNull passes null to onLiveItemClick when the position falls outside the adapter's
        // data, instead of throwing.
        adapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            listener?.onLiveItemClick(
                adapter.data.getOrNull(
                    position
                )
            )
        })
    }

    fun setOnItemClickListener(listener: LiveActionListener?) {
        this.listener = listener
    }
}

/*
 * Shows a closable banner for today's live lesson inside a DraggableLayout. bindLive hides the
 * view for null. Otherwise it shows either a live-now label with an icon or the start time, and
 * wires a click on the whole view to the start-live listener and the close button to hiding plus
 * the close listener. Listeners are read when clicked, so they can be set before or after
 * bindLive.
 */
package com.ralronex.ktfamilybc.learn.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.api.ClassTodayLive
import app.databinding.LearnTodayLiveBinding
import com.ralronex.ktfamilybc.R
import java.text.SimpleDateFormat
import java.util.Locale

class LearnTodayLiveLayout : DraggableLayout {
    private var binding: LearnTodayLiveBinding

    constructor(context: Context?) : super(context!!) {
        // 构造函数中调用initViews
        binding = LearnTodayLiveBinding.inflate(LayoutInflater.from(this.context), this)
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        // 构造函数中调用initViews
        binding = LearnTodayLiveBinding.inflate(LayoutInflater.from(this.context), this)
        initView()
    }

    fun initView() {
    }

    private var onStartLiveListener: ((courseId: Int, liveId: Int) -> Unit)? = null

    private var onCloseListener: (() -> Unit)? = null

    private fun onLiveClick(
        item: ClassTodayLive,
        view: View,
    ) {
        // Passes classroomId as courseId, then liveId.
        onStartLiveListener?.invoke(item.classroomId, item.liveId)
    }

    private fun onCloseClick(
        view: View,
    ) {
        // Hides itself before notifying, so the listener sees the view already gone.
        visibility = View.GONE
        onCloseListener?.invoke()
    }

    fun bindLive(
        item: ClassTodayLive?,
    ) {
        if (item == null) {
            // Clears the whole-view click so a hidden banner holds no stale item.
            setOnClickListener(null)
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE

        if (item.live == 1) {
            binding.liveState.text = "正在直播..."
            val drawable = context.getDrawable(R.mipmap.fbc_class_today_living)
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding.liveState.setCompoundDrawables(drawable, null, null, null)
        } else {
            // startTime is in seconds, and multiplying by 1000 gives milliseconds: 3600 becomes
            // 3600000. The time is shown in the device's default time zone.
            binding.liveState.text =
                SimpleDateFormat("直播时间 HH:mm", Locale.getDefault()).format(item.startTime * 1000L)
            // Clears any icon left by an earlier live binding.
            binding.liveState.setCompoundDrawables(null, null, null, null)
        }

        setOnClickListener { view: View ->
            onLiveClick(item, view)
        }
        binding.closeButton.setOnClickListener { view: View ->
            onCloseClick(view)
        }
    }

    fun setOnCloseListener(closeListener: () -> Unit) {
        onCloseListener = closeListener
    }

    fun setOnStartLiveListener(startLiveListener: (Int, Int) -> Unit) {
        onStartLiveListener = startLiveListener
    }
}

// Stand-in for the live UI library's red packet publish window (not served): a teacher's panel that
// sends the room a red packet rain (its total points, its number of packets and how long it rains).
// Its look (the time selector's background, size and text colours) is left to subclasses.
package com.baijiayun.liveuibase.toolbox.redpacket

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.R

open class RedPacketPublishWindow(protected val context: Context) {
    /** The rain lengths a teacher picks from, in seconds. */
    private val durations = intArrayOf(10, 20, 30, 60)
    private var duration = durations[0]
    private val amountEt = EditText(context)
    private val countEt = EditText(context)
    private val errorTv = TextView(context)
    private val timeSels = ArrayList<TextView>()
    var liveRoom: LiveRoom? = null

    val view: View by lazy { createView() }

    protected open fun getTimeSelBg(): Drawable? = null

    protected open fun getTimeSelLayoutParams(oldLayoutParams: ViewGroup.LayoutParams): ViewGroup.LayoutParams = oldLayoutParams

    protected open fun getTimeSelTextBg(): ColorStateList? = null

    private fun createView(): View {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.id = R.id.red_packet_publish_window
        amountEt.id = R.id.red_packet_amount_et
        amountEt.setHint(R.string.base_red_packet_amount_hint)
        amountEt.inputType = InputType.TYPE_CLASS_NUMBER
        root.addView(amountEt)
        countEt.id = R.id.red_packet_count_et
        countEt.setHint(R.string.base_red_packet_count_hint)
        countEt.inputType = InputType.TYPE_CLASS_NUMBER
        root.addView(countEt)
        val times = LinearLayout(context)
        times.id = R.id.red_packet_time_container
        for (seconds in durations) {
            val sel = TextView(context)
            sel.text = context.getString(R.string.base_red_packet_seconds, seconds)
            sel.gravity = Gravity.CENTER
            getTimeSelBg()?.let { sel.background = it }
            getTimeSelTextBg()?.let { sel.setTextColor(it) }
            sel.isSelected = seconds == duration
            sel.setOnClickListener {
                duration = seconds
                timeSels.forEach { other -> other.isSelected = other === sel }
            }
            timeSels.add(sel)
            times.addView(sel, getTimeSelLayoutParams(LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)))
        }
        root.addView(times)
        errorTv.id = R.id.red_packet_error_tv
        errorTv.visibility = View.GONE
        root.addView(errorTv)
        val publish = Button(context)
        publish.id = R.id.red_packet_publish_btn
        publish.setText(R.string.base_red_packet_publish)
        publish.setOnClickListener { publish() }
        root.addView(publish)
        return root
    }

    /** Sends the rain to the room; a total below one point a packet, or no packets, is refused. */
    private fun publish() {
        val amount = amountEt.text.toString().toIntOrNull() ?: 0
        val count = countEt.text.toString().toIntOrNull() ?: 0
        val room = liveRoom ?: return
        if (count <= 0 || amount < count) {
            errorTv.setText(R.string.base_red_packet_amount_error)
            errorTv.visibility = View.VISIBLE
            return
        }
        room.requestRedPacketPublish(amount, count, duration)
        dismiss()
    }

    fun show(parent: ViewGroup) {
        if (view.parent == null) parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun dismiss() {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}

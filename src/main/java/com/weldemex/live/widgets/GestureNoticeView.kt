/*
 * A small overlay that shows either a seek line, progress over total with the total dimmed, or an
 * icon with a percent. Each show call makes the view visible and reschedules a fade-out for 300 ms
 * later. Repeated calls during a drag keep pushing the hide back. The binding is inflated into
 * this view on first use, and every constructor sets the same background.
 */
package com.weldemex.live.widgets

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.weldemex.live.R
import app.binding.GestureNoticeBinding
import util.ScreenUtils

class GestureNoticeView : FrameLayout {

    /**
     * Inflation waits until the first show or setSeekIcon call.
     */
    private val bindingLazy = lazy {
        GestureNoticeBinding.inflate(LayoutInflater.from(context), this)
    }

    private val mBinding: GestureNoticeBinding get() = bindingLazy.value

    /**
     * A single instance so removeCallbacks can cancel the pending hide before rescheduling it.
     */
    private val hideRunnable = Runnable {
        hideWithAnimation()
    }

    constructor(context: Context) : super(context) {
        setBackgroundResource(R.drawable.shape_notice_bg)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundResource(R.drawable.shape_notice_bg)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setBackgroundResource(R.drawable.shape_notice_bg)
    }


    /**
     * isBack true 退  false 进
     */
    fun showProgress(isBack: Boolean, progress: Int, total: Int) {
        // Shows the progress layout and hides the level layout; both values go through
        // ScreenUtils.formatTime and are joined as progress/total.
        visibility = View.VISIBLE
        mBinding.layoutProgress.visibility = View.VISIBLE
        mBinding.layoutLevel.visibility = View.GONE
        setSeekIcon(isBack)
        mBinding.tvProgress.text = buildSpannableText(
            ScreenUtils.formatTime(progress),
            ScreenUtils.formatTime(total),
            Color.parseColor("#80ffffff")
        )
        // Cancelling first keeps one pending hide, so the view fades 300 ms after the last update.
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, 300)
    }

    fun showIconAndPercent(isAudio: Boolean, percent: Int) {
        visibility = View.VISIBLE
        mBinding.layoutProgress.visibility = View.GONE
        // true picks the audio icon and false the brightness icon, the same meaning as the Boolean
        // GestureDiscernView sends with its level.
        mBinding.ivLevel.setImageResource(if (isAudio) R.mipmap.ic_controller_audio else R.mipmap.ic_controller_brightness)
        mBinding.layoutLevel.visibility = View.VISIBLE
        mBinding.tvPercent.text = "$percent%"

        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, 300)
    }

    fun buildSpannableText(
        progress: String,
        total: String,
        totalColor: Int
    ): SpannableString {
        // The span runs from the end of progress to the end of the string, so for a 5-character
        // progress it colours the slash and the total from index 5 onward.
        val spannableString = SpannableString("$progress/$total")
        spannableString.setSpan(
            ForegroundColorSpan(totalColor),
            progress.length,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannableString
    }

    fun setSeekIcon(isBack: Boolean) {
        // true shows the back icon and false the forward icon.
        mBinding.ivSeek.setImageResource(if (isBack) R.mipmap.ic_controller_back else R.mipmap.ic_controller_forward)
    }

    fun hideWithAnimation() {
        val animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
        startAnimation(animation)
        visibility = View.GONE
    }

}

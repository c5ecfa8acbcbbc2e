/*
 * A scrolling danmaku overlay that prepares itself on each attach and releases itself on each
 * detach. Preparation uses an empty parser, and a callback starts playback once the view reports
 * it is prepared. From then on, addDanmaku builds right-to-left text items from plain content,
 * stamps them with the current playback time so they appear now, and hands them to the base view.
 */
package com.weldemex.live.widgets

import android.content.Context
import android.util.AttributeSet
import com.weldemex.live.R
import listener.NoOpObserver
import listener.NullListener
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer
import master.flame.danmaku.ui.widget.DanmakuView
import util.ScreenUtils

class SYDanmakuView : DanmakuView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The context is built once per view, on first use, and shared by prepare() and the danmaku
     * factory.
     */
    private val danmakuContextLazy = lazy { createDanmakuContext() }
    private val danmakuContext: DanmakuContext by danmakuContextLazy

    companion object {
        private fun createDanmakuContext() = DanmakuContext.create().setCacheStuffer(
            SpannedCacheStuffer(),
            NoOpObserver()
        )
    }

    fun addDanmaku(content: CharSequence) {
        // Nothing is added while isPrepared is false.
        if (!isPrepared) {
            return
        }
        // No danmaku is added if createDanmaku yields null.
        val danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL) ?: return
        danmaku.text = content
        danmaku.padding = 5
        danmaku.textSize = ScreenUtils.dpToPx(20f)
        danmaku.textColor = resources.getColor(R.color.live_danmaku_color)
        // Using the current playback time makes the item enter right away instead of waiting for a
        // later timestamp.
        danmaku.time = currentTime
        addDanmaku(danmaku)
    }

    fun startDanmaku() {
        // Playback is started from the prepared() callback, not right after prepare(), because
        // preparation completes through the callback.
        enableDanmakuDrawingCache(true)
        setCallback(object: NullListener() {
            override fun prepared() {
                this@SYDanmakuView.start()
            }
        })
        prepare(DanmakuParser(), danmakuContext)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Started on every attach and paired with release() on detach, so re-attaching starts it again.
        startDanmaku()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }
}

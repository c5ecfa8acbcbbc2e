// Stand-in for the live SDK's inline image loader (the live-class SDK is not served): gives a
// drawable sized to the text that Glide fills in when the image has loaded.
package com.baijiayun.livebase.utils

import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class URLImageParser(private val textView: TextView, private val textSize: Float) {
    private var target: CustomTarget<Drawable>? = null

    fun getDrawable(url: String?): Drawable {
        val holder = GlideGifDrawable()
        val size = textSize.toInt()
        holder.setBounds(0, 0, size, size)
        if (!url.isNullOrEmpty()) {
            target = object : CustomTarget<Drawable>(size, size) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    resource.setBounds(0, 0, size, size)
                    holder.drawable = resource
                    textView.invalidate()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    holder.drawable = null
                }
            }
            Glide.with(textView.context).load(url).into(target!!)
        }
        return holder
    }

    fun onDestroy() {
        target?.let { Glide.with(textView.context).clear(it) }
        target = null
    }

    /** The drawable placed in the text: it draws whatever image has loaded into it. */
    class GlideGifDrawable : BitmapDrawable() {
        var drawable: Drawable? = null

        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }

        fun onDestroy() {
            drawable = null
        }
    }
}

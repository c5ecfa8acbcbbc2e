// Stand-in for the live SDK's bundled image loader (a repackaged Glide inside the live-class SDK,
// not served): hands each load to the real Glide (com.bumptech.glide) and reports to the target.
package com.baijiayun.glide

import android.content.Context
import android.graphics.drawable.Drawable
import com.baijiayun.glide.request.RequestOptions
import com.baijiayun.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition as GlideTransition

object Glide {
    @JvmStatic
    fun with(context: Context) = RequestManager(context)
}

class RequestManager internal constructor(private val context: Context) {
    fun load(url: String?) = RequestBuilder(context, url)
}

class RequestBuilder internal constructor(private val context: Context, private val url: String?) {
    private var options: RequestOptions? = null

    fun apply(options: RequestOptions) = apply { this.options = options }

    fun <Y : SimpleTarget<Drawable>> into(target: Y): Y {
        var request = com.bumptech.glide.Glide.with(context).load(url)
        options?.placeholderId?.let { request = request.placeholder(it) }
        request.into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: GlideTransition<in Drawable>?) =
                target.onResourceReady(resource, null)

            override fun onLoadFailed(errorDrawable: Drawable?) = target.onLoadFailed(errorDrawable)

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        return target
    }
}

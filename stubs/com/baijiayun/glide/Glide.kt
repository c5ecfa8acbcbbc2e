// Stand-in for the live SDK's bundled image loader (a repackaged Glide inside the live-class SDK,
// not served): hands each load to the real Glide (com.bumptech.glide) and reports to the target.
package com.baijiayun.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.baijiayun.glide.request.RequestOptions
import com.baijiayun.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition as GlideTransition

object Glide {
    @JvmStatic
    fun with(context: Context) = RequestManager(context)

    @JvmStatic
    fun with(view: View) = RequestManager(view.context)
}

class RequestManager internal constructor(private val context: Context) {
    fun load(url: String?) = RequestBuilder(context, url)

    /** A bitmap load: Glide shows it in an image view as any other load. */
    fun asBitmap() = this
}

class RequestBuilder internal constructor(private val context: Context, private val url: String?) {
    private var options: RequestOptions? = null

    fun apply(options: RequestOptions) = apply { this.options = options }

    private fun request(): com.bumptech.glide.RequestBuilder<Drawable> = withOptions(com.bumptech.glide.Glide.with(context).load(url))

    private fun <T> withOptions(start: com.bumptech.glide.RequestBuilder<T>): com.bumptech.glide.RequestBuilder<T> {
        var request = start
        options?.placeholderId?.let { request = request.placeholder(it) }
        options?.placeholderDrawable?.let { request = request.placeholder(it) }
        options?.errorId?.let { request = request.error(it) }
        options?.errorDrawable?.let { request = request.error(it) }
        options?.transformation?.let { request = request.transform(it) }
        return request
    }

    /** Loads the picture as a bitmap for the target. */
    @JvmName("intoBitmapTarget")
    fun into(target: SimpleTarget<Bitmap>) {
        withOptions(com.bumptech.glide.Glide.with(context).asBitmap().load(url)).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: GlideTransition<in Bitmap>?) =
                target.onResourceReady(resource, null)

            override fun onLoadFailed(errorDrawable: Drawable?) = target.onLoadFailed(errorDrawable)

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /** Loads the picture into the image view. */
    fun into(view: ImageView) {
        request().into(view)
    }

    fun <Y : SimpleTarget<Drawable>> into(target: Y): Y {
        val request = request()
        request.into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: GlideTransition<in Drawable>?) =
                target.onResourceReady(resource, null)

            override fun onLoadFailed(errorDrawable: Drawable?) = target.onLoadFailed(errorDrawable)

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        return target
    }
}

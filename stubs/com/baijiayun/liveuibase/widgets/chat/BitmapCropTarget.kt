// Stand-in for the live SDK UI's chat image target (the live-class SDK is not served): shows a
// loaded bitmap sized to fit the bounds (in dp).
package com.baijiayun.liveuibase.widgets.chat

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.baijiayun.bjyutils.kt.dp
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class BitmapCropTarget(view: ImageView, private val maxWidthDp: Int, private val maxHeightDp: Int) :
    CustomViewTarget<ImageView, Bitmap>(view) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val size = intArrayOf(resource.width, resource.height)
        ChatImageUtil.calculateImageSize(size, maxWidthDp.dp, maxHeightDp.dp)
        view.layoutParams = view.layoutParams.apply { width = size[0]; height = size[1] }
        view.setImageBitmap(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setImageDrawable(errorDrawable)
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
    }
}

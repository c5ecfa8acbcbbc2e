// Stand-in for the live SDK's bundled Glide request options (not served): the placeholder and error pictures
// and the bitmap transformation (Glide's own).
package com.baijiayun.glide.request

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.Transformation

class RequestOptions {
    var placeholderId: Int? = null
        private set

    fun placeholder(resourceId: Int) = apply { placeholderId = resourceId }

    var errorId: Int? = null
        private set

    var placeholderDrawable: Drawable? = null
        private set

    fun placeholder(drawable: Drawable?) = apply { placeholderDrawable = drawable }

    var errorDrawable: Drawable? = null
        private set

    fun error(drawable: Drawable?) = apply { errorDrawable = drawable }

    fun error(resourceId: Int) = apply { errorId = resourceId }

    var transformation: Transformation<Bitmap>? = null
        private set

    companion object {
        @JvmStatic
        fun bitmapTransform(transformation: Transformation<Bitmap>) = RequestOptions().apply { this.transformation = transformation }
    }
}

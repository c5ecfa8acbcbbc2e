// Stand-in for the live SDK's bundled Glide target (not served): told of the loaded picture or of
// the failure.
package com.baijiayun.glide.request.target

import android.graphics.drawable.Drawable
import com.baijiayun.glide.request.transition.Transition

abstract class SimpleTarget<R> {
    abstract fun onResourceReady(resource: R, transition: Transition<in R>?)

    open fun onLoadFailed(errorDrawable: Drawable?) {}
}

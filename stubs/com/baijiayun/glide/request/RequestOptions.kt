// Stand-in for the live SDK's bundled Glide request options (not served): the placeholder picture.
package com.baijiayun.glide.request

class RequestOptions {
    var placeholderId: Int? = null
        private set

    fun placeholder(resourceId: Int) = apply { placeholderId = resourceId }
}

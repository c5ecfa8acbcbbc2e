// Stand-in for the live SDK's bundled Glide (not served): its circle crop is Glide's own.
package com.baijiayun.glide.load.resource.bitmap

typealias CircleCrop = com.bumptech.glide.load.resource.bitmap.CircleCrop

// Stand-in for the live SDK's bundled Glide (not served): its centre crop and rounded corners are Glide's own.
package com.baijiayun.glide.load.resource.bitmap

typealias CenterCrop = com.bumptech.glide.load.resource.bitmap.CenterCrop
typealias RoundedCorners = com.bumptech.glide.load.resource.bitmap.RoundedCorners

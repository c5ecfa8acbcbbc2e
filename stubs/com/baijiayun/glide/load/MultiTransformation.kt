// Stand-in for the live SDK's bundled Glide (not served): its transformation chain is Glide's own.
package com.baijiayun.glide.load

typealias MultiTransformation<T> = com.bumptech.glide.load.MultiTransformation<T>

// Stand-in for the live SDK's image URL helper (the live-class SDK is not served): asks the image
// host for a scaled copy through its resize query.
package com.baijiayun.livebase.utils

object AliCloudImageUtil {
    @JvmStatic
    fun getScaledUrl(url: String?, mode: String, width: Int, height: Int): String {
        if (url.isNullOrEmpty()) return ""
        val sep = if (url.contains("?")) "&" else "?"
        return "$url${sep}x-oss-process=image/resize,$mode,w_$width,h_$height"
    }
}

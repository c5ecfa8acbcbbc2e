// Stand-in for the live SDK UI's helpers (the live-class SDK is not served): saves a picture from
// its URL into the device's gallery.
package com.baijiayun.livebase.utils

import android.app.Activity
import android.provider.MediaStore
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object LiveBaseUtils {
    /** Downloads the picture and inserts it into the gallery; emits whether it was saved. */
    @JvmStatic
    fun savePictureToGallery(activity: Activity?, url: String?): Observable<Boolean> {
        if (activity == null || url.isNullOrEmpty()) return Observable.just(false)
        val context = activity.applicationContext
        return Observable.fromCallable {
            try {
                val bitmap = Glide.with(context).asBitmap().load(url).submit().get()
                MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, url.substringAfterLast('/'), null) != null
            } catch (e: Exception) {
                false
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}

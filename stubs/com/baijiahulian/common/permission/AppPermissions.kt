// Stand-in for the live SDK's permission helper (the baijiahulian common library is not served): asks
// Android for runtime permissions and tells, once answered, whether all were granted.
package com.baijiahulian.common.permission

import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class AppPermissions private constructor(private val activity: FragmentActivity?) {

    /**
     * Emits true at once when every permission is held; otherwise asks for them, showing the tip
     * over the screen while the question is open, and emits whether all were granted.
     */
    fun request(tipView: View?, vararg permissions: String): Observable<Boolean> {
        val activity = activity ?: return Observable.just(false)
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            return Observable.just(true)
        }
        return Observable.create { emitter ->
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            tipView?.let { content?.addView(it) }
            val key = "app_permissions_" + System.identityHashCode(emitter)
            activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
                tipView?.let { content?.removeView(it) }
                emitter.onNext(permissions.all { result[it] == true })
                emitter.onComplete()
            }.launch(arrayOf(*permissions))
        }
    }

    companion object {
        @JvmStatic
        fun newPermissions(activity: FragmentActivity?) = AppPermissions(activity)
    }
}

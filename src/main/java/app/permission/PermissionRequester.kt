/*
 * Splits the requested permission names into normal and special sets and wraps them in a
 * PermissionRequest along with the activity or fragment. Background location normally goes in the
 * special set, but it is moved to the normal set on Android 10, and on Android 11 when the app
 * targets an API level below 11.
 */
package app.permission

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.net.callback.PermissionRequest
import permissions.PermissionGroups

class PermissionRequester(
    activity: FragmentActivity
) {

    private var activity: FragmentActivity? = activity

    private var fragment: Fragment? = null

    fun buildRequest(
        permissions: List<String>
    ): PermissionRequest {
        // LinkedHashSet drops repeated names and keeps the order in which they were first
        // requested.
        val normalPermissions = LinkedHashSet<String>()
        val specialPermissions = LinkedHashSet<String>()
        val sdkVersion = Build.VERSION.SDK_INT
        // The target SDK is read from whichever host is present, the activity first.
        val targetSdkVersion: Int = if (activity != null) {
            activity!!.applicationInfo.targetSdkVersion
        } else {
            fragment!!.requireContext().applicationInfo.targetSdkVersion
        }
        for (permission in permissions) {
            if (permission in PermissionGroups.specialPermissions()) {
                specialPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
        }
        if (specialPermissions.contains(ACCESS_BACKGROUND_LOCATION)) {
            // For example, on API 30 with targetSdkVersion 29, background location is moved to the
            // normal set; with targetSdkVersion 30 it stays special.
            if (sdkVersion == Build.VERSION_CODES.Q || (sdkVersion == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R)) {
                specialPermissions.remove(ACCESS_BACKGROUND_LOCATION)
                normalPermissions.add(ACCESS_BACKGROUND_LOCATION)
            }
        }
        return PermissionRequest(
            activity = activity,
            fragment = fragment,
            normalPermissions = normalPermissions,
            specialPermissions = specialPermissions
        )
    }

    /**
     * Vararg form that passes the names on to buildRequest in the same order.
     */
    fun buildRequestFor(vararg permissions: String): PermissionRequest {
        return buildRequest(listOf(*permissions))
    }
}

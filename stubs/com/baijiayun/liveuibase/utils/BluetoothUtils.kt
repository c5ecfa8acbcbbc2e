// Stand-in for the live UI library's bluetooth helper (not served): before the local media starts, asks
// (from Android 12 on) for the permission to route the room's sound to a bluetooth headset.
@file:JvmName("BluetoothUtils")
package com.baijiayun.liveuibase.utils

import android.Manifest
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.baijiahulian.common.permission.AppPermissions
import io.reactivex.Observable

/** Emits whether bluetooth audio may be used; the media starts either way. */
fun getBluetoothObservable(activity: FragmentActivity?, webRTCType: Int): Observable<Boolean> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        AppPermissions.newPermissions(activity).request(null, Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        Observable.just(true)
    }

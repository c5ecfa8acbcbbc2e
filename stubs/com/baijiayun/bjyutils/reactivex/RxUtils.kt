// Stand-in for the live SDK's Rx helper (the live-class SDK is not served): disposes a subscription
// that may be null or already gone.
package com.baijiayun.bjyutils.reactivex

import io.reactivex.disposables.Disposable

object RxUtils {
    @JvmStatic
    fun dispose(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) disposable.dispose()
    }
}

// Stand-in for the live SDK's Rx helper (the live-class SDK is not served): disposes a subscription
// that may be null or already gone, and turns a view's clicks into a stream.
package com.baijiayun.bjyutils.reactivex

import android.view.View
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

object RxUtils {
    /** Each click on the view; the listener is removed when the subscription ends. */
    @JvmStatic
    fun clicks(view: View): Observable<Unit> = Observable.create { emitter ->
        view.setOnClickListener { if (!emitter.isDisposed) emitter.onNext(Unit) }
        emitter.setCancellable { view.setOnClickListener(null) }
    }

    @JvmStatic
    fun dispose(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) disposable.dispose()
    }
}

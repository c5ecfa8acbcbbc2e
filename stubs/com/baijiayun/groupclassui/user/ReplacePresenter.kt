// Stand-in for the live UI library's full-stage presenter (not served): tells its view when the stage
// changes or a member leaves (which may free a place or be the applicant), and when a member comes in.
package com.baijiayun.groupclassui.user

import com.baijiayun.groupclassui.dialog.FullAndReplaceListener
import com.baijiayun.groupclassui.global.IRouter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ReplacePresenter(private val view: FullAndReplaceListener, val router: IRouter) {
    private val disposables = CompositeDisposable()

    fun subscribe() {
        disposables.add(router.liveRoom.speakQueueVM.observableOfActiveUsers
            .observeOn(AndroidSchedulers.mainThread()).subscribe { view.notifyActiveUserDataChange() })
        disposables.add(router.liveRoom.onlineUserVM.observableOfUserOut
            .observeOn(AndroidSchedulers.mainThread()).subscribe { view.notifyActiveUserDataChange() })
        disposables.add(router.liveRoom.onlineUserVM.observableOfUserIn
            .observeOn(AndroidSchedulers.mainThread()).subscribe { view.notifyUserDataChange() })
    }

    fun destroy() {
        disposables.clear()
    }
}

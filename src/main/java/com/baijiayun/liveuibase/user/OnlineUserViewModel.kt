package com.baijiayun.liveuibase.user

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The room's member list for the user panel: a page of members as the room loads it, and a
 * notice whenever someone enters or leaves.
 */
class OnlineUserViewModel(val liveRoom: LiveRoom) : BaseViewModel() {

    val onlineUserList = MutableLiveData<List<IUserModel>>()
    val notifyUserList = MutableLiveData<Unit>()
    val count: Int get() = liveRoom.onlineUserVM.userCount

    init {
        compositeDisposable.add(liveRoom.onlineUserVM.observableOfOnlineUser
            .observeOn(AndroidSchedulers.mainThread()).subscribe { onlineUserList.value = it })
        compositeDisposable.add(liveRoom.onlineUserVM.observableOfUserIn
            .observeOn(AndroidSchedulers.mainThread()).subscribe { notifyUserList.value = Unit })
        compositeDisposable.add(liveRoom.onlineUserVM.observableOfUserOut
            .observeOn(AndroidSchedulers.mainThread()).subscribe { notifyUserList.value = Unit })
    }

    /** The member at index, or null once the list has shrunk below it. */
    fun getUser(index: Int): IUserModel? = if (index in 0 until count) liveRoom.onlineUserVM.getUser(index) else null

    fun loadMore() = liveRoom.onlineUserVM.loadMoreUser()
}

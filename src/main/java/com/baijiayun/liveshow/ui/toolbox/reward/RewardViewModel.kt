/*
 * Holds observable state for a reward flow: the chosen pay method, phone-bind, recharge and
 * dismiss events, a flagged coin balance and tab titles. subscribe does nothing, so values change
 * only when other code posts them.
 */
package com.baijiayun.liveshow.ui.toolbox.reward

import androidx.lifecycle.MutableLiveData

import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class RewardViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {

    enum class PayMethod {
        WE_PAY, NONE
    }

    val notifyPayMethod = MutableLiveData<PayMethod>()

    override fun subscribe() {

    }

    val tabs = arrayListOf<String>()

    val notifyPhoneBind = MutableLiveData<Unit>()
    val notifyRecharge = MutableLiveData<Unit>()
    val coinBalance = MutableLiveData<Pair<Boolean, Float>>()
    val notifyDismiss = MutableLiveData<Boolean>()
}

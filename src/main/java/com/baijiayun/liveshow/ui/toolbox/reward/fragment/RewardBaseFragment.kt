/*
 * Base for the reward tabs. It holds the shared `RewardViewModel`, defines the phone-binding check
 * and turns a chosen gift config into an `LPRewardModel` sent through the live room's
 * `liveShowVM`. Subclasses supply the balance check and click handling, then call `startReward`.
 * Each result except a config-changed one posts a dismiss; a config-changed result is filtered out
 * after its own toast, dismiss and config refresh.
 */
package com.baijiayun.liveshow.ui.toolbox.reward.fragment

import android.util.Log
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel
import com.baijiayun.livecore.models.livereward.LPRewardModel
import com.baijiayun.livecore.models.livereward.LPRewardResultModel
import com.baijiayun.liveshow.ui.toolbox.reward.RewardViewModel
import com.baijiayun.liveuibase.base.BasePadFragment
import jx.AutoDispose
import z00.MoneyConverter

abstract class RewardBaseFragment(
        val rewardViewModel: RewardViewModel
) : BasePadFragment() {

    abstract fun isNotEnoughBalance(price: Float): Boolean

    /**
     * Treated as unbound if the phone or token is empty, the balance has not loaded, or the
     * balance pair's first flag is false.
     */
    fun isNotBindPhone(): Boolean {
        if (routerViewModel.rewardPhone.isEmpty() || routerViewModel.rewardToken.isEmpty() || rewardViewModel.coinBalance.value == null || !rewardViewModel.coinBalance.value!!.first) {
            return true
        }
        return false
    }

    abstract fun clickToStartReward(price: Float?)

    fun startReward(lpLiveRewardConfigModel: LPLiveRewardConfigModel) {
        val rewardModel = LPRewardModel()
        val name = lpLiveRewardConfigModel.name
        val imgUrl = lpLiveRewardConfigModel.imgUrl

        // Missing name or image gives a cash reward of type 0x1 with no image, effects or float.
        // Otherwise it is a gift of type 0x2 that copies the image, effects, float flag and gift
        // URL. In both cases the price is scaled by 100 before `toCents`, so 6.5 passes 650.0.
        if (name == null || imgUrl == null) {
            rewardModel.rewardName = "现金"
            rewardModel.money = MoneyConverter.toCents(lpLiveRewardConfigModel.price * 100).toLong()
            rewardModel.type = 0x1
            rewardModel.customImg = ""
            rewardModel.specialEffects = 0 /* 特效 */
            rewardModel.isFloat = false
            rewardModel.token = routerViewModel.rewardToken
        } else {
            rewardModel.rewardName = name
            rewardModel.money = MoneyConverter.toCents(lpLiveRewardConfigModel.price * 100).toLong()
            rewardModel.type = 0x2
            rewardModel.customImg = imgUrl
            rewardModel.specialEffects = lpLiveRewardConfigModel.specialEffects /* 特效 */
            rewardModel.isFloat = lpLiveRewardConfigModel.isFloat
            rewardModel.token = routerViewModel.rewardToken
            rewardModel.giftUrl = lpLiveRewardConfigModel.giftUrl
        }
        routerViewModel.liveRoom.liveShowVM.startReward(rewardModel)
                .filter {
                    // A config-changed result shows a retry toast, closes the dialog and asks for
                    // a config reload. Returning false keeps it from reaching the success handler,
                    // so no order code is stored.
                    if (it.isConfigChange) {
                        showToastMessage("配置更新，请重试打赏")
                        rewardViewModel.notifyDismiss.postValue(true)
                        routerViewModel.liveRoom.liveShowVM.triggerUpdateRewardConfig()
                        return@filter false
                    }
                    return@filter true
                }
                .`as`(AutoDispose.autoDisposable<LPRewardResultModel>(rewardViewModel))
                .subscribe({
                    // Stores the returned order code on the router view model and closes the
                    // dialog.
                    routerViewModel.lastOrderCode = it.code
                    rewardViewModel.notifyDismiss.postValue(true)
                }, {
                    // On error, shows the failure message, logs it, and still closes the dialog.
                    showToastMessage("打赏失败：${it.message}")
                    Log.d("RewardBaseFragment", "startReward: ${it.message}")
                    rewardViewModel.notifyDismiss.postValue(true)
                })
    }
}

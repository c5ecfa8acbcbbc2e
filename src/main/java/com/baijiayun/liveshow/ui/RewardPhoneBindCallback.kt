/*
 * Handles the phone binding result for rewards. On failure it shows a fixed toast and ignores the
 * error text. On success it stores the token and phone, then clicks the gift menu button in code,
 * which reruns that button's click handler.
 */
package com.baijiayun.liveshow.ui

import com.baijiayun.liveshow.ui.toolbox.reward.dialog.PhoneBindDialog
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

internal class RewardPhoneBindCallback(
        private val activity: LiveShowActivity,
        private val routerViewModel: RouterViewModel
) : PhoneBindDialog.BindPhoneCallback {
    override fun bindFailed(errMessage: String) {
        routerViewModel.showToast("绑定失败，请重试")
    }

    override fun bindSucceed(phone: String, token: String) {
        activity.routerViewModel.saveRewardConfig(token, phone)
        activity.mBinding.featureContainer.giftMenuIv.performClick()
    }
}

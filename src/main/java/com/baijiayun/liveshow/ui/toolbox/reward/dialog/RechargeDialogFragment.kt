package com.baijiayun.liveshow.ui.toolbox.reward.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RadioGroup
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livecore.models.livereward.LPRechargeParamsModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.toolbox.reward.KeyBoardObserver
import com.baijiayun.liveshow.ui.toolbox.reward.MoneyRelativeLayout
import com.baijiayun.liveshow.ui.toolbox.reward.RewardViewModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import jx.AutoDispose
import mx.b_2

class RechargeDialogFragment(val routerViewModel: RouterViewModel) : BaseDialogFragment() {
    private lateinit var rewardViewModel: RewardViewModel
    private var clickListener: DialogInterface.OnDismissListener? = null
    private var selectedBalance = 0f
    private var keyBoardObserver: KeyBoardObserver? = null

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_recharge
    }

    @SuppressLint("StringFormatMatches")
    override fun init(savedInstanceState: Bundle?, bundle: Bundle?) {
        title(getString(R.string.bjy_show_recharge_title))
        setTitleBackground(ContextCompat.getDrawable(contextReference, com.baijiayun.liveuibase.R.drawable.bjy_base_show_bg_window_dark))
        setTitleTextColor(ContextCompat.getColor(contextReference, R.color.live_white))
        showCross()
        contentBackgroundColor(ContextCompat.getColor(contextReference, R.color.bjy_base_show_window_bg_dark_color))
        val factory: ViewModelProvider.Factory = BaseViewModelFactory { RewardViewModel(routerViewModel) }
        rewardViewModel = ViewModelProvider(this, factory).get(RewardViewModel::class.java)
        subscribe()
        //支付方式
        val rgPayMethod = `$`.id(R.id.rg_pay_method).view<RadioGroup>()
        rgPayMethod.setOnCheckedChangeListener { group, checkedId ->
            rewardViewModel.notifyPayMethod.postValue(getPayMethodById(checkedId))
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }
        rgPayMethod.clearCheck()
        rewardViewModel.notifyPayMethod.postValue(RewardViewModel.PayMethod.NONE)
        selectedBalance = 0f
        //点击支付按钮
        `$`.id(R.id.tv_pay_confirm).clicked { v: View? ->
            val payMethod = rewardViewModel.notifyPayMethod.value
            if (payMethod == RewardViewModel.PayMethod.WE_PAY) {
                if (selectedBalance <= 0) showToast("请选择或输入有效金额") else preRecharge(selectedBalance)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        //输入金额
        val rlRechargeAmount = `$`.id(R.id.rl_recharge_amount).view<MoneyRelativeLayout>()
        val activity = activity
        if (activity != null) {
            keyBoardObserver = KeyBoardObserver()
            keyBoardObserver!!.observe(activity.findViewById(android.R.id.content), KeyBoardListener(rlRechargeAmount))
        }
        rlRechargeAmount.setItemSelectedListener(object : MoneyRelativeLayout.ItemSelectedListener {
            override fun itemSelected(balance: Float, minBalance: Int) {
                selectedBalance = if (balance > 0) balance else 0f
                rewardViewModel.notifyPayMethod.postValue(rewardViewModel.notifyPayMethod.value)
            }
        })
        rlRechargeAmount.post { rlRechargeAmount.addMoneyItems(arrayListOf(MoneyRelativeLayout.MoneyModel("5.00", 5f, false), MoneyRelativeLayout.MoneyModel("10.00", 10f, false), MoneyRelativeLayout.MoneyModel("20.00", 20f, false), MoneyRelativeLayout.MoneyModel("50.00", 50f, false), MoneyRelativeLayout.MoneyModel("100.00", 100f, false), MoneyRelativeLayout.MoneyModel("200.00", 200f, true)), 3) }
    }

    private fun getPayMethodById(@IdRes id: Int): RewardViewModel.PayMethod {
        return if (id == R.id.rb_wepay) {
            RewardViewModel.PayMethod.WE_PAY
        } else {
            RewardViewModel.PayMethod.NONE
        }
    }

    private fun preRecharge(balance: Float) {
        rewardViewModel.routerViewModel.liveRoom.liveShowVM.getObservableOfStartRecharge((balance * 100).toInt(), routerViewModel.rewardToken)
                .`as`(AutoDispose.autoDisposable(b_2.f(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe({ model: LPRechargeParamsModel? ->
                    dismissAllowingStateLoss()
                    rewardViewModel.routerViewModel.callUpWePay.value = model
                }, { throwable: Throwable ->
                    LPLogger.e("wtf", "获取充值订单信息失败 " + throwable.message)
                    showToast("获取充值订单信息失败：" + throwable.message)
                })
    }

    private fun subscribe() {
        //展示账户余额
        rewardViewModel.coinBalance.observe(this) { balance ->
            if (balance.first) {
                `$`.id(R.id.tv_all_balance).text(getString(R.string.bjy_show_reward_balance_bind, balance.second))
            } else {
                dismissAllowingStateLoss()
            }
        }
        //修改支付方式
        rewardViewModel.notifyPayMethod.observe(this) { payMethod: RewardViewModel.PayMethod? ->
            `$`.id(R.id.tv_pay_confirm)
                    .text(if (payMethod == RewardViewModel.PayMethod.WE_PAY) getString(R.string.bjy_show_recharge_confirm, getString(R.string.bjy_show_recharge_wepay), selectedBalance) else "请选择一种支付方式")
        }
        updateAccountBalance()
    }

    private fun updateAccountBalance() {
        rewardViewModel.routerViewModel.liveRoom.liveShowVM.getAccountBalance(routerViewModel.rewardToken)
                .`as`(AutoDispose.autoDisposable(b_2.f(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe({ balance: Int -> rewardViewModel.coinBalance.value = true to balance / 100f }, { throwable: Throwable ->
                    showToast("验证信息失效，请重新绑定：${throwable.message}")
                    rewardViewModel.coinBalance.value = false to 0f
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (keyBoardObserver != null) {
            keyBoardObserver!!.release()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (null != clickListener) {
            clickListener!!.onDismiss(dialog)
        }
    }

    fun setOnDismissListener(clickListener: DialogInterface.OnDismissListener) {
        this.clickListener = clickListener
    }

    override fun setWindowParams(attributes: WindowManager.LayoutParams?) {
        super.setWindowParams(attributes)
        attributes!!.height = attributes.height / 4 * 5
    }
}

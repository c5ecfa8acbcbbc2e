package com.baijiayun.liveshow.ui.toolbox.reward.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowInsets
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.widgets.dialog.CommonDialog
import com.baijiayun.liveshow.ui.R as ShowR
import com.baijiayun.liveshow.ui.toolbox.reward.RewardViewModel
import com.baijiayun.liveshow.ui.toolbox.reward.fragment.CashFragment
import com.baijiayun.liveshow.ui.toolbox.reward.fragment.GiftFragment
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.google.android.material.tabs.TabLayout
import io.reactivex.disposables.Disposable

class RewardNavigationDialogFragment(
    val tabs: List<String>,
    val routerViewModel: RouterViewModel
) : BaseDialogFragment() {
    private lateinit var rewardViewModel: RewardViewModel

    private var disposableOfRequestBalance: Disposable? = null
    private var clickListener: DialogInterface.OnDismissListener? = null

    override fun getLayoutId() = ShowR.layout.bjy_show_fragment_reward_navigation

    override fun init(savedInstanceState: Bundle?, extras: Bundle?) {
        hideTitleBar()
        contentBackgroundColor(Color.TRANSPARENT)

        rewardViewModel =
            ViewModelProvider(this, BaseViewModelFactory { RewardViewModel(routerViewModel) })
                .get(RewardViewModel::class.java)

        rewardViewModel.tabs.clear()
        rewardViewModel.tabs.addAll(tabs)

        // Mount tabs and view pager
        val viewPager = `$`.id(ShowR.id.reward_view_pager).view<ViewPager>()
        val tabLayout = `$`.id(ShowR.id.reward_tab).view<TabLayout>()
        // Behavior 1: only the current fragment is resumed
        viewPager.adapter =
            object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int = tabs.size

                override fun getItem(position: Int): Fragment {
                    return getFragmentByTab(tabs[position])
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    val tab = tabs[position]
                    return when {
                        tab == "cash" -> getString(ShowR.string.bjy_show_reward_tab_cash)
                        tab == "gift" -> getString(ShowR.string.bjy_show_reward_tab_gift)
                        else -> null
                    }
                }
            }
        tabLayout.setupWithViewPager(viewPager)

        // Window close button
        `$`.id(ShowR.id.reward_window_close).clicked {
            rewardViewModel.notifyDismiss.value = true
        }

        subscribe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposableOfRequestBalance?.dispose()
        disposableOfRequestBalance = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clickListener?.onDismiss(dialog)
    }

    fun setOnDismissListener(clickListener: DialogInterface.OnDismissListener) {
        this.clickListener = clickListener
    }

    private fun getFragmentByTab(tag: String): Fragment {
        return when (tag) {
            "cash" -> CashFragment(rewardViewModel)
            "gift" -> GiftFragment(rewardViewModel)
            else -> CashFragment(rewardViewModel)
        }
    }

    private fun subscribe() {
        rewardViewModel.notifyPhoneBind.observe(this) {
            showBindPhoneDialog()
        }

        rewardViewModel.notifyRecharge.observe(this) {
            showRemindDialog()
        }

        rewardViewModel.coinBalance.observe(this) {
            val (bind, value) = it
            if (bind) {
                `$`.id(ShowR.id.tv_balance)
                    .text(getString(ShowR.string.bjy_show_reward_balance_bind, value))
                `$`.id(ShowR.id.tv_balance).visibility(View.VISIBLE)
            } else {
                `$`.id(ShowR.id.tv_balance)
                    .text(getString(ShowR.string.bjy_show_reward_balance_not_bind))
                `$`.id(ShowR.id.tv_balance).visibility(View.GONE)
            }
        }

        rewardViewModel.notifyDismiss.observe(this) {
            dismissAllowingStateLoss()
        }

        updateAccountBalance()
    }

    private fun showBindPhoneDialog() {
        rewardViewModel.notifyDismiss.value = true
        routerViewModel.showPhoneBindDialog.postValue(Unit)
    }

    private fun showRemindDialog() {
        context?.let { ctx ->
            val dialog = CommonDialog(ctx, CommonDialog.ChoiceMode.Double_Red)
            dialog.setMainDisplayText("充值提示")
            dialog.setMainTextColor(ContextCompat.getColor(ctx, R.color.base_white))
            dialog.setSubtitleDisplayText("当前余额不足，请充值")
            dialog.setSubtitleTextColor(ContextCompat.getColor(ctx, R.color.base_white))
            dialog.setNegative("取消") { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            dialog.setPositive("确定") { dialogInterface, _ ->
                dialogInterface.dismiss()
                routerViewModel.showRechargeFragment.postValue(true)
                rewardViewModel.notifyDismiss.postValue(true)
            }
            dialog.setWindowBackground(
                DrawableBuilder()
                    .solidColor(Color.parseColor("#292B41"))
                    .cornerRadius(12.getDp())
                    .build()
            )
            dialog.setWindowSize(345.getDp(), 188.getDp())

            dialog.show()
            dialog.window?.let { window ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.decorView.windowInsetsController?.show(WindowInsets.Type.systemBars())
                } else {
                    @Suppress("DEPRECATION")
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
            }
        }
    }

    @SuppressLint("LongLogTag")
    private fun updateAccountBalance() {
        if (TextUtils.isEmpty(routerViewModel.rewardToken)) {
            `$`.id(ShowR.id.tv_balance).visibility(View.GONE)
            return
        }
        RxUtils.dispose(disposableOfRequestBalance)
        disposableOfRequestBalance = rewardViewModel.routerViewModel.liveRoom.liveShowVM
            .getAccountBalance(routerViewModel.rewardToken)
            .subscribe({ integer ->
                rewardViewModel.coinBalance.value = true to integer / 100.0f
            }, { error ->
                Log.d(TAG, "请求余额失败: ${error.message}")
                rewardViewModel.coinBalance.value = false to 0.0f
            })
    }

    companion object {
        private const val TAG = "RewardNavigationDialogFragment"
    }
}

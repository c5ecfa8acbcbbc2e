/*
 * Shows a paged grid of preset cash reward amounts, ending with a custom-amount entry, and starts
 * a reward for the chosen amount. init builds a CashAdapter and fills it from the router view
 * model's cash list, and observeActions refills it whenever the cash config change notification
 * fires. Tapping a preset marks it selected and shows its send button, while tapping the custom
 * entry opens a dialog. Both paths end in clickToStartReward, which checks the amount, the
 * minimum, phone binding, balance and click spacing before calling startReward.
 */
package com.baijiayun.liveshow.ui.toolbox.reward.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.toolbox.reward.RewardViewModel
import com.baijiayun.liveshow.ui.toolbox.reward.dialog.CustomCashDialog
import com.baijiayun.liveshow.ui.view.HorizontalPageLayoutManager
import com.baijiayun.liveuibase.listeners.CallbackManager

class CashFragment(rewardViewModel: RewardViewModel) : RewardBaseFragment(rewardViewModel) {
    private var cashAdapter: CashAdapter? = null
    /**
     * -1 means no item is selected, since it matches no adapter position.
     */
    private var selectedPosition = -1

    override fun init(view: View) {
        super.init(view)
        // Restores the selection saved when a reward attempt was sent off to phone binding or
        // recharge, then resets it so it is used only once.
        selectedPosition = routerViewModel.lastCashSelected
        routerViewModel.lastCashSelected = -1
        cashAdapter = CashAdapter()
        view.findViewById<RecyclerView>(R.id.cash_recyclerView).apply {
            layoutManager =
                HorizontalPageLayoutManager(2, 3)
            adapter = cashAdapter
        }
        cashAdapter?.setDatas(rewardViewModel.routerViewModel.cashModels)
    }

    override fun getLayoutId(): Int = R.layout.bjy_show_fragment_cash

    override fun isNotEnoughBalance(price: Float): Boolean {
        // Throws if coinBalance holds no value yet. A second component of 0 always counts as too
        // little; with a balance of 5.0 and a price of 6.0, the second check returns true.
        return rewardViewModel.coinBalance.value!!.second == 0.0f || rewardViewModel.coinBalance.value!!.second < price
    }

    override fun observeActions() {
        super.observeActions()
        rewardViewModel.routerViewModel.notifyCashConfigChange.observe(this) {
            cashAdapter?.setDatas(rewardViewModel.routerViewModel.cashModels)
        }
    }

    override fun clickToStartReward(price: Float?) {
        // A null price comes from a label that does not parse as a number.
        if (price == null || price <= 0.0f) {
            showToastMessage("请选择打赏金额")
            return
        }
        if (price < routerViewModel.minSetupMoney) {
            showToastMessage("自定义金额低于最低额度¥${routerViewModel.minSetupMoney}")
            return
        }
        if (isNotBindPhone()) {
            rewardViewModel.notifyPhoneBind.value = Unit
            // Saves the highlighted preset so that init can restore it when this fragment is built
            // again.
            routerViewModel.lastCashSelected = selectedPosition
            return
        }
        if (isNotEnoughBalance(price)) {
            rewardViewModel.notifyRecharge.value = Unit
            routerViewModel.lastCashSelected = selectedPosition
            return
        }
        val clickTime = System.currentTimeMillis()
        // Throttles sends. lastClickTimeMillis is only updated once every check has passed, so a
        // rejected attempt does not restart the wait.
        if (clickTime - routerViewModel.lastClickTimeMillis < LiveSDK.LIVE_SHOW_GIFT_SEND_TIME_OUT) {
            showToastMessage("请勿频繁打赏")
            return
        }
        routerViewModel.lastClickTimeMillis = clickTime
        // Only the price is filled in; the other constructor arguments are left null or 0.
        val selectedModel = LPLiveRewardConfigModel(null, null, 0).apply {
            this.price = price
        }
        startReward(selectedModel)
    }

    inner class CashAdapter : RecyclerView.Adapter<CashViewHolder>() {

        private var COMMON_CASH = 0
        private val CUSTOM_CASH = 1
        private var items: List<String> = mutableListOf()

        // The last item is always the custom-amount entry.
        fun setDatas(items: List<String>) {
            // Copies the list instead of keeping the caller's. Appending the label makes an empty
            // input yield a grid holding just the custom entry.
            this.items = mutableListOf<String>().apply {
                addAll(items)
                add("自定义")
            }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            // Only the final position uses the custom view type. All preset amounts share the
            // other type.
            return if (position == items.size - 1) CUSTOM_CASH else COMMON_CASH
        }

        override fun onBindViewHolder(holder: CashViewHolder, @SuppressLint("RecyclerView") position: Int) {
            val price = items[position]
            holder.tvPrice.text =
                if (holder.itemViewType == CUSTOM_CASH) price else "¥$price"
            if (selectedPosition == position) {
                updateViewSelected(holder, price.toFloatOrNull())
            } else {
                updateViewNormal(holder)
            }
            holder.itemView.setOnClickListener {
                if (holder.itemViewType == CUSTOM_CASH) {
                    // The custom path never changes selectedPosition; it reports the entered
                    // amount and goes straight to clickToStartReward.
                    showCustomCashDialog { customPrice ->
                        CallbackManager.getInstance().cashClickListener?.onClick(customPrice.toString())
                        clickToStartReward(customPrice)
                    }

                } else {
                    updateViewSelected(holder, price.toFloatOrNull())
                    selectedPosition = position
                    CallbackManager.getInstance().cashClickListener?.onClick(price)
                    // Rebinding every item resets the previously selected one to the normal look.
                    notifyDataSetChanged()
                }
            }
        }

        private fun showCustomCashDialog(function: ((Float) -> Unit)? = null) {
            val dialog = CustomCashDialog(requireContext(), { customDialog, price ->
                if(price<routerViewModel.minSetupMoney){
                    showToastMessage("输入金额最低为${routerViewModel.minSetupMoney}元")
                }else{
                    function?.invoke(price)
                    customDialog.dismiss()
                }
            })
            dialog.show()
            dialog.window?.let {
                // From API 30 onward the insets controller shows the system bars; older versions
                // only set the layout-stable flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    it.decorView.windowInsetsController?.show(WindowInsets.Type.systemBars())
                } else {
                    it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
            }
        }

        private fun updateViewSelected(holder: CashViewHolder, price: Float?) {
            holder.itemView.isSelected = true
            holder.tvGiftSend.visibility = View.VISIBLE
            // The send button carries this item's parsed price, which is null if the label is not
            // numeric.
            holder.tvGiftSend.setOnClickListener { clickToStartReward(price) }
        }

        private fun updateViewNormal(holder: CashViewHolder?) {
            holder?.itemView?.isSelected = false
            holder?.tvGiftSend?.visibility = View.GONE
            // Clearing the listener stops a recycled holder from sending a stale price.
            holder?.tvGiftSend?.setOnClickListener(null)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.bjy_show_item_cash, parent, false)
            return CashViewHolder(itemView)
        }
    }

    class CashViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPrice: TextView = itemView.findViewById(R.id.tvCashPrice)
        val tvGiftSend: TextView = itemView.findViewById(R.id.tvCashSend)

        init {
            // Each holder gets its own background drawable, and its selected state drives the
            // highlight.
            itemView.background = ContextCompat.getDrawable(
                itemView.context, R.drawable.bjy_show_bg_reward_item
            )
        }
    }
}

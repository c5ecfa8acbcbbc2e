/*
 * Shows the gift catalog from the router view model as a paged grid, lets the user pick one gift
 * and sends it as a reward. `init` builds a per-position image cache and restores a selection that
 * was saved before a phone-bind or recharge detour. It then wires the RecyclerView to a paging
 * layout, a scroll helper and a page indicator. `GiftAdapter` keeps the shared `selectedPosition`
 * and one highlighted holder in step, and it shows a send button on the selected item. That button
 * calls `clickToStartReward`, which routes to phone binding, recharge, or a throttle check
 * followed by `startReward` in the base class.
 */
package com.baijiayun.liveshow.ui.toolbox.reward.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.glide.Glide
import com.baijiayun.glide.request.RequestOptions
import com.baijiayun.glide.request.target.SimpleTarget
import com.baijiayun.glide.request.transition.Transition
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.toolbox.reward.RewardViewModel
import com.baijiayun.liveshow.ui.view.HorizontalPageLayoutManager
import com.baijiayun.liveshow.ui.view.PageIndicator
import com.baijiayun.liveshow.ui.view.PageScrollHelper
import com.baijiayun.liveuibase.listeners.CallbackManager
import java.util.ArrayList

class GiftFragment(
        rewardViewModel: RewardViewModel
) : RewardBaseFragment(rewardViewModel) {

    private var giftAdapter: GiftAdapter? = null
    /**
     * Index into `giftModels` of the chosen gift, or -1 when there is none. Item clicks write it,
     * and `clickToStartReward` reads it to pick the model to send.
     */
    private var selectedPosition = -1
    // Gift images already loaded, cached by position
    internal lateinit var drawableList: Array<Drawable?>
    override fun getLayoutId(): Int = R.layout.bjy_show_fragment_gift


    override fun init(view: View) {
        super.init(view)

        // Has one slot per gift, so slot indexes match adapter positions. It must be sized before
        // `setDatas`, because `onBindViewHolder` indexes it directly.
        drawableList = Array(rewardViewModel.routerViewModel.giftModels.size) { null }

        // Restores the selection stored when an earlier send was diverted to phone binding or
        // recharge, then resets it so it is restored only once.
        selectedPosition = routerViewModel.lastGiftSelected
        routerViewModel.lastGiftSelected = -1

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val recyclerViewIndicator = view.findViewById<PageIndicator>(R.id.recyclerViewIndicator)

        giftAdapter = GiftAdapter()

        if (DisplayUtils.isPad(requireContext())) {
            // Pads use 1 row of 8 per page and phones use 2 rows of 4, so each page holds 8 gifts
            // either way.
            recyclerView.layoutManager = HorizontalPageLayoutManager(1, 8)
        } else {
            recyclerView.layoutManager = HorizontalPageLayoutManager(2, 4)
        }
        val pageScrollHelper = PageScrollHelper()
        recyclerView.adapter = giftAdapter
        pageScrollHelper.setUpRecycleView(recyclerView)
        // The indicator gets the same `PageScrollHelper` instance, so page scrolls made through
        // the helper can reach it.
        recyclerViewIndicator.attachToRecyclerView(recyclerView, pageScrollHelper)
        giftAdapter?.registerAdapterDataObserver(recyclerViewIndicator.adapterDataObserver)
        // Data is loaded only after the indicator's observer is registered, so the indicator sees
        // the first data change.
        giftAdapter?.setDatas(rewardViewModel.routerViewModel.giftModels)
    }

    override fun isNotEnoughBalance(price: Float): Boolean {
        // The second value of `coinBalance` is the balance. For example, a balance of 5 against a
        // price of 6.5 gives 5 < 6.5, which is true, and the caller takes the recharge path.
        return rewardViewModel.coinBalance.value!!.second.toFloat() < price
    }

    override fun observeActions() {
        super.observeActions()
        rewardViewModel.routerViewModel.notifyGiftConfigChange.observe(this) {
            // The cache is replaced before `setDatas` because the new list may have a different
            // size. Keeping the old cache would show images at stale positions or index out of
            // range.
            drawableList = Array(rewardViewModel.routerViewModel.giftModels.size) { null }
            giftAdapter?.setDatas(rewardViewModel.routerViewModel.giftModels)
        }
    }

    /**
     * A paid gift (price not null and not 0) checks phone binding first, then balance. Either
     * failure fires its notify event and saves `selectedPosition` so the next `init` can restore
     * it. A free gift skips both checks and goes straight to the throttle.
     */
    override fun clickToStartReward(price: Float?) {
        if (price != null && price != 0F) {
            if (isNotBindPhone()) {
                rewardViewModel.notifyPhoneBind.value = Unit
                routerViewModel.lastGiftSelected = selectedPosition

            } else if (isNotEnoughBalance(price)) {
                rewardViewModel.notifyRecharge.value = Unit
                routerViewModel.lastGiftSelected = selectedPosition
            } else {
                val curTime = System.currentTimeMillis()
                // A send less than `LIVE_SHOW_GIFT_SEND_TIME_OUT` ms after the last accepted one
                // shows a "don't send so often" toast and returns without updating the timestamp.
                if (curTime - routerViewModel.lastClickTimeMillis < LiveSDK.LIVE_SHOW_GIFT_SEND_TIME_OUT) {
                    showToastMessage("请勿频繁打赏")
                    return
                }
                // The timestamp is recorded before the request is made, so a quick second tap is
                // rejected even while the first request is still pending.
                routerViewModel.lastClickTimeMillis = curTime
                val model: LPLiveRewardConfigModel = rewardViewModel.routerViewModel.giftModels[selectedPosition]
                startReward(model)
            }
        } else {
            // Free-gift path: only the throttle applies, with the same rule as the paid path.
            val curTime = System.currentTimeMillis()
            if (curTime - routerViewModel.lastClickTimeMillis < LiveSDK.LIVE_SHOW_GIFT_SEND_TIME_OUT) {
                showToastMessage("请勿频繁打赏")
                return
            }
            routerViewModel.lastClickTimeMillis = curTime
            val model: LPLiveRewardConfigModel = rewardViewModel.routerViewModel.giftModels[selectedPosition]
            startReward(model)
        }
    }

    inner class GiftAdapter : RecyclerView.Adapter<GiftViewHolder>() {

        /**
         * The holder currently drawn as selected, kept so that a click can un-highlight it without
         * rebinding the whole list.
         */
        private var lastSelectedViewHolder: GiftViewHolder? = null

        @SuppressLint("RecyclerView")
        override fun onBindViewHolder(viewHolder: GiftViewHolder, position: Int) {
            val model = items[position]
            // When rebinding the selected position, the highlight moves from any previously
            // tracked holder to this one.
            if (selectedPosition == position) {
                lastSelectedViewHolder?.itemView?.isSelected = false
                viewHolder.itemView.isSelected = true
                lastSelectedViewHolder = viewHolder
                updateViewSelected(viewHolder, model)
            } else {
                viewHolder.itemView.isSelected = false
                updateViewNormal(viewHolder, model)
            }
            // A click highlights this item at once. The previous holder is reverted only if its
            // `adapterPosition` still equals `selectedPosition`, because a recycled holder may now
            // display a different gift.
            viewHolder.itemView.setOnClickListener {
                it.isSelected = true
                updateViewSelected(viewHolder, model)
                if (selectedPosition != -1 && selectedPosition < items.size && selectedPosition != position && lastSelectedViewHolder?.adapterPosition == selectedPosition) {
                    lastSelectedViewHolder?.itemView?.isSelected = false
                    updateViewNormal(lastSelectedViewHolder, items[selectedPosition])
                }
                selectedPosition = position
                lastSelectedViewHolder = viewHolder
                // Forwards the clicked model to the external gift listener when one is registered.
                CallbackManager.getInstance().giftClickListener?.onClick(model)
            }
            // The tag records which model this holder displays. The asynchronous Glide callbacks
            // compare it by identity and drop results meant for a holder that has since been
            // recycled.
            viewHolder.ivGift.tag = model
            context?.let { ctx ->
                if (drawableList[position] != null) {
                    viewHolder.ivGift.setImageDrawable(drawableList[position])
                } else {
                    // Captures the current array, so a load that finishes after a config change
                    // writes into the old array rather than the newly sized one.
                    val cache = drawableList
                    Glide.with(ctx).load(model.imgUrl).apply(RequestOptions().placeholder(R.drawable.bjy_show_ic_gift_placeholder)).into(object : SimpleTarget<Drawable>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            if (viewHolder.ivGift.tag === model) viewHolder.ivGift.setImageResource(R.drawable.bjy_show_ic_gift_placeholder)
                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            cache[position] = resource
                            if (viewHolder.ivGift.tag === model) viewHolder.ivGift.setImageDrawable(resource)
                        }
                    })
                }
            }
            // The sticky badge shows for any non-zero `specialEffects` value.
            viewHolder.ivSticky.visibility = if (model.specialEffects == 0) View.GONE else View.VISIBLE
        }

        /**
         * Normal state: the price line shows the "free" text for price 0, otherwise the formatted
         * price. The send button is hidden and its listener removed, so an unselected recycled
         * item cannot send.
         */
        private fun updateViewNormal(holder: GiftViewHolder?, model: LPLiveRewardConfigModel) {
            if (holder == null) return
            holder.tvPrice.text = if (model.price == 0F) getString(R.string.bjy_show_reward_free) else getString(R.string.bjy_show_reward_gift_price, model.price)
            holder.tvPrice.visibility = View.VISIBLE
            holder.tvGiftName.text = model.name
            holder.tvGiftSend.visibility = View.GONE
            holder.tvGiftSend.setOnClickListener(null)
        }

        /**
         * Selected state: the price line is hidden and the name field shows the price text
         * instead. The send button appears and sends the model's price to `clickToStartReward`.
         */
        private fun updateViewSelected(holder: GiftViewHolder, model: LPLiveRewardConfigModel) {

            holder.tvPrice.visibility = View.GONE
            holder.tvGiftName.text = if (model.price == 0F) getString(R.string.bjy_show_reward_free) else getString(R.string.bjy_show_reward_gift_price, model.price)
            holder.tvGiftSend.visibility = View.VISIBLE
            holder.tvGiftSend.setOnClickListener {
                clickToStartReward(model.price)
            }
        }

        /**
         * Replaced as a whole by `setDatas`. Positions index both this list and `drawableList`.
         */
        private var items: List<LPLiveRewardConfigModel> = ArrayList()

        fun setDatas(items: List<LPLiveRewardConfigModel>) {
            this.items = items
            // A full refresh rebinds every visible holder, which re-applies the selected or normal
            // state from `selectedPosition`.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.bjy_show_item_gift, parent, false)
            return GiftViewHolder(view)
        }

    }

    /**
     * Looks up the item's child views once and sets the reward item background on each newly
     * created holder.
     */
    class GiftViewHolder constructor(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

        val ivGift: ImageView = itemView.findViewById(R.id.iv_gift)
        val ivSticky: ImageView = itemView.findViewById(R.id.iv_sticky)
        val tvPrice: TextView = itemView.findViewById(R.id.tv_gift_price)
        val tvGiftName: TextView = itemView.findViewById(R.id.tv_gift_name)
        val tvGiftSend: TextView = itemView.findViewById(R.id.tv_gift_send)

        init {
            itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.bjy_show_bg_reward_item)
        }
    }
}

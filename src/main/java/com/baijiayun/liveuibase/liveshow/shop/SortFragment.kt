/*
 * Lets the user reorder the products currently on sale by dragging rows up and down, then save
 * that order. init binds the view and builds a ProductAdapter. It attaches an ItemTouchHelper
 * whose MoveCallback passes each drag to adapter.itemMove, then fills the list from
 * liveShowVM.productsOnSale. MoveAdapterObserver then refreshes the top and down buttons of the
 * two rows each move touches. Save sends adapter.productList to requestSortOnSellProducts, while
 * observeActions keeps the rows, sold counts and inventory in step with live updates.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyShowFragmentShopSortBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 排序
 */
class SortFragment(val callback: ProductAdapter.ProductCallback) : BasePadFragment() {
    var adapter: ProductAdapter? = null
    var binding: BjyShowFragmentShopSortBinding? = null
    /**
     * Holds the pending save request so it can be disposed before a new save starts and again in
     * onDestroy.
     */
    private var disposeOfSort: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_shop_sort
    }

    override fun init(view: View) {
        super.init(view)
        binding = BjyShowFragmentShopSortBinding.bind(view)
        // Shadows the nullable property with a local value so the block below can use it without
        // null checks.
        val binding = binding
        if (binding != null) {
            binding.ivSortBack.setOnClickListener {
                callback.onBackToShop(this@SortFragment)
            }
            binding.ivSortSave.setOnClickListener {
                adapter?.let {
                    // Drops any earlier save still in flight, so only the latest request can show
                    // a toast or close the page.
                    RxUtils.dispose(disposeOfSort)
                    disposeOfSort = routerViewModel.liveRoom.liveShowVM.requestSortOnSellProducts(it.productList).subscribe({
                        // Only an explicit true shows the success toast and returns to the shop; a
                        // false result leaves the page open silently.
                        if (it == true) {
                            ToastCompat.showToast(contextReference, "保存成功", Toast.LENGTH_SHORT)
                            callback.onBackToShop(this)
                        }
                    }, {
                        // A failed request shows the error's message; a null message is shown as
                        // the text null because of toString.
                        ToastCompat.showToast(contextReference, it.message.toString(), Toast.LENGTH_SHORT)
                    })
                }
            }
            // A new adapter is built on each init, and the observer is registered on it; onDestroy
            // unregisters it from whichever adapter is current.
            adapter = ProductAdapter(contextReference, routerViewModel.liveRoom, true, callback, routerViewModel.isSupportLiveShow).also {
                it.registerAdapterDataObserver(moveAdapterObserver)
            }
            binding.recyclerSortResult.layoutManager = LinearLayoutWrapManager(contextReference)
            binding.recyclerSortResult.adapter = adapter

            ItemTouchHelper(MoveCallback()).attachToRecyclerView(binding.recyclerSortResult)
            // Fills the list once from the current products; later changes arrive through the
            // subscription in observeActions.
            updateSortResult(routerViewModel.liveRoom.liveShowVM.productsOnSale)
            if (routerViewModel.isSupportLiveShow) {
                binding.container.background = DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.context, com.baijiayun.liveuibase.R.attr.base_theme_window_bg_color))
                    .cornerRadius(8.dp)
                    .build()
            }
        }

    }

    override fun observeActions() {
        super.observeActions()
        compositeDisposable.add(routerViewModel.liveRoom.liveShowVM.observableOfSellProducts.observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Ignores emissions that arrive before init has bound the view.
            binding ?: return@subscribe
            updateSortResult(routerViewModel.liveRoom.liveShowVM.productsOnSale)
        })
        compositeDisposable.add(
            routerViewModel.liveRoom.liveShowVM.observableOfSellProductCountChange.observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Sold-count changes go straight to the adapter; nothing happens while no adapter
                // exists yet.
                adapter?.updateSoldCountChange(it)
            }
        )
        compositeDisposable.add(
            routerViewModel.liveRoom.liveShowVM.observableOfSellProductInventoryChange.observeOn(AndroidSchedulers.mainThread()).subscribe {
                adapter?.updateSoldInventoryChange(it)
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the observer and cancels a pending save so its callbacks cannot run after
        // the fragment is destroyed.
        adapter?.unregisterAdapterDataObserver(moveAdapterObserver)
        RxUtils.dispose(disposeOfSort)
    }

    private val moveAdapterObserver = MoveAdapterObserver()

    inner class MoveAdapterObserver : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            // A move to the same position changes no row, so no button state needs updating.
            if (fromPosition == toPosition) return
            binding?.let {
                // Rows not currently laid out give null here and are left untouched.
                val fromVH = it.recyclerSortResult.findViewHolderForAdapterPosition(fromPosition) as? ProductAdapter.ViewHolder
                val toVH = it.recyclerSortResult.findViewHolderForAdapterPosition(toPosition) as? ProductAdapter.ViewHolder
                adapter?.let { adapter ->
                    val fromLastIndex = adapter.itemCount - 1
                    if (fromVH != null) updateVHEnableStatus(fromVH, fromPosition, fromLastIndex)
                    val toLastIndex = adapter.itemCount - 1
                    if (toVH != null) updateVHEnableStatus(toVH, toPosition, toLastIndex)
                }
            }

        }

        private fun updateVHEnableStatus(vh: ProductAdapter.ViewHolder, position: Int, lastIndex: Int) {
            // The branches are checked in order, so with a single product, position 0 takes the
            // first branch. Example with five rows: a move from 2 to 0 gives the holder at 0 a
            // disabled top button and the holder at 2 two enabled buttons.
            when (position) {
                // First row: it cannot move further up, so the top action is disabled and greyed,
                // while the down action stays enabled.
                0 -> {
                    vh.tvChangeShelfStateOrTop.isEnabled = false
                    vh.tvChangeShelfStateOrTop.setTextColor(
                        ContextCompat.getColor(
                            contextReference,
                            R.color.base_assistant_text_color
                        )
                    )
                    vh.tvDetailOrDown.isEnabled = true
                    vh.tvDetailOrDown.setTextColor(ContextCompat.getColor(contextReference, R.color.base_white))
                }
                // Last row: the inverse of the first row, with the down action disabled and
                // greyed.
                lastIndex -> {
                    vh.tvChangeShelfStateOrTop.isEnabled = true
                    vh.tvChangeShelfStateOrTop.setTextColor(
                        ContextCompat.getColor(
                            contextReference,
                            R.color.base_white
                        )
                    )
                    vh.tvDetailOrDown.isEnabled = false
                    vh.tvDetailOrDown.setTextColor(
                        ContextCompat.getColor(
                            contextReference,
                            R.color.base_assistant_text_color
                        )
                    )
                }
                else -> {
                    // Middle rows can move either way, so both actions are enabled in white.
                    vh.tvChangeShelfStateOrTop.isEnabled = true
                    vh.tvChangeShelfStateOrTop.setTextColor(
                        ContextCompat.getColor(
                            contextReference,
                            R.color.base_white
                        )
                    )
                    vh.tvDetailOrDown.isEnabled = true
                    vh.tvDetailOrDown.setTextColor(ContextCompat.getColor(contextReference, R.color.base_white))
                }
            }
        }
    }

    /**
     * 更新排序商品列表
     */
    private fun updateSortResult(sellProducts: List<LPLiveProductModel>) {
        binding?.let {
            // An empty list shows the empty icon and description; in both cases the list is still
            // handed to the adapter.
            if (sellProducts.isEmpty()) {
                it.ivSortEmptyIcon.visibility = View.VISIBLE
                it.tvSortEmptyDesc.visibility = View.VISIBLE
            } else {
                it.ivSortEmptyIcon.visibility = View.GONE
                it.tvSortEmptyDesc.visibility = View.GONE
            }
            adapter?.setData(sellProducts)
        }
    }

    inner class MoveCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Only up and down drags are allowed; swipe directions are 0, so rows are never swiped
            // and onSwiped has nothing to do.
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // The reorder itself happens in adapter.itemMove using the two holders' current
            // positions; returning true tells ItemTouchHelper the move was accepted.
            adapter?.itemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }
    }
}

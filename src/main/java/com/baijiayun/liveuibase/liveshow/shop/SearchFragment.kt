/*
 * Searches the product list and shows the matches with a count and an empty state. A query comes
 * from the search key on the keyboard or a throttled tap on the search icon. Both go through
 * `requestSearch`, which drops any pending search before starting a new one, so only the latest
 * query's results reach `updateSearchResult`. That method sets the count text, toggles the empty
 * views and hands the list to the adapter. `observeActions` reruns the current query when the
 * sell-product list changes and forwards explain, sold-count and inventory updates to the adapter.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.view.View
import android.view.inputmethod.EditorInfo

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyShowFragmentShopSearchBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager

import java.util.concurrent.TimeUnit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SearchFragment(
    val callback: ProductAdapter.ProductCallback
) : BasePadFragment() {
    /**
     * Resolved from routerViewModel on first use, not at construction.
     */
    val liveRoom: LiveRoom by lazy { routerViewModel.liveRoom }
    private var disposeOfSearchResult: Disposable? = null

    var adapter: ProductAdapter? = null

    var binding: BjyShowFragmentShopSearchBinding? = null

    override fun getLayoutId() = R.layout.bjy_show_fragment_shop_search

    override fun init(view: View) {
        super.init(view)
        binding = BjyShowFragmentShopSearchBinding.bind(view)
        binding?.let { ui ->
            ui.ivSearchBack.setOnClickListener {
                callback.onBackToShop(this@SearchFragment)
            }
            ui.etSearchContent.setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requestSearch(ui.etSearchContent.text.toString())
                }
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs.
                false
            }
            compositeDisposable.add(RxUtils.clicks(ui.ivStartSearch)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    requestSearch(ui.etSearchContent.text.toString())
                })
            adapter = ProductAdapter(contextReference, liveRoom, false, callback, routerViewModel.isSupportLiveShow)
            ui.recyclerSearchResult.layoutManager = LinearLayoutWrapManager(contextReference)
            ui.recyclerSearchResult.adapter = adapter
            // Starts in the empty state, with a count of 0 and the empty icon and text shown,
            // before any search runs.
            updateSearchResult(arrayListOf())
            if (routerViewModel.isSupportLiveShow) {
                ui.container.background = DrawableBuilder().rectangle().cornerRadius(8.dp)
                    .solidColor(
                        ThemeDataUtil.getColorFromThemeConfigByAttrId(
                            ui.container.context,
                            R.attr.base_theme_window_bg_color
                        )
                    )
                    .build()
            }
        }
    }

    /**
     * Does nothing if the binding is null. For a list of 3 products the count text is formatted
     * with 3 and both empty views are hidden; an empty list formats 0 and shows them.
     */
    private fun updateSearchResult(list: List<LPLiveProductModel>) {
        binding?.run {
            if (list.isEmpty()) {
                tvSearchResultCount.text = getString(R.string.bjy_base_show_shop_search_result, 0)
                ivSearchEmptyIcon.visibility = View.VISIBLE
                tvSearchEmptyDesc.visibility = View.VISIBLE
            } else {
                tvSearchResultCount.text =
                    getString(R.string.bjy_base_show_shop_search_result, list.size)
                ivSearchEmptyIcon.visibility = View.GONE
                tvSearchEmptyDesc.visibility = View.GONE
            }
            adapter?.setData(list)
        }
    }

    private fun requestSearch(value: String?) {
        // Cancels the previous request so that a slower earlier response cannot overwrite newer
        // results.
        RxUtils.dispose(disposeOfSearchResult)
        disposeOfSearchResult = liveRoom.liveShowVM.getObservableOfSearchResults(value)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateSearchResult(it.productModels)
            }
    }

    override fun observeActions() {
        // The emitted list is ignored; any change just reruns the search with the text currently
        // in the box.
        compositeDisposable.add(liveRoom.liveShowVM.observableOfSellProducts.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { list ->
            binding?.let {
                requestSearch(it.etSearchContent.text.toString())
            }
        })
        compositeDisposable.add(
            liveRoom.liveShowVM.observableOfProductExplain
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Redraws every row, since the explain state can affect any visible product.
                    adapter?.notifyDataSetChanged()
                })
        compositeDisposable.add(routerViewModel.liveRoom.liveShowVM.observableOfSellProductCountChange.observeOn(AndroidSchedulers.mainThread()).subscribe { sellProductVo ->
            adapter?.updateSoldCountChange(sellProductVo)
        })
        compositeDisposable.add(routerViewModel.liveRoom.liveShowVM.observableOfSellProductInventoryChange.observeOn(AndroidSchedulers.mainThread()).subscribe { sellProductVo ->
            adapter?.updateSoldInventoryChange(sellProductVo)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the pending search is disposed here; the other subscriptions live in
        // compositeDisposable.
        disposeOfSearchResult?.dispose()
        disposeOfSearchResult = null
    }
}

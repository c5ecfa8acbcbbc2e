/*
 * Shows a panel with a switch for whether product prices are visible, kept in sync both ways with
 * `liveShowVM.isProductPriceVisible`. User toggles write to the view model. The view model's
 * observable pushes changes back to the switch on the main thread. The close button hands this
 * fragment to a listener set through `setCloseListener`. The subscription and binding are released
 * in `onDestroyView`.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.view.View

import androidx.fragment.app.Fragment

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentProductSettingBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * desc:商品设置
 */
class ProductSettingFragment : BasePadFragment() {
    private var _binding: BjyBaseFragmentProductSettingBinding? = null
    /**
     * Throws if read before init or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    private var disposes: CompositeDisposable? = null
    private var closeListener: ((Fragment) -> Unit)? = null
    override fun getLayoutId() = R.layout.bjy_base_fragment_product_setting

    override fun init(view: View) {
        super.init(view)
        disposes = CompositeDisposable()
        _binding = BjyBaseFragmentProductSettingBinding.bind(view)
        // Only the top two corners are rounded (8dp), so the panel's bottom edge stays square.
        binding.root.background = DrawableBuilder()
            .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.context, R.attr.base_theme_window_bg_color))
            .cornerRadii(8.dp, 8.dp, 0, 0)
            .build()
        binding.swPrice.isChecked = routerViewModel.liveRoom.liveShowVM.isProductPriceVisible
        binding.swPrice.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked != routerViewModel.liveRoom.liveShowVM.isProductPriceVisible) {
                routerViewModel.liveRoom.liveShowVM.isProductPriceVisible = isChecked
            }
        }
        binding.ivClose.setOnClickListener {
            // With no listener set, tapping close does nothing.
            closeListener?.invoke(this)
        }
        disposes?.add(routerViewModel.liveRoom.liveShowVM.observableOfProductPriceVisible
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { binding.swPrice.isChecked = it })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposed before the binding is cleared, so the subscriber cannot touch a null binding
        // afterwards.
        RxUtils.dispose(disposes)
        _binding = null
    }

    fun setCloseListener(closeListener: ((Fragment) -> Unit)?) {
        this.closeListener = closeListener
    }
}

/*
 * Shows the product currently being explained in a live-selling room, either as a large centred
 * card that shrinks itself after a countdown or as a small corner card, and keeps its stock
 * counter current. Nothing is subscribed until actionNavigateToMain emits true; initSuccess then
 * wires streams from liveShowVM. Explain events choose the product and layout, the on-shelf list
 * hides the card when the product leaves, price-visibility events toggle prices for students, and
 * inventory events feed handleInventory. handleInventory copies pushed stock fields onto the
 * product and may start a one-second ticker that recomputes the shown stock. Inventory that
 * arrives before any product is cached and replayed later, and onDestroyView tears down the
 * observer and all six Rx subscriptions.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.glide.Glide
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPLiveProductInventoryModel
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseShopExplainFragmentBinding
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuibase.widgets.RadiusImageView
import com.baijiayun.liveuibase.widgets.webview.ControllerWebView

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import kotlin.math.roundToLong

import io.reactivex.Observable

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.Disposable

class ShopExplainFragment : BasePadFragment() {

    /**
     * True after showExplainProductSmall and false after showExplainProductBig; the fullscreen
     * observer reads it so only the small card is re-laid out.
     */
    private var isShowSmallWindow = false

    /**
     * Drives the 15-second auto-shrink countdown of the big card; it is disposed when the product
     * is cleared, when close is tapped, or when the countdown ends.
     */
    private var disposableOfTimer: Disposable? = null
    private var disposableOfExplain: Disposable? = null
    private var disposableOfProductUpdate: Disposable? = null
    private var disposableOfProductPriceUpdate: Disposable? = null
    /**
     * The one-second stock ticker; each countDown disposes the previous one first, so at most one
     * ticker updates the stock label.
     */
    private var disposableOfInventory: Disposable? = null
    private var disposableOfInventoryChange: Disposable? = null

    private var _binding: BjyBaseShopExplainFragmentBinding? = null
    /**
     * Valid only after init has bound the view; any access before that throws.
     */
    private val binding get() = _binding!!

    private var product: LPLiveProductModel? = null  // 当前正在讲解的商品

    /**
     * Written by the inventory filter while product is null; an explain event that installs a new
     * product consumes it and resets it to null.
     */
    private var productInventoryModel: LPLiveProductInventoryModel? = null  // 缓存进直播间后，直播间商品讲解的消息推送
    /**
     * Lazy, so the same Observer instance is registered and later removed, because removeObserver
     * only matches the identical instance; only a true value triggers initSuccess.
     */
    private val navigateToMainObserver by lazy {
        Observer<Boolean> {
            if (it == true) {
                initSuccess()
            }
        }
    }

    override fun getLayoutId() = R.layout.bjy_base_shop_explain_fragment

    override fun init(view: View) {
        super.init(view)

        _binding = BjyBaseShopExplainFragmentBinding.bind(view)
        // Both containers start hidden and appear only once an explain event selects a product.
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility =
                View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility =
                View.GONE
        // OR-ing in the strike-through flag keeps the paint's existing flags, so the original
        // price is drawn struck out.
        requireView().findViewById<TextView>(R.id.shop_explain_product_price).paint.flags =
                requireView().findViewById<TextView>(R.id.shop_explain_product_price).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun observeActions() {
        // observeForever is not tied to the lifecycle, which is why onDestroyView removes this
        // observer explicitly.
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }


    private fun initSuccess() {
        // Each explain event either ends the explanation (empty id) or may switch to a new
        // product.
        disposableOfExplain =
            routerViewModel.liveRoom.liveShowVM.observableOfProductExplain
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it.id.isNullOrEmpty()) {
                        // Stopping the countdown first keeps it from later calling
                        // showExplainProductSmall and making the just-hidden card visible again.
                        RxUtils.dispose(disposableOfTimer)
                        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility =
                                View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility =
                                View.GONE
                        product = null
                        return@subscribe
                    }

                    // Repeated pushes for the same id are ignored, so the countdown and layout are
                    // not restarted; for example, with A shown, pushing A again does nothing,
                    // while pushing B rebuilds the card for B.
                    if (it.id != product?.id) {
                        product = it
                        initProduct(product!!)

                        // The partner config decides whether a new product first appears as the
                        // big popup, which shrinks after 15 seconds, or goes straight to the small
                        // card.
                        if (routerViewModel.liveRoom.partnerConfig.enableLiveSellrecommendProductPopup) {
                            // 是否显示商品讲解弹框
                            showExplainProductBig()
                        } else {
                            showExplainProductSmall()
                        }

                        // Replays the cached push; if its id differs from the new product, no
                        // fields are copied, but the stock display is still redrawn from the
                        // product's own fields.
                        if (productInventoryModel != null) {
                            handleInventory(product!!, productInventoryModel!!)
                            productInventoryModel = null
                        }
                    }
                }


        // The product stays only if some entry has its id and is on shelf; an empty list, or one
        // where it is absent or off shelf, hides both containers and clears product.
        disposableOfProductUpdate =
            routerViewModel.liveRoom.liveShowVM.observableOfSellProducts
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    var isExist = false
                    for (i in it) {
                        if (i.id == product?.id && i.isOnShelf) {
                            isExist = true
                        }
                    }
                    if (!isExist) {
                        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility =
                                View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility =
                                View.GONE
                        product = null
                    }
                }

        // showExplainProductSmall reads switch2FullScreen.value to pick its end margin, so a
        // visible small card is re-laid out on each switch; this observer follows the fragment
        // lifecycle.
        routerViewModel.switch2FullScreen.observe(this) {
            it?.run {
                if (isShowSmallWindow && requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).isVisible) {
                    showExplainProductSmall()
                }
            }
        }

        // Non-student events are dropped here, so this stream never hides prices for other roles;
        // the shown value comes from isProductPriceVisible() rather than from the event itself.
        disposableOfProductPriceUpdate = routerViewModel.liveRoom.liveShowVM.observableOfProductPriceVisible
            .filter {
                // 只有学生端才看到，专家端必须看到商品价格
                routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_price_container).isVisible = routerViewModel.liveRoom.liveShowVM.isProductPriceVisible()
            }

        // The filter has a side effect: while product is null, each push overwrites the cache and
        // is blocked, so only the latest early push is replayed; once a product exists, pushes
        // pass straight to handleInventory.
        disposableOfInventoryChange = routerViewModel.liveRoom.liveShowVM.observableOfSellProductInventoryChange
            .filter {
                if (product == null) {
                    // 进入直播间后，需要缓存
                    productInventoryModel = it
                }

                // 商品信息的对象可能延迟拉取，需要对象存在
                product != null
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // 处理不同类型的商品进度条
                handleInventory(product!!, it)
            }

    }

    /**
     * Merges the push into the product when the ids match (the pushed id compared as a string) and
     * re-enables the card. It then renders stock: no virtual inventory hides both stock views, and
     * zero stock shows sold-out and disables clicks. After that, at most one timed mode runs,
     * either limited-time discount or clearance, each with its own ticker; if neither applies, any
     * running ticker is stopped.
     */
    @SuppressLint("SetTextI18n")
    private fun handleInventory(
            product: LPLiveProductModel,
            productInventoryModel: LPLiveProductInventoryModel) {
        if (product.id == productInventoryModel.id.toString()) {
            product.beginTime = productInventoryModel.beginTime
            product.isStopTask = productInventoryModel.isStopTask
            product.cleaningSeconds = productInventoryModel.cleaningSeconds
            product.duration = productInventoryModel.duration
            product.reducePercent = productInventoryModel.reducePercent
            product.virtualInventory = productInventoryModel.virtualInventory
            product.setVirtualInventoryIsOpen(productInventoryModel.virtualInventoryIsOpen())
        }

        // Enabling comes first so a card disabled by an earlier sold-out push becomes clickable
        // again once stock returns.
        binding.shopExplainProductContainer.isEnabled = true
        binding.shopExplainProductBuyBtn.isEnabled = true

        if (product.isVirtualInventoryIsOpen) {
            if (product.virtualInventory == 0L) {
                // 库存为0，商品失效
                binding.liveShowSoldTimeContainer.visibility = View.GONE
                binding.liveShowSoldOutContainer.visibility = View.VISIBLE

                binding.shopExplainProductContainer.isEnabled = false
                binding.shopExplainProductBuyBtn.isEnabled = false
                disposableOfInventory?.dispose()
            } else {
                binding.liveShowSoldTimeContainer.visibility = View.VISIBLE
                binding.liveShowSoldOutContainer.visibility = View.GONE
                binding.liveShowSoldTimeTv.text = "x" + product.virtualInventory
            }

        } else {
            disposableOfInventory?.dispose()
            binding.liveShowSoldTimeContainer.visibility = View.GONE
            binding.liveShowSoldOutContainer.visibility = View.GONE
        }

        // 限时折扣
        if (!product.isStopTask && product.duration > 0 && product.reducePercent > 0f) {
            // beginTime and duration are in epoch seconds, matching currentTimeMillis/1000; for
            // example, begin 1000, duration 600 and now 1300 leave 300 seconds.
            val leftSeconds = product.duration + product.beginTime - (System.currentTimeMillis() / 1000)

            if (leftSeconds < 0) {
                // After the window, the final stock is shown: inventory 200 at 30 percent gives
                // 200*70/100 = 140, so "x140", with any fraction truncated by toLong.
                val end = (product.virtualInventory * (100 - product.reducePercent) / 100).toLong()
                binding.liveShowSoldTimeTv.text = "x$end"
                return
            }

            // Stock falls linearly by reducePercent percent over duration; for inventory 200, 30
            // percent, duration 600 and 300 seconds elapsed, the result is 200 -
            // 200*30/100/600*300 = 170. The maths is in floating point, then rounded.
            var temp = (product.virtualInventory - product.virtualInventory * product.reducePercent / 100 / product.duration *
                    ((System.currentTimeMillis() / 1000) - product.beginTime)).roundToLong()

            fun countDown() {
                disposableOfInventory?.dispose()
                // take(leftSeconds) stops the ticker when the window closes; the first tick comes
                // one second after subscribing.
                disposableOfInventory = Observable.interval(1L, TimeUnit.SECONDS)
                    .take(leftSeconds)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        val target = (product.virtualInventory - product.virtualInventory * product.reducePercent / 100 / product.duration *
                                ((System.currentTimeMillis() / 1000) - product.beginTime)).roundToLong()

                        // The label and its pulse change only when the rounded value moves, not on
                        // every tick.
                        if (target == temp) {
                            return@subscribe
                        }

                        // 属性动画
                        temp = target
                        binding.liveShowSoldTimeTv.text = "x$temp"
                        // Pulses the label to 1.2x over 300 ms, then back to normal size over 200
                        // ms.
                        binding.liveShowSoldTimeTv.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).withEndAction {
                            binding.liveShowSoldTimeTv.animate().scaleX(1f).scaleY(1f).setDuration(200)
                        }
                    }
            }
            // Returning here skips the clearance branch, so discount wins when both are set.
            countDown()
            return
        }

        // 限时清仓
        if (!product.isStopTask && product.cleaningSeconds > 0) {
            // Clearance drains the stock to zero over cleaningSeconds, starting at beginTime.
            val leftSeconds = product.cleaningSeconds + product.beginTime - (System.currentTimeMillis() / 1000)

            if (leftSeconds < 0) {
                binding.liveShowSoldTimeTv.text = "x0"
                return
            }

            // Multiplying before dividing keeps integer precision; inventory 100, cleaningSeconds
            // 50 and 20 seconds elapsed give 100 - 20*100/50 = 60.
            var temp = product.virtualInventory - (System.currentTimeMillis() / 1000 - product.beginTime) * product.virtualInventory / product.cleaningSeconds

            fun countDown() {
                disposableOfInventory?.dispose()

                disposableOfInventory = Observable.interval(1L, TimeUnit.SECONDS)
                    .take(leftSeconds)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        val target = product.virtualInventory - (System.currentTimeMillis() / 1000 - product.beginTime) * product.virtualInventory / product.cleaningSeconds

                        if (target == temp) {
                            return@subscribe
                        }

                        // 属性动画
                        temp = target
                        binding.liveShowSoldTimeTv.text = "x$temp"
                        binding.liveShowSoldTimeTv.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).withEndAction {
                            binding.liveShowSoldTimeTv.animate().scaleX(1f).scaleY(1f).setDuration(200)
                        }
                    }
            }
            countDown()
            return
        }

        // No active timed mode, because it is stopped or not configured, so any ticker from an
        // earlier push is stopped.
        disposableOfInventory?.dispose()
    }

    // 显示商品信息
    private fun initProduct(product: LPLiveProductModel) {

        this.product = product

        // 页面打开
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).setOnClickListener {
            // A globally registered callback takes over the click; only without one does the
            // built-in web view open.
            if (CallbackManager.getInstance().shopProductCallback != null) {
                CallbackManager.getInstance().shopProductCallback?.onExplainProduct(contextReference, product)
            } else {
                openProductDetail(product.buyUrl)
            }

        }

        requireView().findViewById<TextView>(R.id.shop_explain_product_name).text = product.name
        context?.run {
            // A discount price of zero or less is shown as free instead of a formatted amount.
            if (product.discountPrice <= 0) {
                requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).text = "免费"
            } else {
                // Two-decimal formatting, so 9.5 becomes "9.50", which is inserted into the
                // localized price-prefix pattern.
                requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).text =
                    String.format(getString(R.string.bjy_base_sell_price_prefix),
                            DecimalFormat("0.00").format(product.discountPrice)
                    )
            }
            requireView().findViewById<TextView>(R.id.shop_explain_product_price).text =
                    DecimalFormat("0.00").format(product.price).toString()
            Glide.with(this).asBitmap().load(product.imgUrl)
                .into(requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon))
        }

        // Empty button text hides the buy button. Otherwise the button is shown and the price area
        // is restyled. The same text also picks the small card's ratio in showExplainProductSmall.
        if (TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig.productSpeakBtnText)) {
            requireView().findViewById<TextView>(R.id.shop_explain_product_buy_btn).visibility =
                    View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.shop_explain_product_buy_btn).text =
                    routerViewModel.liveRoom.partnerConfig.productSpeakBtnText
            requireView().findViewById<TextView>(R.id.shop_explain_product_buy_btn).visibility =
                    View.VISIBLE

            requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_price_container).background =
                    null
            requireView().findViewById<TextView>(R.id.shop_explain_product_real_price)
                .setTextColor(Color.parseColor("#FFF73D62"))
            requireView().findViewById<TextView>(R.id.shop_explain_product_price)
                .setTextColor(Color.parseColor("#66FE2C55"))
        }

        // Only students have the price container driven by the room's visibility setting; other
        // roles keep the layout default.
        if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student) {
            requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_price_container)
                .isVisible = routerViewModel.liveRoom.liveShowVM.isProductPriceVisible
        }
        // The struck-out original price follows the product's own hide flag, separately from the
        // container setting.
        requireView().findViewById<TextView>(R.id.shop_explain_product_price).isVisible =
                !product.isDiscountPriceHide
    }

    /**
     * Shows the product page in the embedded web view; its opt listener simply hides the view
     * again.
     */
    private fun openProductDetail(url: String) {
        requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview)
            .setOnOptListener { requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview).isVisible = false }
        requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview)
            .resetUrl(url)
        requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview).isVisible = true
    }

    /**
     * Big mode: a centred card with a 15-second countdown, where either the close area or the end
     * of the countdown switches to small mode.
     */
    private fun showExplainProductBig() {
        isShowSmallWindow = false

        RxUtils.dispose(disposableOfTimer)
        // interval(0, 1) emits 0 immediately, so the label starts at 15s, and tick 15 arrives
        // after 15 seconds and triggers the shrink.
        disposableOfTimer = Observable.interval(0, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                requireView().findViewById<TextView>(R.id.shop_explain_time).text =
                        "${15 - it}s后 关闭"
                if (it == 15L) {
                    RxUtils.dispose(disposableOfTimer)
                    showExplainProductSmall()
                }
            }
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).setOnClickListener {
            RxUtils.dispose(disposableOfTimer)
            showExplainProductSmall()
        }
        // In big mode the close container replaces the small close icon.
        requireView().findViewById<AppCompatImageView>(R.id.shop_explain_close_small).visibility = View.GONE

        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility =
                View.VISIBLE
        // Zero size with all four edges on the parent lets the constraints size the card, and the
        // "h," ratio derives height from width; otherwise width spans the parent minus 35dp on
        // each side.
        val lp = ConstraintLayout.LayoutParams(0, 0)
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        lp.setMarginStart(35f.dp.toInt())
        lp.setMarginEnd(35f.dp.toInt())
        if (routerViewModel.isSupportLiveShow && !routerViewModel.isLiveEE) {
            // Width is tied to screen height: for 2000 px it is 1200 px, and the 1:1.15 ratio
            // makes the height 1380 px.
            lp.width = (DisplayUtils.getScreenHeightPixels(requireContext()) * 0.6).toInt()
            lp.dimensionRatio = "h,1:1.15"
        } else {
            lp.dimensionRatio = "h, 296 : 319.47"
        }
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).layoutParams =
                lp

        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility =
                View.VISIBLE
        // Card corners and the image's top corners share the 15dp radius so the image fits the
        // rounded card.
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).background =
                DrawableBuilder()
                    .rectangle()
                    .solidColor(ContextCompat.getColor(requireContext(), R.color.base_white))
                    .cornerRadius(15.dp)
                    .build()
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).setLeftTopRadius(
                15.dp)
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).setRightTopRadius(
                15.dp)

        // Redraws the icon so the new corner radii take effect at once.
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).invalidate()
    }

    /**
     * Small mode: a card anchored to the bottom-end corner, with an icon that only hides it; the
     * product stays set.
     */
    private fun showExplainProductSmall() {
        isShowSmallWindow = true

        requireView().findViewById<AppCompatImageView>(R.id.shop_explain_close_small).visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.shop_explain_close_small).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility =
                    View.GONE
        }
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility =
                View.GONE
        // The default width is 122dp with height from the ratio; live-show mode overrides both
        // with a fixed 110x184dp.
        val lp = ConstraintLayout.LayoutParams(122.dp, 0)
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

        if (routerViewModel.isSupportLiveShow && !routerViewModel.isLiveEE) {
            lp.width = 110.dp
            lp.height = 184.dp
            lp.bottomMargin = 54.dp
            // Outside fullscreen, the end margin also clears the main video's width so the card
            // does not cover it.
            if (routerViewModel.switch2FullScreen.value?.first == true) {
                lp.setMarginEnd(60.dp)
            } else {
                lp.setMarginEnd(60.dp + resources.getDimensionPixelSize(R.dimen.bjy_base_main_video_width))
            }
        } else {
            // The card is taller when the buy button is shown, which happens when its text is
            // non-empty.
            lp.dimensionRatio =
                    if (TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig.productSpeakBtnText)) "h, 13 : 20" else "h, 13 : 22"
            lp.setMarginEnd(8.dp)
            lp.bottomMargin = 83.dp
        }
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).layoutParams =
                lp

        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility =
                View.VISIBLE

        // Small mode uses 4dp corners on both the card and the icon, matching the pattern in big
        // mode.
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).background =
                DrawableBuilder()
                    .rectangle()
                    .solidColor(
                            ContextCompat.getColor(
                                    requireContext(),
                                    R.color.base_white
                            )
                    )
                    .cornerRadius(4.dp)
                    .build()
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).setLeftTopRadius(
                4.dp)
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).setRightTopRadius(
                4.dp)

        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).invalidate()
    }

    /**
     * Every Rx subscription and the forever-observer must be released here, because none of them
     * follows the view lifecycle.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        RxUtils.dispose(disposableOfTimer)
        RxUtils.dispose(disposableOfExplain)
        RxUtils.dispose(disposableOfProductUpdate)
        RxUtils.dispose(disposableOfProductPriceUpdate)
        RxUtils.dispose(disposableOfInventory)
        RxUtils.dispose(disposableOfInventoryChange)
    }

    companion object {
        /**
         * Takes no arguments; all state arrives later through the router view model streams.
         */
        fun newInstance(): ShopExplainFragment {
            return ShopExplainFragment()
        }
    }
}

/*
 * Shows a live room's shop products in a RecyclerView and picks one of four row layouts from the
 * sort mode, the user's role and each product's shelf state. setData installs the list and first
 * applies any sold-count or inventory update that arrived before a list existed. Later updates
 * change the matching product in place and refresh only that row. Binding fills in the name,
 * prices, sales count and image, then may start a one-second timer that recomputes the shown
 * virtual inventory. Each timer's subscription is kept both in a map keyed by product id and on
 * the row's holder, so rebinding the row or detaching the adapter disposes it. Row buttons pass
 * shelf, explain, detail and buy actions to the live show view model and the callback; in sort
 * mode they move a row to the top or the bottom.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.glide.Glide
import com.baijiayun.glide.load.MultiTransformation
import com.baijiayun.glide.load.resource.bitmap.CenterCrop
import com.baijiayun.glide.load.resource.bitmap.RoundedCorners
import com.baijiayun.glide.request.RequestOptions
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPLiveProductInventoryModel
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.DecimalFormat
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/**
 * isSorting and the current user's role are read on every getItemViewType call, so a given adapter
 * instance renders either sortable rows or normal rows for its whole life.
 */
class ProductAdapter(
    val context: Context,
    val liveRoom: LiveRoom, // 直播间
    private val isSorting: Boolean, // 是否处于排序状态
    val callback: ProductCallback, // 回调
    private val isMultiClass: Boolean
) : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {

    /**
     * Null until setData runs; getItemCount then reports 0, and the update methods buffer their
     * input instead of applying it.
     */
    var productList: List<LPLiveProductModel>? = null
        private set

    /**
     * 商品列表尚未初始化时缓存的销量变更
     */
    private var productModel: LPLiveProductModel? = null

    /**
     * Same buffering as productModel, but for inventory and timer settings; only the latest
     * pending update of each kind is kept, because a new one overwrites the old.
     */
    private var productInventoryModel: LPLiveProductInventoryModel? = null

    /**
     * One live countdown subscription per product id; starting a new countdown for an id disposes
     * the old one first, and onDetachedFromRecyclerView disposes them all.
     */
    private val disposeMap = HashMap<String, Disposable>()


    /**
     * Copies only the three sale counters onto the product with the same id and stops at the first
     * match; an id not in the list is ignored. With no list yet, the whole model is kept for
     * setData to apply.
     */
    fun updateSoldCountChange(liveProductModel: LPLiveProductModel, notifyChange: Boolean = true) {
        val list = productList
        if (list == null) {
            productModel = liveProductModel
            return
        }
        list.forEachIndexed { index, liveProductModel1 ->
            if (liveProductModel1.id == liveProductModel.id) {
                liveProductModel1.totalSaleCount = liveProductModel.totalSaleCount
                liveProductModel1.virtualSaleCount = liveProductModel.virtualSaleCount
                liveProductModel1.roomSaleCount = liveProductModel.roomSaleCount
                if (notifyChange) {
                    notifyItemChanged(index)
                }
                return
            }
        }
    }

    /**
     * Works like updateSoldCountChange but copies the timing and virtual-inventory fields that
     * handleInventory reads. The incoming id is converted with toString because product ids here
     * are strings.
     */
    fun updateSoldInventoryChange(lpLiveProductInventoryModel: LPLiveProductInventoryModel, notifyChange: Boolean = true) {
        val list = productList
        if (list == null) {
            productInventoryModel = lpLiveProductInventoryModel
            return
        }
        list.forEachIndexed { index, liveProductModel1 ->
            if (liveProductModel1.id == lpLiveProductInventoryModel.id.toString()) {
                liveProductModel1.beginTime = lpLiveProductInventoryModel.beginTime
                liveProductModel1.isStopTask = lpLiveProductInventoryModel.isStopTask
                liveProductModel1.cleaningSeconds = lpLiveProductInventoryModel.cleaningSeconds
                liveProductModel1.duration = lpLiveProductInventoryModel.duration
                liveProductModel1.reducePercent = lpLiveProductInventoryModel.reducePercent
                liveProductModel1.virtualInventory = lpLiveProductInventoryModel.virtualInventory
                liveProductModel1.setVirtualInventoryIsOpen(lpLiveProductInventoryModel.virtualInventoryIsOpen())
                if (notifyChange) {
                    notifyItemChanged(index)
                }
                return
            }
        }
    }

    override fun getItemCount(): Int {
        return if (productList == null) 0 else productList!!.size
    }

    /**
     * Sort mode takes priority over role; teachers and assistants then get ON_SALE or NO_SHELF
     * from each product's shelf flag, and everyone else gets ON_SALE_STUDENT.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isSorting) { // 商品排序
            SORT_DRAG
        } else if (liveRoom.isTeacherOrAssistant) {
            if (productList != null && productList!![position].isOnShelf) {
                ON_SALE
            } else {
                NO_SHELF
            }
        } else {
            ON_SALE_STUDENT
        }
    }

    /**
     * Swaps neighbouring entries as a row is dragged; callers move one step at a time, so from and
     * to are assumed to be valid indices in the current list.
     */
    fun itemMove(from: Int, to: Int) {
        if (productList != null) {
            Collections.swap(productList, from, to)
            notifyItemMoved(from, to)
        }
    }

    /**
     * Ends every inventory countdown so no timer keeps updating views after the list is gone.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        disposeMap.forEach { (_, u) ->
            u.dispose()
        }
        disposeMap.clear()
    }

    /**
     * Buffered updates are applied after the new list is stored so they can find their products.
     * The inventory update passes false because notifyDataSetChanged below redraws every row
     * anyway.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(productList: List<LPLiveProductModel>?) {
        this.productList = productList
        if (productModel != null) {
            updateSoldCountChange(productModel!!)
            productModel = null
        }
        if (productInventoryModel != null) {
            updateSoldInventoryChange(productInventoryModel!!, false)
            productInventoryModel = null
        }
        notifyDataSetChanged()
    }

    /**
     * Binds the data shared by all view types, then handleInventory, then the per-type buttons.
     * Listeners are set again on every bind because holders are reused for other products.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val product = productList!![position]
        viewHolder.tvProductName.text = product.name
        viewHolder.tvOrder.text = initOrder(product.serialNumber)
        // 学生端的处理在售列表. 讲师端不需要处理.
        if (liveRoom.currentUser.type == LPConstants.LPUserType.Student) {
            if (liveRoom.liveShowVM.isProductPriceVisible) {
                viewHolder.tvProductPrice.visibility = View.VISIBLE
                viewHolder.tvRealPrice.visibility = View.VISIBLE
            } else {
                viewHolder.tvProductPrice.visibility = View.GONE
                viewHolder.tvRealPrice.visibility = View.GONE
            }
        }
        // 现卖价
        if (product.discountPrice <= 0) {
            viewHolder.tvRealPrice.text = context.getString(R.string.bjy_base_show_shop_free)
        } else {
            viewHolder.tvRealPrice.text = String.format(context.getString(R.string.bjy_base_sell_price_prefix), DecimalFormat("0.00").format(product.discountPrice))
        }
        // 划线价格
        viewHolder.tvProductPrice.text = String.format(context.getString(R.string.bjy_base_sell_price_prefix), DecimalFormat("0.00").format(product.price))
        // 是否是讲解商品
        if (product.id.equals(liveRoom.liveShowVM.explainProduct.id)) {
            viewHolder.tvExplainLabel.visibility = View.VISIBLE
            viewHolder.explainLayer.visibility = View.VISIBLE
        } else {
            viewHolder.tvExplainLabel.visibility = View.GONE
            viewHolder.explainLayer.visibility = View.GONE
        }
        // The shown count adds the virtual count to either the room's sales or the total sales.
        // For example, with room counting, 30 room sales and 100 virtual gives 130.
        if (product.showSold) {
            val soldCount: Int = if (product.soldCountType == LPConstants.LiveSoldCountType.ROOM_SALE_COUNT) {
                product.roomSaleCount + product.virtualSaleCount
            } else {
                product.totalSaleCount + product.virtualSaleCount
            }
            //销量
            viewHolder.tvProductSellCount.visibility = View.VISIBLE
            viewHolder.tvProductSellCount.text =
                    viewHolder.tvProductSellCount.context.getString(R.string.bjy_base_sold_count, soldCount)

        } else {
            viewHolder.tvProductSellCount.visibility = View.GONE
        }
        // 商品图标
        val options = RequestOptions.bitmapTransform(MultiTransformation<Bitmap>(CenterCrop(), RoundedCorners(getDp(4))))
            .placeholder(R.drawable.live_show_ic_empty_sell_list)
        Glide.with(context).asBitmap().load(product.imgUrl)
            .apply(options)
            .into(viewHolder.ivIcon)

        handleInventory(viewHolder, product, position)

        when (viewHolder.itemViewType) {
            ON_SALE -> bindOnSale(viewHolder, product)

            ON_SALE_STUDENT -> {
                // 购买按钮
                viewHolder.tvBuy.setOnClickListener {
                    callback.onOpenBrowserToBuy(product)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
            // Putting the product on shelf sends the request to the view model and also tells the
            // callback at once, so the UI can react before the list is refreshed.
            NO_SHELF -> {
                //上架按钮
                viewHolder.tvChangeShelfStateOrTop.setOnClickListener {
                    liveRoom.liveShowVM.requestChangeSaleState(product.id, true)
                    callback.onProductShelfStateChanged(product, true)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                // 商品详情按钮
                viewHolder.tvDetailOrDown.setOnClickListener {
                    callback.onOpenProductDetail(product)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }

            }
            SORT_DRAG -> bindSortDrag(viewHolder)
        }
    }

    /**
     * Sets up a teacher row for a product on sale. The off-shelf button is disabled and greyed
     * while this product is the one being explained.
     */
    private fun bindOnSale(holder: ViewHolder, model: LPLiveProductModel) {
        // 下架按钮
        holder.tvChangeShelfStateOrTop.isEnabled = !(!TextUtils.isEmpty(liveRoom.liveShowVM.explainProduct.id) && model.id == liveRoom.liveShowVM.explainProduct.id)
        holder.tvChangeShelfStateOrTop.setTextColor(
            ResourcesCompat.getColor(context.resources, if (!TextUtils.isEmpty(liveRoom.liveShowVM.explainProduct.id) && model.id == liveRoom.liveShowVM.explainProduct.id) {
                R.color.base_assistant_text_color
            } else {
                R.color.base_white
            }, null)
        )
        // A room-configured product name takes precedence; otherwise the default Chinese word is
        // used inside the explain button text.
        val name = if (!TextUtils.isEmpty(liveRoom.partnerConfig.productCustomRename)) {
            liveRoom.partnerConfig.productCustomRename
        } else {
            "商品"
        }
        // The cancel text appears only on the row of the product currently being explained; with
        // nothing explained, every row offers to explain.
        if (TextUtils.isEmpty(liveRoom.liveShowVM.explainProduct.id)) {
            holder.tvProductExplain.text = context.getString(R.string.bjy_base_show_shop_explain, name)
        } else {
            if (model.id == liveRoom.liveShowVM.explainProduct.id) {
                holder.tvProductExplain.text = context.getString(R.string.bjy_base_show_shop_cancel_explain)
            } else {
                holder.tvProductExplain.text = context.getString(R.string.bjy_base_show_shop_explain, name)
            }
        }

        // 下架按钮
        holder.tvChangeShelfStateOrTop.setOnClickListener {
            liveRoom.liveShowVM.requestChangeSaleState(model.id, false)
            callback.onProductShelfStateChanged(model, false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // 商品详情按钮
        holder.tvDetailOrDown.setOnClickListener {
            callback.onOpenProductDetail(model)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 讲解商品
        holder.tvProductExplain.setOnClickListener {
            if (!liveRoom.liveShowVM.isProductVisible) {
                ToastCompat.showToast(context, context.getString(R.string.bjy_base_show_shop_explain_before), 0)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            if (!TextUtils.isEmpty(liveRoom.liveShowVM.explainProduct.id) && TextUtils.equals(model.id, liveRoom.liveShowVM.explainProduct.id)) {
                // 取消讲解
                liveRoom.liveShowVM.requestExplainProduct("")
            } else {
                liveRoom.liveShowVM.requestExplainProduct(model.id)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * The top and bottom buttons read bindingAdapterPosition at click time, so they act on the
     * row's current place even after earlier moves.
     */
    private fun bindSortDrag(holder: ViewHolder) {
        // 置顶
        holder.tvChangeShelfStateOrTop.setOnClickListener {
            topFirst(productList as ArrayList<LPLiveProductModel>, holder.bindingAdapterPosition)
            // A full refresh is needed because moving one item to an end shifts the index of every
            // item in between, along with their enabled buttons.
            notifyDataSetChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        //置底
        holder.tvDetailOrDown.setOnClickListener {
            downLast(productList as ArrayList<LPLiveProductModel>, holder.bindingAdapterPosition)
            notifyDataSetChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        //设置按钮状态
        if (itemCount == 1) { // 只有一个icon，置顶置底都不能使用。
            holder.tvChangeShelfStateOrTop.isEnabled = false
            holder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.base_assistant_text_color))
            holder.tvDetailOrDown.isEnabled = false
            holder.tvDetailOrDown.setTextColor(ContextCompat.getColor(context, R.color.base_assistant_text_color))
        } else { // 第一个置顶不能用
            if (holder.bindingAdapterPosition == 0) {
                holder.tvChangeShelfStateOrTop.isEnabled = false
                holder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.base_assistant_text_color))
                holder.tvDetailOrDown.isEnabled = true
                holder.tvDetailOrDown.setTextColor(ContextCompat.getColor(context, R.color.base_white))
            } else if (holder.bindingAdapterPosition == itemCount - 1) {
                holder.tvChangeShelfStateOrTop.isEnabled = true
                holder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.base_white))
                holder.tvDetailOrDown.isEnabled = false
                holder.tvDetailOrDown.setTextColor(ContextCompat.getColor(context, R.color.base_assistant_text_color))
            } else {
                holder.tvChangeShelfStateOrTop.isEnabled = true
                holder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.base_white))
                holder.tvDetailOrDown.isEnabled = true
                holder.tvDetailOrDown.setTextColor(ContextCompat.getColor(context, R.color.base_white))
            }
        }
    }

    /**
     * Decides what the virtual-inventory area shows and may start a countdown that lowers the
     * shown count once a second until the product's end time.
     */
    @SuppressLint("SetTextI18n")
    private fun handleInventory(holder: ViewHolder, model: LPLiveProductModel, position: Int) {
        holder.tvBuy.isEnabled = true
        // Stops the timer left on this holder from an earlier bind, so a recycled row does not
        // keep showing another product's countdown.
        holder.timerDisposable?.dispose()
        //有虚拟库存
        if (model.isVirtualInventoryIsOpen) {
            if (model.virtualInventory == 0L) {
                holder.timerContainer.visibility = View.GONE
                holder.soldOutContainer.visibility = View.VISIBLE
                holder.tvBuy.isEnabled = false
                //取消虚拟库存轮训
                disposeMap[model.id]?.dispose()
            } else {
                //设置虚拟库存
                holder.timerContainer.visibility = View.VISIBLE
                holder.soldOutContainer.visibility = View.GONE
                holder.timeTv.text = "x${model.virtualInventory}"
            }
        } else {
            //取消虚拟库存轮询
            disposeMap[model.id]?.dispose()
            holder.timerContainer.visibility = View.GONE
            holder.soldOutContainer.visibility = View.GONE
        }

        //进行轮询
        var tempInventory = 0L
        //在销售中
        if (!model.isStopTask && model.duration > 0 && model.reducePercent > 0) {
            //要轮训的次数
            val time = model.beginTime + model.duration - System.currentTimeMillis() / 1000
            // Once the window has passed, the final amount is shown and no timer starts. For
            // example, 1000 with reducePercent 50 ends at 1000 * 50 / 100 = 500.
            if (time < 0) {
                tempInventory = (model.virtualInventory * (100 - model.reducePercent) / 100).toLong()
                holder.timeTv.text = "x$tempInventory"
                return
            }
            //先显示真实的
            tempInventory =
                (model.virtualInventory - model.virtualInventory * model.reducePercent / 100 / model.duration * (System.currentTimeMillis() / 1000 - model.beginTime)).roundToLong()
            holder.timeTv.text = "x$tempInventory"
            disposeMap[model.id]?.dispose()
            //轮询更新progress
            disposeMap[model.id] = Observable.interval(1, TimeUnit.SECONDS)
                .take(time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The last shown value is compared with the new one so the text changes and
                    // the pulse animation plays only when the rounded count actually changes.
                    val lastTime = tempInventory
                    //设置真实的库存
                    tempInventory = (model.virtualInventory - model.virtualInventory * model.reducePercent / 100 / model.duration * (System.currentTimeMillis() / 1000 - model.beginTime)).roundToLong()
                    if (tempInventory != lastTime) {
                        holder.timeTv.text = "x$tempInventory"
                        //执行动画
                        holder.timeTv.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).withEndAction {
                            holder.timeTv.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200)
                        }
                    }
                }
            // The same subscription is stored on the holder, so the next bind of this row can
            // dispose it even if the product id changes.
            holder.timerDisposable = disposeMap[model.id]
        } else if (!model.isStopTask && model.cleaningSeconds > 0) {
            //清仓
            val time = model.beginTime + model.cleaningSeconds - System.currentTimeMillis() / 1000
            if (time < 0) {
                tempInventory = 0
                holder.timeTv.text = "x$tempInventory"
                return
            }
            // Multiplies before dividing to limit truncation. For example, 600 stock, 60 clearance
            // seconds and 15 seconds elapsed gives 600 - 15 * 600 / 60 = 450.
            tempInventory = (model.virtualInventory - (System.currentTimeMillis() / 1000 - model.beginTime) * model.virtualInventory / model.cleaningSeconds)
            holder.timeTv.text = "x$tempInventory"
            disposeMap[model.id]?.dispose()
            disposeMap[model.id] = Observable.interval(1, TimeUnit.SECONDS)
                .take(time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val lastTime = tempInventory
                    tempInventory = (model.virtualInventory - (System.currentTimeMillis() / 1000 - model.beginTime) * model.virtualInventory / model.cleaningSeconds)
                    if (tempInventory != lastTime) {
                        holder.timeTv.text = "x$tempInventory"
                        //执行动画
                        holder.timeTv.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).withEndAction {
                            holder.timeTv.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200)
                        }
                    }
                }
            holder.timerDisposable = disposeMap[model.id]
        } else {
            // No active schedule, so any countdown still running for this product id is stopped.
            disposeMap[model.id]?.dispose()
        }
    }

    /**
     * Set-up that depends only on the view type is done once here, since RecyclerView reuses a
     * holder only for rows of the same type. Per-product state is left to onBindViewHolder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.bjy_base_show_item_product, viewGroup, false)
        val holder = ViewHolder(view)
        // In multi-class mode the row background takes the theme's window colour instead of the
        // layout's default.
        if (isMultiClass) {
            holder.container.background = DrawableBuilder().solidColor(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    holder.container.context, R.attr.base_theme_window_bg_color
                )
            ).build()
        }
        when (viewType) {
            ON_SALE -> {
                holder.optContainer.visibility = View.VISIBLE
                holder.tvBuy.visibility = View.GONE
                holder.tvProductExplain.visibility = View.VISIBLE
                holder.tvDragTip.visibility = View.GONE
                holder.tvChangeShelfStateOrTop.text = context.getString(R.string.bjy_base_show_shop_turn_to_not_on_sale)
                holder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.base_white))
                holder.tvChangeShelfStateOrTop.setBackgroundResource(R.drawable.live_sell_go2opt_bg)
                holder.tvDetailOrDown.text = context.getString(R.string.bjy_base_show_shop_turn_to_detail)
            }
            ON_SALE_STUDENT -> {
                holder.optContainer.visibility = View.GONE
                holder.tvBuy.visibility = View.VISIBLE
            }
            NO_SHELF -> {
                holder.optContainer.visibility = View.VISIBLE
                holder.tvBuy.visibility = View.GONE
                holder.tvProductExplain.visibility = View.GONE
                holder.tvDragTip.visibility = View.GONE
                holder.tvChangeShelfStateOrTop.text = context.getString(R.string.bjy_base_show_shop_turn_to_on_sale)
                holder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.base_white))
                holder.tvChangeShelfStateOrTop.setBackgroundResource(R.drawable.bjy_show_bg_enable_on_sale)
                holder.tvChangeShelfStateOrTop.isEnabled = true
                holder.tvDetailOrDown.text = context.getString(R.string.bjy_base_show_shop_turn_to_detail)
            }
            SORT_DRAG -> {
                holder.optContainer.visibility = View.VISIBLE
                holder.tvBuy.visibility = View.GONE
                holder.tvProductExplain.visibility = View.GONE
                holder.tvDragTip.visibility = View.VISIBLE
                holder.tvChangeShelfStateOrTop.text = context.getString(R.string.bjy_base_show_shop_sort_top)
                holder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.base_white))
                holder.tvChangeShelfStateOrTop.setBackgroundResource(R.drawable.live_sell_go2opt_bg)
                holder.tvDetailOrDown.text = context.getString(R.string.bjy_base_show_shop_sort_bottom)
            }
        }
        return holder
    }

    /**
     * Negative serial numbers are shown as "0"; any other value is shown as it is.
     */
    private fun initOrder(order: Int): String {
        return if (order < 0) {
            "0"
        } else order.toString()
    }

    /**
     * Removing before inserting keeps the item count the same, so index 3 in a list of 5 becomes
     * index 0 and the rows before it shift down by one.
     */
    private fun topFirst(list: ArrayList<LPLiveProductModel>, position: Int) {
        val item = list.removeAt(position)
        list.add(0, item)
    }

    /**
     * Appends the removed item after the last remaining element, so it ends up at the last index.
     */
    private fun downLast(list: ArrayList<LPLiveProductModel>, position: Int) {
        val item = list.removeAt(position)
        list.add(item)
    }

    /**
     * Lets the hosting screen handle navigation and buying, which this adapter does not do itself;
     * the product arguments passed here are the list's own instances.
     */
    interface ProductCallback {
        fun onExplainProduct(product: LPLiveProductModel?)
        fun onOpenProductDetail(product: LPLiveProductModel?)
        fun onBackToShop(showProductFragment: Fragment)
        fun onOpenBrowserToBuy(product: LPLiveProductModel?)
        fun onProductShelfStateChanged(product: LPLiveProductModel?, isOnShelf: Boolean)
    }

    /**
     * Looks up every child view once, at creation, so binding only sets values on stored
     * references.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivIcon: ImageView = itemView.findViewById(R.id.live_show_product_icon)
        var tvOrder: TextView = itemView.findViewById(R.id.live_show_product_order)
        var tvProductName: TextView = itemView.findViewById(R.id.live_show_product_name)
        var tvProductSellCount: TextView = itemView.findViewById(R.id.live_show_product_sell_count)
        var tvBuy: TextView = itemView.findViewById(R.id.live_show_product_buy)
        var tvRealPrice: TextView = itemView.findViewById(R.id.live_show_product_real_price)
        var tvProductPrice: TextView = itemView.findViewById(R.id.live_show_product_price)

        var optContainer: RelativeLayout = itemView.findViewById(R.id.live_show_product_opt_container)
        var tvDetailOrDown: TextView = itemView.findViewById(R.id.live_show_product_check_detail_or_down)
        var tvChangeShelfStateOrTop: TextView = itemView.findViewById(R.id.live_show_product_change_shelf_state_or_top)
        var tvProductExplain: TextView = itemView.findViewById(R.id.live_show_product_explain)
        var tvDragTip: TextView = itemView.findViewById(R.id.tv_drag_tip)

        var tvExplainLabel: TextView = itemView.findViewById(R.id.live_show_explain_label)
        var explainLayer: View = itemView.findViewById(R.id.live_show_explain_layer)
        var container: View = itemView.findViewById(R.id.container)
        var timerContainer: View = itemView.findViewById(R.id.live_show_sold_time_container)
        var soldOutContainer: View = itemView.findViewById(R.id.live_show_sold_out_container)
        var timeTv: TextView = itemView.findViewById(R.id.live_show_sold_time_tv)
        /**
         * The countdown currently driving timeTv for whichever product this holder last showed.
         */
        var timerDisposable: Disposable? = null

        init {
            // The original price is always drawn struck through, next to the discounted price.
            tvProductPrice.paint.flags = tvProductPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
        }
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        private const val ON_SALE = 0
        private const val ON_SALE_STUDENT = 1
        private const val NO_SHELF = 2
        private const val SORT_DRAG = 3
    }
}

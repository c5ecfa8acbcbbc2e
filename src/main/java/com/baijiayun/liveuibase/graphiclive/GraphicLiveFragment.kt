/*
 * Shows a paged feed of host posts with text and images, sorted newest-first or oldest-first by
 * creation time. It can show them as one row per post or as a three-column grid of all their
 * images. Data arrives through requestData (page 0 first, then older pages on load-more), the
 * new-message and delete-message streams, and the avatar load. Each of these ends in
 * updateDataModel, which decodes HTML content once per object and renders with the current order
 * flag. The render methods sort a copy of the list, then either reuse the current adapter or build
 * a new one when the layout kind changes. lpDataModel, isReverseOrder and isLinear are the shared
 * state, and the render steps go through binding?.let, so they do nothing while binding is null.
 */
package com.baijiayun.liveuibase.graphiclive

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.glide.Glide
import com.baijiayun.glide.request.RequestOptions
import com.baijiayun.glide.request.target.SimpleTarget
import com.baijiayun.glide.request.transition.Transition
import com.baijiayun.livebase.widgets.dialog.preview.PictureWatcherFragment
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentGraphicLiveBinding
import com.baijiayun.liveuibase.databinding.BjyBaseItemGridGraphicContentBinding
import com.baijiayun.liveuibase.databinding.BjyBaseItemLinearGraphicContentBinding
import com.google.android.flexbox.FlexboxLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale

class GraphicLiveFragment : BasePadFragment() {

    /**
     * Set in init and cleared in onDestroyView; every view update checks it first, so callbacks
     * that arrive after the view is gone change nothing on screen.
     */
    var binding: BjyBaseFragmentGraphicLiveBinding? = null
    var disposableOfConfigChange: Disposable? = null
    var disposableOfNewMessage: Disposable? = null
    var disposableOfDeleteMessage: Disposable? = null
    /**
     * Only one content request is live at a time, because requestData disposes the previous one
     * before starting another.
     */
    private var disposeOfRequestContentList: Disposable? = null
    /**
     * Holds the accumulated pages of posts; onDestroyView does not clear it, so a recreated view
     * renders the cached posts before its fresh page-0 request returns.
     */
    private var lpDataModel: LPGraphicLiveDataModel? = null
    /**
     * init sets it to the bundled default avatar before anything renders, and the host avatar
     * replaces it once loaded; linear adapters read it, so it must be set before any linear
     * render.
     */
    lateinit var defaultDrawable: Drawable
    /**
     * Records the page number returned by the page-0 request; onDestroyView resets it to 0.
     */
    private var maxPage: Int = 0
    /**
     * true shows newest first; updateDataModel reads it, and the sequence button flips it after
     * re-rendering.
     */
    private var isReverseOrder = true
    /**
     * true shows one row per post, false shows the image grid; the layout button flips it after
     * re-rendering.
     */
    private var isLinear = true
    /**
     * Parses createTime for sorting, so every createTime must match this pattern or parse throws;
     * SimpleDateFormat is not thread-safe, and here it is used only from main-thread callbacks.
     */
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Tracks which post objects already had their HTML decoded, by reference rather than equals,
     * so each object is decoded once even though updateDataModel runs many times over the same
     * list. A second pass could change text again, e.g. "&lt;b&gt;" becomes the literal "<b>",
     * which a further decode would read as a tag.
     */
    private val convertedContents: MutableSet<LPGraphicLiveContentModel> =
        Collections.newSetFromMap(IdentityHashMap<LPGraphicLiveContentModel, Boolean>())

    /**
     * Flattens the image URLs of all posts in list order, e.g. posts with [a, b] and [c] give [a,
     * b, c]; the grid and the picture viewer index into this flat list.
     */
    private fun getImageUrls(list: List<LPGraphicLiveContentModel>): List<String> {
        val imageUrlList = ArrayList<String>()
        list.forEach {
            imageUrlList.addAll(it.imageUrls)
        }
        return imageUrlList
    }

    /**
     * Page 0 asks for the first page, and the response's page field says which page came back;
     * load-more then asks for page - 1 down to page 1. For example, a first response of page 5
     * leads to fetches of 4, 3, 2 and 1. A page-0 response replaces the whole model.
     */
    private fun requestData(page: Int = 0) {
        disposeOfRequestContentList?.dispose()
        disposeOfRequestContentList = routerViewModel.liveRoom.liveEEVM.requestGraphicLiveData(page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ lpDataModel ->
                binding?.smartRefreshLayout?.finishLoadMore(true)
                if (page == 0) {
                    maxPage = lpDataModel.page
                    updateDataModel(lpDataModel)
                } else {
                    // A later page is merged only if a model already exists. Its posts are
                    // appended and the model's page is updated; on-screen order comes from the
                    // sort in the render methods, not from this list.
                    this.lpDataModel?.let {
                        it.page = lpDataModel.page
                        if (it.list == null) {
                            it.list = ArrayList()
                        }
                        it.list.addAll(lpDataModel.list)
                        updateDataModel(it)
                    }
                }
            }, {
                // On failure the user sees "加载失败" and the load-more spinner finishes as failed;
                // the existing model is left unchanged.
                it.printStackTrace()
                showToastMessage("加载失败")
                binding?.smartRefreshLayout?.finishLoadMore(false)
            })
    }

    /**
     * Loads the host avatar as a bitmap. Success replaces defaultDrawable; success, or a failure
     * with no error drawable, then goes on to updateDataWhetherLoadSuccessful.
     */
    private fun updateAvatarDrawable() {
        Glide.with(contextReference)
            .asBitmap()
            .load(routerViewModel.liveRoom.liveEEVM.graphicConfig.hostAvatarUrl)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    defaultDrawable = BitmapDrawable(contextReference.resources, resource)
                    updateDataWhetherLoadSuccessful()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (errorDrawable == null) {
                        updateDataWhetherLoadSuccessful()
                    }
                }

                // Acts only when the config status is 1 and a model exists. With no posts it
                // requests page 0; otherwise it re-renders so linear rows show the new avatar.
                // With no model yet it does nothing, and the request posted from init loads the
                // data.
                private fun updateDataWhetherLoadSuccessful() {
                    // 在图片加载完毕后再请求数据
                    routerViewModel.liveRoom.liveEEVM.graphicConfig.run {
                        if (status == 1) {
                            lpDataModel?.let {
                                if (it.list.isNullOrEmpty()) {
                                    requestData()
                                } else {
                                    updateDataModel(it)
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Shows the flattened image URLs, three per row under the grid layout manager; setUrls swaps
     * the whole list and rebinds every item.
     */
    inner class GraphicLiveGridAdapter(
        private val context: Context,
        private var list: List<String>
    ) : RecyclerView.Adapter<GraphicLiveGridAdapter.GridViewHolder>() {

        override fun getItemCount(): Int = list.size

        fun setUrls(urls: List<String>) {
            list = urls
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
            // Tapping opens the picture viewer over the whole URL list, starting at the position
            // captured when this holder was bound.
            holder.itemView.setOnClickListener { it ->
                showDialogFragment(PictureWatcherFragment.newInstance(list, position, false))
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
            Glide.with(context)
                .load(list[position])
                .into(holder.binding.itemGraphicIv)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.bjy_base_item_grid_graphic_content, parent, false)
            return GridViewHolder(BjyBaseItemGridGraphicContentBinding.bind(view))
        }

        inner class GridViewHolder(val binding: BjyBaseItemGridGraphicContentBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Shows one row per post with the host name and avatar, time, text and images;
     * setContentModels replaces list, name and avatar together and rebinds every item.
     */
    inner class GraphicLiveLinearAdapter(
        private val context: Context,
        private var hostNickname: String,
        private var hostAvatar: Drawable,
        private var list: List<LPGraphicLiveContentModel>
    ) : RecyclerView.Adapter<GraphicLiveLinearAdapter.GraphicViewHolder>() {

        /**
         * Shown while each image loads and also when a load fails.
         */
        private val placeHolderDrawable = ContextCompat.getDrawable(context, R.drawable.common_crop_image_placeholder)

        fun setContentModels(models: List<LPGraphicLiveContentModel>, name: String, avatar: Drawable) {
            list = models
            hostNickname = name
            hostAvatar = avatar
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: GraphicViewHolder, position: Int) {
            list[position].let { model ->
                with(holder.binding) {
                    itemPublisherAvatar.setImageDrawable(hostAvatar)
                    itemPublisherName.text = hostNickname
                    itemPublishTime.text = model.createTime
                    itemPublishContent.text = model.content
                    // Recycled holders still contain the previous post's images, so those are
                    // removed before this post's images are added.
                    flexboxLayout.removeAllViews()
                    // 初始化图片
                    if (!model.imageUrls.isNullOrEmpty()) {
                        for (image in 0 until model.imageUrls.size) {
                            // Inflated without a parent, so the layout's own size params are
                            // dropped and replaced by the square params below; the cast requires
                            // the layout root to be an ImageFilterView.
                            val imageView = LayoutInflater.from(context).inflate(R.layout.bjy_base_item_grid_graphic_content, null) as ImageFilterView
                            val options = RequestOptions()
                                .placeholder(placeHolderDrawable)
                                .error(placeHolderDrawable)
                            Glide.with(context)
                                .load(model.imageUrls[image])
                                .apply(options)
                                .into(imageView)
                            imageView.setOnClickListener {
                                // Opens the viewer on this post's images only, starting at the
                                // tapped index.
                                showDialogFragment(PictureWatcherFragment.newInstance(model.imageUrls, image, false))
                                SensorsDataAutoTrackHelper.trackViewOnClick(it);
                            }
                            val rowWidth = context.resources.getDimension(R.dimen.bjy_base_graphic_pic_side).toInt()
                            val params = FlexboxLayout.LayoutParams(rowWidth, rowWidth)
                            // Groups images into rows of three: indexes 0–2 get order 1 and 3–5
                            // get order 2, so index 4 gives 4 / 3 + 1 = 2.
                            params.order = image / 3 + 1
                            flexboxLayout.addView(imageView, params)
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GraphicViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.bjy_base_item_linear_graphic_content, parent, false)
            return GraphicViewHolder(BjyBaseItemLinearGraphicContentBinding.bind(view))
        }

        inner class GraphicViewHolder(val binding: BjyBaseItemLinearGraphicContentBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Stores the model and decodes each post's HTML content in place the first time that object is
     * seen. It then renders with the current order. Because posts are changed in place, later
     * renders and the picture of the feed all use the decoded text.
     */
    private fun updateDataModel(lpDataModel: LPGraphicLiveDataModel) {
        this.lpDataModel = lpDataModel
        // 处理html字段
        this.lpDataModel?.list?.let { list ->
            list.forEach {
                if (convertedContents.add(it)) {
                    it.content = Html.fromHtml(it.content).toString()
                }
            }
        }
        if (isReverseOrder) {
            updateReverseOrderView(this.lpDataModel?.list)
        } else {
            updateOrderView(this.lpDataModel?.list)
        }
    }

    /**
     * Builds a fresh three-column grid adapter and sets the place icon and label to the grid
     * state; the list is shown in the order given, since no sort happens here.
     */
    private fun updateGridImageView(list: List<LPGraphicLiveContentModel>?) {
        binding?.let {
            it.placeIv.setImageDrawable(ContextCompat.getDrawable(contextReference, R.drawable.bjy_base_ic_nine_grid))
            it.placeTv.text = getString(R.string.bjy_base_graphic_live_grid_layout)
            updateViewHasDataOrNot((list.isNullOrEmpty())) {
                it.graphicContentRecycler.adapter = GraphicLiveGridAdapter(contextReference, getImageUrls(list!!))
                it.graphicContentRecycler.layoutManager = GridLayoutManager(contextReference, 3)
            }
        }
    }

    /**
     * Builds a fresh linear adapter with the current defaultDrawable and sets the place icon and
     * label to the linear state. The host nickname falls back to the default publisher string when
     * it is empty.
     */
    private fun updateLinearGraphicView(list: List<LPGraphicLiveContentModel>?) {
        binding?.let {
            it.placeIv.setImageDrawable(ContextCompat.getDrawable(contextReference, R.drawable.bjy_base_ic_linear_layout))
            it.placeTv.text = getString(R.string.bjy_base_graphic_live_linear_layout)
            updateViewHasDataOrNot((list.isNullOrEmpty())) {
                it.graphicContentRecycler.adapter = GraphicLiveLinearAdapter(
                    contextReference,
                    if (TextUtils.isEmpty(routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname)) getString(R.string.bjy_base_graphic_live_item_publisher) else routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname,
                    defaultDrawable,
                    list!!
                )
                it.graphicContentRecycler.layoutManager = LinearLayoutManager(contextReference)
            }
        }
    }

    /**
     * Sorts a copy oldest-first by parsed createTime, leaving the model's list as it is. If the
     * current adapter already matches the layout flag, it gets the new data; otherwise the
     * matching adapter and layout manager are built.
     */
    private fun updateOrderView(list: List<LPGraphicLiveContentModel>?) {
        binding?.let {
            it.sequenceIv.setImageDrawable(ContextCompat.getDrawable(contextReference, R.drawable.bjy_base_ic_order))
            it.sequenceTv.text = getString(R.string.bjy_base_graphic_live_order)
            updateViewHasDataOrNot((list.isNullOrEmpty())) {
                val result =
                    list!!.sortedWith(Comparator { contentLeft, contentRight ->
                        compareValues(
                            simpleDateFormat.parse(contentLeft.createTime)!!.time,
                            simpleDateFormat.parse(contentRight.createTime)!!.time
                        )
                    })
                // No adapter, or one of the other kind, means a new adapter is built; an adapter
                // of the right kind is updated in place.
                if (isLinear) {
                    if (it.graphicContentRecycler.adapter == null || (it.graphicContentRecycler.adapter is GraphicLiveGridAdapter)) {
                        updateLinearGraphicView(result)
                    } else {
                        (it.graphicContentRecycler.adapter as GraphicLiveLinearAdapter).setContentModels(
                            result,
                            if (TextUtils.isEmpty(routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname)) getString(R.string.bjy_base_graphic_live_item_publisher) else routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname,
                            defaultDrawable
                        )
                    }
                } else {
                    if (it.graphicContentRecycler.adapter == null || (it.graphicContentRecycler.adapter is GraphicLiveLinearAdapter)) {
                        updateGridImageView(result)
                    } else {
                        (it.graphicContentRecycler.adapter as GraphicLiveGridAdapter).setUrls(
                            getImageUrls((result))
                        )
                    }
                }
            }
        }
    }

    /**
     * Works like updateOrderView, but the comparator swaps its arguments so the newest post comes
     * first, e.g. posts at 10:00 and 11:00 show 11:00 then 10:00.
     */
    private fun updateReverseOrderView(list: List<LPGraphicLiveContentModel>?) {
        binding?.let {
            it.sequenceIv.setImageDrawable(ContextCompat.getDrawable(contextReference, R.drawable.bjy_base_ic_reverse_order))
            it.sequenceTv.text = getString(R.string.bjy_base_graphic_live_reverse_order)
            updateViewHasDataOrNot((list.isNullOrEmpty())) {
                val result =
                    list!!.sortedWith(Comparator { contentLeft, contentRight ->
                        compareValues(
                            simpleDateFormat.parse(contentRight.createTime)!!.time,
                            simpleDateFormat.parse(contentLeft.createTime)!!.time
                        )
                    })
                if (isLinear) {
                    if (it.graphicContentRecycler.adapter == null || (it.graphicContentRecycler.adapter is GraphicLiveGridAdapter)) {
                        updateLinearGraphicView(result)
                    } else {
                        (it.graphicContentRecycler.adapter as GraphicLiveLinearAdapter).setContentModels(
                            result,
                            if (TextUtils.isEmpty(routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname)) getString(R.string.bjy_base_graphic_live_item_publisher) else routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname,
                            defaultDrawable
                        )
                    }
                } else {
                    if (it.graphicContentRecycler.adapter == null || (it.graphicContentRecycler.adapter is GraphicLiveLinearAdapter)) {
                        updateGridImageView(result)
                    } else {
                        (it.graphicContentRecycler.adapter as GraphicLiveGridAdapter).setUrls(
                            getImageUrls(result)
                        )
                    }
                }
            }
        }
    }

    // 更新是否显示空图片页面或者显示已加载的内容
    private inline fun updateViewHasDataOrNot(noData: Boolean, action: () -> Unit = {}) {
        // The action runs only when there is data, which is why callers can use list!! inside it.
        // Load-more is turned on only after the action and turned off for an empty feed, so an
        // empty feed cannot start a page request.
        binding?.let {
            if (noData) {
                it.graphicContentRecycler.visibility = View.GONE
                it.graphicNoContentIv.visibility = View.VISIBLE
                it.graphicNoContentTv.visibility = View.VISIBLE
                it.smartRefreshLayout.setEnableLoadMore(false)
            } else {
                it.graphicContentRecycler.visibility = View.VISIBLE
                it.graphicNoContentIv.visibility = View.GONE
                it.graphicNoContentTv.visibility = View.GONE
                action()
                it.smartRefreshLayout.setEnableLoadMore(true)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_fragment_graphic_live
    }

    /**
     * Binds the view and sets the default avatar before starting the avatar load. It then wires
     * the two buttons, renders any cached model, and schedules the first request.
     */
    override fun init(view: View) {
        binding = BjyBaseFragmentGraphicLiveBinding.bind(view)
        defaultDrawable = ContextCompat.getDrawable(
            contextReference,
            R.drawable.bjy_base_ic_live_default_avatar
        )!!
        updateAvatarDrawable()
        binding?.let {
            // 切换排序
            it.sequenceIv.setOnClickListener { view: View ->
                if (isReverseOrder) {
                    // The new order is rendered before the flag flips; the render methods ignore
                    // isReverseOrder, but updateDataModel reads it, so later data keeps the chosen
                    // order.
                    updateOrderView(lpDataModel?.list)
                } else {
                    updateReverseOrderView(lpDataModel?.list)
                }
                isReverseOrder = !isReverseOrder
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
            // 切换布局
            it.placeIv.setOnClickListener { view: View ->
                val list = if (isReverseOrder) {
                    lpDataModel?.list?.sortedWith(Comparator { contentLeft, contentRight ->
                        compareValues(
                            simpleDateFormat.parse(contentRight.createTime)!!.time,
                            simpleDateFormat.parse(contentLeft.createTime)!!.time
                        )
                    })
                } else {
                    lpDataModel?.list?.sortedWith(Comparator { contentLeft, contentRight ->
                        compareValues(
                            simpleDateFormat.parse(contentLeft.createTime)!!.time,
                            simpleDateFormat.parse(contentRight.createTime)!!.time
                        )
                    })
                }
                // Builds the other layout directly, showing the empty state when there are no
                // posts, then flips the flag.
                if (isLinear) {
                    updateGridImageView(list)
                } else {
                    updateLinearGraphicView(list)
                }
                isLinear = !isLinear
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
            // 默认倒序/线性布局
            if (isReverseOrder) {
                updateReverseOrderView(lpDataModel?.list)
            } else {
                updateOrderView(lpDataModel?.list)
            }
            // 加载列表
            it.graphicContentRecycler.post {
                // Posted to the recycler, so page 0 is requested after init returns rather than
                // during it.
                requestData()
            }

            // 刷新及加载
            it.smartRefreshLayout.setEnableRefresh(false)
            // Load-more asks for the page below the current one; page 1 is the oldest, so there it
            // shows "无法加载更多" and finishes as failed. Load-more is turned off right away in both
            // cases and comes back when the next render has data, so one gesture cannot start two
            // requests.
            it.smartRefreshLayout.setOnLoadmoreListener { _ ->
                lpDataModel?.let { dataModel ->
                    val currentPage = dataModel.page
                    if (currentPage == 1) {
                        showToastMessage("无法加载更多")
                        it.smartRefreshLayout.finishLoadMore(false)
                    } else {
                        requestData(currentPage - 1)
                    }
                    it.smartRefreshLayout.setEnableLoadMore(false)
                }
            }
        }
    }

    /**
     * All three streams are observed on the main thread, so the shared state and views are touched
     * only there.
     */
    override fun observeActions() {
        super.observeActions()
        disposableOfConfigChange = routerViewModel.liveRoom.liveEEVM.observableOfGraphicLiveConfigChange
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Stores the new config on the room info, then reloads the avatar, which
                // re-renders or requests data depending on the config status.
                routerViewModel.liveRoom.roomInfo.graphicLiveConfig = it
                updateAvatarDrawable()
            }, {
                it.printStackTrace()
            })

        disposableOfNewMessage = routerViewModel.liveRoom.liveEEVM.observableOfGraphicLiveNewMessage
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A new post with no model yet creates one at page 1, so load-more then reports
                // that nothing more exists. The post goes to index 0, but the render sorts anyway.
                if (lpDataModel == null) {
                    lpDataModel = LPGraphicLiveDataModel()
                    lpDataModel!!.page = 1
                }
                if (lpDataModel!!.list == null) {
                    lpDataModel!!.list = ArrayList()
                }
                lpDataModel!!.list.add(0, it)
                updateDataModel(lpDataModel!!)
            }, {
                it.printStackTrace()
            })
        disposableOfDeleteMessage = routerViewModel.liveRoom.liveEEVM.observableOfGraphicLiveDeleteMessage
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ lpGraphicDeleteMessageModel ->
                lpDataModel?.let { lpDataModel ->
                    lpDataModel.list?.let {
                        // An empty list returns without re-rendering. Otherwise the first post
                        // with a matching graphicId is removed, if any, and the view re-renders,
                        // showing the empty state once the last post is gone.
                        if (it.isEmpty()) {
                            return@subscribe
                        }
                        val find = it.find { item -> item.graphicId == lpGraphicDeleteMessageModel.graphicId }
                        find?.let { lpGraphicLiveContentModel -> it.remove(lpGraphicLiveContentModel) }
                    }
                    updateDataModel(lpDataModel)
                }
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Disposes all four subscriptions and resets order, layout and page, so a recreated view
     * starts newest-first in linear layout; lpDataModel and convertedContents are kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(disposeOfRequestContentList)
        RxUtils.dispose(disposableOfConfigChange)
        RxUtils.dispose(disposableOfNewMessage)
        RxUtils.dispose(disposableOfDeleteMessage)
        isLinear = true
        isReverseOrder = true
        maxPage = 0
        binding = null
    }
}

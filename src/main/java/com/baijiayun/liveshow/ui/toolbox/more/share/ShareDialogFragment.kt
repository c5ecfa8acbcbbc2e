/*
 * Shows a bottom sheet of share channels that pages sideways. The channel list comes from the
 * share listener held by CallbackManager, and each cell shows an icon and a label. Tapping a cell
 * passes that channel's share type back to the same listener. The view binding is set in
 * onCreateView and used in onViewCreated, where the adapter, the paged layout manager, the scroll
 * helper and the page indicator are wired together. The disposable container created there is
 * disposed in onDestroyView.
 */
package com.baijiayun.liveshow.ui.toolbox.more.share

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentShareBinding
import com.baijiayun.liveshow.ui.view.HorizontalPageLayoutManager
import com.baijiayun.liveshow.ui.view.PageScrollHelper
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuibase.listeners.share.LPShareModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import io.reactivex.disposables.CompositeDisposable

class ShareDialogFragment : BaseDialogFragment() {
    private lateinit var mBinding: BjyShowFragmentShareBinding

    /**
     * Created anew in onViewCreated and disposed in onDestroyView, so it lasts only as long as the
     * view.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Holds -1 until a cell is tapped, then the adapter position of the last tapped cell.
     */
    private var selectedPosition = -1
    private var shareAdapter: ShareAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_share
    }

    override fun init(savedInstanceState: Bundle?, extras: Bundle?) {
        hideTitleBar()
        contentBackgroundColor(ContextCompat.getColor(contextReference, R.color.live_half_transparent))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        mBinding = BjyShowFragmentShareBinding.bind(contentView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(disposables)
    }

    private var clickListener: DialogInterface.OnDismissListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clickListener?.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disposables = CompositeDisposable()
        shareAdapter = ShareAdapter()
        val isPad: Boolean = DisplayUtils.isPad(contextReference)
        // Pads and phones get different paged layout managers: the second argument is 8 on pads
        // and 4 on phones, and the first is 1 in both cases.
        if (isPad) {
            mBinding.recyclerView.layoutManager = HorizontalPageLayoutManager(1, 8)
        } else {
            mBinding.recyclerView.layoutManager = HorizontalPageLayoutManager(1, 4)
        }
        val pageScrollHelper = PageScrollHelper()
        mBinding.recyclerView.adapter = shareAdapter
        pageScrollHelper.setUpRecycleView(mBinding.recyclerView)
        // The indicator gets the same scroll helper that was just set up on the list.
        mBinding.recyclerViewIndicator.attachToRecyclerView(mBinding.recyclerView, pageScrollHelper)
        // The observer is registered before any data is set, so it sees the notifyDataSetChanged
        // that setDatas fires next.
        shareAdapter?.registerAdapterDataObserver(mBinding.recyclerViewIndicator.adapterDataObserver)
        // With no share listener registered, setDatas is never called and the list stays empty.
        CallbackManager.getInstance().shareListener?.let {
            shareAdapter?.setDatas(it.sharePlatforms)
        }
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        this.clickListener = listener
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        // Fixed at 251dp tall, full width and anchored to the bottom end of the screen.
        windowParams.height = 251.dp
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.BOTTOM or Gravity.END
        windowParams.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
    }

    /**
     * 分享填充器
     */
    inner class ShareAdapter : RecyclerView.Adapter<ShareViewHolder>() {
        /**
         * Starts empty, so getItemCount returns 0 until setDatas is called.
         */
        private var items: List<LPShareModel> = ArrayList()
        override fun getItemCount(): Int {
            return items.size
        }

        fun setDatas(items: List<LPShareModel>) {
            // Keeps the caller's list reference as it is, without copying it, then rebinds every
            // row.
            this@ShareAdapter.items = items
            notifyDataSetChanged()
        }

        @SuppressLint("RecyclerView")
        override fun onBindViewHolder(viewHolder: ShareViewHolder, position: Int) {
            val shareModel = items[position]
            viewHolder.ivPicture.setImageResource(shareModel.shareIconRes)
            // Text size and compound drawables are reset on every bind, so a recycled holder keeps
            // nothing from its earlier use.
            viewHolder.tvShareChannel.textSize = 14.0f
            viewHolder.tvShareChannel.text = shareModel.shareIconText
            viewHolder.tvShareChannel.setCompoundDrawables(null, null, null, null)
            viewHolder.itemView.setOnClickListener {
                // Records the position captured at bind time, then passes the fragment's context
                // and this channel's share type to the listener. With no listener, only the
                // position is recorded and the click is still tracked.
                selectedPosition = position
                CallbackManager.getInstance().shareListener?.onShareClicked(context, shareModel.shareType)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
            return ShareViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bjy_show_item_share_dialog, parent, false))
        }
    }

    class ShareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPicture: ImageView = itemView.findViewById(R.id.ivPicture)
        val tvShareChannel: TextView = itemView.findViewById(R.id.tvShareChannel)
    }
}

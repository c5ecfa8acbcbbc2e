/*
 * Provides a shared base for full-width dialogs built on a common layout: it binds that layout,
 * puts the getTitle() result in the header and then lets the subclass fill its body in
 * initContent(). The binding is created in onCreateView and first used in onViewCreated, so those
 * calls must run in that order. The close icon dismisses the dialog even after state has been
 * saved, and a listener set through setOnDismissListener runs after the base dismissal handling.
 */
package com.baijiayun.liveshow.ui.toolbox.more

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.base.BasePresenter
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowCommonLayoutFragmentBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

abstract class LiveShowCommonDialogFragment : BaseDialogFragment() {
    private lateinit var mBinding: BjyShowCommonLayoutFragmentBinding

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_common_layout_fragment
    }

    override fun init(savedInstanceState: Bundle?, extras: Bundle?) {
        hideTitleBar()
        contentBackgroundColor(resources.getColor(com.baijiayun.liveuibase.R.color.base_transparent))
    }

    abstract fun getTitle(): String

    abstract fun initContent()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // Binds to the content view held by the base class, not to the returned root, and sets the
        // lateinit binding that onViewCreated relies on.
        mBinding = BjyShowCommonLayoutFragmentBinding.bind(contentView)
        return rootView
    }

    private var clickListener: DialogInterface.OnDismissListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clickListener?.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.tvTitle.text = getTitle()
        initContent()
        mBinding.closeIv.setOnClickListener {
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun setBasePresenter(basePresenter: BasePresenter?) {
        super.setBasePresenter(basePresenter)
        // Subscribes the presenter as soon as it is set; with a null presenter nothing is
        // subscribed.
        basePresenter?.subscribe()
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        this.clickListener = listener
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Uses the full screen height in pixels; with no attached context the height falls back to
        // 0.
        windowParams.height = context?.let { DisplayUtils.getScreenHeightPixels(it) } ?: 0
        windowParams.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
    }
}

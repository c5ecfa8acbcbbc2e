/*
 * Shows the live show room's error overlay. Its title, reason, suggestion and button label come
 * from an ErrorFragmentModel shared through the hosting activity. The model's handling way decides
 * what the retry button does: finish the activity, re-enter the room, or dismiss the error.
 * onCreateView builds mBinding before init fills it, and retry reads the model that init stores.
 */
package com.baijiayun.liveshow.ui.error

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentPadErrorBinding
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.error.ErrorFragmentModel
import com.baijiayun.liveuibase.error.ErrorType

class LiveShowErrorFragment : BasePadFragment() {
    private lateinit var errorModel: ErrorFragmentModel

    lateinit var mBinding: BjyShowFragmentPadErrorBinding

    override fun getLayoutId() = R.layout.bjy_show_fragment_pad_error

    @SuppressLint("ClickableViewAccessibility")
    override fun init(view: View) {
        super.init(view)
        activity?.let {
            // The provider is scoped to the activity, so this returns the same model instance
            // other components of that activity hold, and the factory only runs when none exists
            // yet.
            errorModel = ViewModelProvider(it,
                    BaseViewModelFactory { ErrorFragmentModel() }).get(ErrorFragmentModel::class.java)
            mBinding.fragmentErrorReason.text = errorModel.getContent()
            // The suggestion is shown only when the room exists, the partner message is non-empty
            // and the model asks for tech contact. If the room is not initialized, visibility is
            // left as the layout sets it.
            if (routerViewModel.isLiveRoomInitialized) {
                if (!TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig?.customerDefaultExceptionMessage)) {
                    if (errorModel.shouldShowTechContact) {
                        mBinding.fragmentErrorSuggestion.visibility = View.VISIBLE
                        mBinding.fragmentErrorSuggestion.text = routerViewModel.liveRoom.partnerConfig?.customerDefaultExceptionMessage
                                ?: ""
                    } else {
                        mBinding.fragmentErrorSuggestion.visibility = View.GONE
                    }
                } else {
                    mBinding.fragmentErrorSuggestion.visibility = View.GONE
                }
            }

            mBinding.fragmentErrorTitle.text = errorModel.getTitle()
            when (errorModel.getHandlerWay()) {
                ErrorType.ERROR_HANDLE_FINISH -> {
                    mBinding.fragmentErrorRetry.text = getString(com.baijiayun.liveuibase.R.string.base_live_i_know)
                }
                ErrorType.ERROR_HANDLE_REENTER, ErrorType.ERROR_HANDLE_RECONNECT -> {
                    mBinding.fragmentErrorRetry.text = getString(R.string.bjy_base_retry)
                }
                // This case overwrites the title set just above, so the title assignment must stay
                // before this when block.
                ErrorType.ERROR_HANDLE_CONFLICT -> {
                    mBinding.fragmentErrorTitle.text = getString(R.string.live_show_teacher_in)
                    mBinding.fragmentErrorRetry.text = getString(com.baijiayun.liveuibase.R.string.base_live_retry)
                }
                else -> {
                    mBinding.fragmentErrorRetry.text = getString(R.string.bjy_base_retry)
                }
            }

            // Returning true consumes every touch, so taps don't pass through the overlay to views
            // beneath it.
            view.setOnTouchListener { _, _ ->
                true
            }
            mBinding.tvLogo.visibility = if (showTechSupport()) View.VISIBLE else View.GONE
            mBinding.fragmentErrorRetry.setOnClickListener {
                retry()
            }
            mBinding.fragmentErrorBack.setOnClickListener {
                onBack()
            }
        }
    }

    fun onBack() {

        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // init reads mBinding, so the binding has to be inflated here first. It uses the
        // fragment's own layoutInflater and no parent container.
        mBinding = BjyShowFragmentPadErrorBinding.inflate(layoutInflater)
        return mBinding.root
    }

    fun retry() {
        when (errorModel.getHandlerWay()) {
            ErrorType.ERROR_HANDLE_FINISH -> {
                //退出
                activity?.finish()
            }
            // All three handling ways post the same false value, and observers of
            // actionReEnterRoom act on it.
            ErrorType.ERROR_HANDLE_REENTER, ErrorType.ERROR_HANDLE_RECONNECT, ErrorType.ERROR_HANDLE_CONFLICT -> {
                //重连或者重新登录
                routerViewModel.actionReEnterRoom.value = false
            }
            else -> {
                //其他需要关闭错误页的
                routerViewModel.actionDismissError.value = Unit
            }

        }
    }

    /**
     * Reads a global SDK flag, and init uses it to show or hide the logo.
     */
    fun showTechSupport(): Boolean {
        return LiveSDK.SHOW_LIVE_SHOW_TECH_SUPPORT
    }
}

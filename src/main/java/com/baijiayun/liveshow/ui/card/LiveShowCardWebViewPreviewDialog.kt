/*
 * Shows a live card's link in a WebView inside a dialog that spans the full screen width. The card
 * model comes through the fragment arguments, the same way as in the picture dialog. The scale
 * button flips isFullMode, and its setter reapplies generateWindowParams to the open window. The
 * dialog therefore switches right away between a 532 dp bottom sheet and a full-screen, centered
 * window.
 */
package com.baijiayun.liveshow.ui.card

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.base.BaseDialogFragment2
import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl
import com.baijiayun.livecore.models.httpresponse.LPLiveCardModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowCardWebviewPreviewDialogBinding

class LiveShowCardWebViewPreviewDialog : BaseDialogFragment2<BjyShowCardWebviewPreviewDialogBinding>() {
    private lateinit var cardModel: LPLiveCardModel

    /**
     * The field is written before the parameters are rebuilt, because generateWindowParams reads
     * it; if there is no dialog or window yet, only the flag changes.
     */
    private var isFullMode = false
        set(value) {
            field = value
            //重新更改大小和位置
            dialog ?.window ?.attributes = generateWindowParams()
        }

    companion object {
        fun newInstance(cardModel: LPLiveCardModel): LiveShowCardWebViewPreviewDialog {
            val bundle = Bundle()
            bundle.putSerializable("cardModel", cardModel)
            val fragment = LiveShowCardWebViewPreviewDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Width is always MATCH_PARENT. For example, false gives height 532 dp anchored at the bottom,
     * and true gives MATCH_PARENT height, centered.
     */
    override fun generateWindowParams(): WindowManager.LayoutParams? {
        return super.generateWindowParams() ?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            if(isFullMode) {
                height = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
            }else{
                height = 532.dp
                gravity = Gravity.BOTTOM
            }
        }
    }

    override fun initViewBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): BjyShowCardWebviewPreviewDialogBinding {
        return BjyShowCardWebviewPreviewDialogBinding.bind(inflater.inflate(R.layout.bjy_show_card_webview_preview_dialog, container))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the dialog was not created through newInstance, because the
        // "cardModel" argument is then missing.
        cardModel = arguments?.getSerializable("cardModel") as LPLiveCardModel
        setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            cardNameTv.text = cardModel.name
            cardCloseIv.setOnClickListener {
                dismiss()
            }
            cardScaleIv.setOnClickListener {
                // The icon is chosen from the state before the flip: leaving full mode shows
                // scale_to_half, and leaving half mode shows scale_to_full.
                if (isFullMode) {
                    cardScaleIv.setImageResource(R.drawable.bjy_show_ic_scale_to_half)
                }else{
                    cardScaleIv.setImageResource(R.drawable.bjy_show_ic_scale_to_full)
                }
                // Flipping through the setter resizes the window at once.
                isFullMode = !isFullMode
            }
            // The client is set before loadUrl so that it handles this first load as well.
            cardPreviewWebview.webViewClient = BJWebViewImpl.BJWebViewClient()
            cardPreviewWebview.loadUrl(cardModel.link)
        }
    }

}

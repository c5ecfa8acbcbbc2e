/*
 * Shows a centered, dimmed dialog that previews a live card's picture, name and description. The
 * card model goes into the fragment arguments through newInstance and is read back in onCreate,
 * before onViewCreated binds it to the views. onAttach fetches a RouterViewModel scoped to the
 * hosting activity. The action button depends on the card type: type "0" saves the picture to the
 * gallery, and any other type closes this dialog and sets the router's
 * showCardWebViewPreviewDialog flag to true.
 */
package com.baijiayun.liveshow.ui.card

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.lifecycle.ViewModelProvider

import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.glide.Glide
import com.baijiayun.livebase.base.BaseDialogFragment2
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.utils.LiveBaseUtils
import com.baijiayun.livecore.models.httpresponse.LPLiveCardModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowCardPicturePreviewDialogBinding
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

import io.reactivex.disposables.Disposable

class LiveShowCardPicturePreviewDialog : BaseDialogFragment2<BjyShowCardPicturePreviewDialogBinding>() {
    /**
     * Filled in onCreate; reading it earlier throws, because it is lateinit.
     */
    private lateinit var cardModel: LPLiveCardModel
    /**
     * Scoped to the activity, so a value set here reaches anything observing the same
     * activity-level instance.
     */
    private lateinit var routerViewModel: RouterViewModel

    /**
     * Holds the save subscription so the subscriber can dispose it after the first emission.
     */
    private var disposableOfSavePicture:Disposable? = null

    companion object {
        /**
         * The "cardModel" key must match the one read in onCreate.
         */
        fun newInstance(cardModel: LPLiveCardModel): LiveShowCardPicturePreviewDialog {
            val bundle = Bundle()
            bundle.putSerializable("cardModel", cardModel)
            val fragment = LiveShowCardPicturePreviewDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Adds to the base parameters a 50% dim behind the dialog, a fixed 300 by 372 dp size and
     * centered placement.
     */
    override fun generateWindowParams(): WindowManager.LayoutParams? {
        return super.generateWindowParams()?.apply {
            dimAmount = 0.5f
            width = 300.dp
            height = 372.dp
            gravity = Gravity.CENTER
        }
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): BjyShowCardPicturePreviewDialogBinding {
        return BjyShowCardPicturePreviewDialogBinding.bind(
            inflater.inflate(
                R.layout.bjy_show_card_picture_preview_dialog,
                container
            )
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // activity!! throws if the fragment has no activity; the factory only runs when the
        // activity has no RouterViewModel yet.
        routerViewModel = ViewModelProvider(activity!!, BaseViewModelFactory { RouterViewModel() }).get(RouterViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the arguments lack this key, so the dialog must be created through
        // newInstance.
        cardModel = arguments?.getSerializable("cardModel") as LPLiveCardModel
        setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            cardNameTv.text = cardModel.name
            cardDescribeTv.text = cardModel.desc
            Glide.with(cardPreviewIv)
                    .load(cardModel.img)
                    .into(cardPreviewIv)
            cardCloseIv.setOnClickListener {
                dismiss()
            }
            // Only the exact string "0" selects the save action; every other type value shows the
            // open-link action.
            if (cardModel.type.equals("0")) {
                cardActionTv.text = getString(R.string.bjy_show_card_save_picture)
                cardActionTv.setOnClickListener {
                    // Each tap starts a new save and replaces the stored subscription.
                    disposableOfSavePicture = LiveBaseUtils.savePictureToGallery(activity, cardModel.img)
                            .subscribe {
                                RxUtils.dispose(disposableOfSavePicture)
                            }
                }
            } else {
                cardActionTv.text = getString(R.string.bjy_show_card_open_url)
                cardActionTv.setOnClickListener {
                    dismiss()
                    // This dialog is dismissed first, and then the shared flag asks the activity
                    // side to show the web preview.
                    routerViewModel.showCardWebViewPreviewDialog.value = true
                }
            }
        }
    }

}

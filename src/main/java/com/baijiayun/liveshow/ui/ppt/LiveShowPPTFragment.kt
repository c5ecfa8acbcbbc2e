/*
 * Hosts the room's shared PPT view inside this fragment's layout and connects the layout's
 * brush-menu widgets to the base PPT fragment. init binds the view, takes the PPT view from the
 * router view model and adds it full size to the container. initView then sets the background and
 * assigns each brush widget before calling initBrushMenu, so those fields are set when it runs.
 * onDestroyView clears the binding. A forced-speak prompt appears as a note dialog with a single
 * button.
 */
package com.baijiayun.liveshow.ui.ppt

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.livebase.widgets.dialog.NoteDialog
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentPptBinding
import com.baijiayun.liveuibase.ppt.BasePPTFragment

class LiveShowPPTFragment : BasePPTFragment() {

    override fun getLayoutId() = R.layout.bjy_show_fragment_ppt

    private var _binding: BjyShowFragmentPptBinding? = null
    /**
     * This is a non-null view of _binding; reading it before init or after onDestroyView throws.
     */
    private val binding get() = _binding!!

    override fun init(view: View) {
        super.init(view)
        _binding = BjyShowFragmentPptBinding.bind(view)
        pptView = routerViewModel.ppt
        binding.pptContainer.addView(pptView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    override fun initView() {
        pptView.setPPTBackground(ColorDrawable(ContextCompat.getColor(contextReference, com.baijiayun.liveuibase.R.color.base_theme_room_bg_color_light)))
        pptMenuLayout = binding.bjyShowMenuContainer
        brushDragLayout = binding.llPenMenu
        eraserCheckImageView = binding.ciPenClear
        doodleBrushCheckImageView = binding.ciPen
        markBrushCheckImageView = binding.ciMark
        graphBrushCheckImageView = binding.ciGraph
        selectBrushCheckImageView = binding.ciSelect
        wordBrushCheckImageView = binding.ciWord
        laserBrushCheckImageView = binding.ciLaser
        eraserAllImageView = binding.ciClearAll
        initBrushMenu()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no view references once its view is gone.
        _binding = null
    }

    override fun initZXYBSDK() {

    }

    override fun showSpeakInviteDlg(resId: Int) {

    }

    override fun showForceSpeakDlg(resId: Int) {
        // Only the main text and the positive button stay visible. The fragment must be attached
        // to a FragmentActivity, because context is forced non-null and cast.
        NoteDialog()
            .also {
                it.mainText = getString(resId)
                it.hideAssistantText = true
                it.hideCheckBox = true
                it.hideNegativeButton = true
                it.positiveBackgroundDrawable = (DrawableBuilder().solidColor(ContextCompat.getColor(context!!, com.baijiayun.liveuibase.R.color.base_theme_live_product)).cornerRadius(getDp(8)).build())
                it.backgroundDrawable = (DrawableBuilder().solidColor(Color.parseColor("#F2292B41")).cornerRadius(getDp(12)).build())
                it.width = WindowManager.LayoutParams.WRAP_CONTENT
                // The dialog is registered under the "forceSpeak" tag in the activity's fragment
                // manager.
                it.show((context as FragmentActivity).supportFragmentManager, "forceSpeak")
            }
    }
}

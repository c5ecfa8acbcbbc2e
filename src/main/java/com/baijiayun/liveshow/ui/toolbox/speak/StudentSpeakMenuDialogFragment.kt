/*
 * Shows a bottom-anchored menu from which a student starts speaking with video and audio or with
 * audio only, or cancels. The binding is built in onCreateView, and the click listeners are wired
 * in onViewCreated. Each speaking choice sets the media flags on the shared RouterViewModel, sets
 * speakStatus to 1 and then closes the dialog.
 */
package com.baijiayun.liveshow.ui.toolbox.speak

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowSpeakMenuBinding
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class StudentSpeakMenuDialogFragment(private val routerViewModel: RouterViewModel) : BaseDialogFragment() {

    private lateinit var mBinding: BjyShowSpeakMenuBinding

    override fun getLayoutId(): Int = R.layout.bjy_show_speak_menu

    override fun init(bundle: Bundle?, savedInstanceState: Bundle?) {
        hideTitleBar()
        contentBackgroundColor(ContextCompat.getColor(contextReference, com.baijiayun.liveuibase.R.color.base_transparent))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Binds to contentView rather than to the returned view. It must be assigned here, because
        // onViewCreated reads mBinding right after.
        mBinding = BjyShowSpeakMenuBinding.bind(contentView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.speakMenuCancelButton.setOnClickListener {
            // dismissAllowingStateLoss does not throw if the host state has already been saved, so
            // a late tap still closes the menu.
            dismissAllowingStateLoss()
        }

        // Tapping the surrounding container also closes the menu without changing any speaking
        // state.
        mBinding.speakMenuContainer.setOnClickListener {
            dismissAllowingStateLoss()
        }

        mBinding.speakMenuVideoButton.setOnClickListener {
            // The video choice turns both video and audio on. The audio choice below differs only
            // in turning video off.
            with(routerViewModel) {
                setVideoOn(true)
                setAudioOn(true)
                speakStatus.value = 1
            }

            dismissAllowingStateLoss()
        }

        mBinding.speakMenuAudioButton.setOnClickListener {
            with(routerViewModel) {
                setVideoOn(false)
                setAudioOn(true)
                speakStatus.value = 1
            }

            dismissAllowingStateLoss()
        }


    }


    /**
     * Fills the width, sits at the bottom of the screen and uses the style's enter and exit
     * animations.
     */
    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.BOTTOM
        windowParams.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
    }
}

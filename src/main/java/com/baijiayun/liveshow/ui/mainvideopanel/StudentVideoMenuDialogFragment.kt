/*
 * Shows a bottom-sheet menu for one student's video, with the student's name and close, publish
 * and cancel actions. The close action calls the speak queue's controlRemoteUser for that user,
 * with both flags false, before dismissing. Every other action dismisses the dialog, and so does a
 * tap on the surrounding container. In mix-stream classes the publish button and its divider are
 * hidden. The dialog works on the router view model and media model passed to its constructor.
 */
package com.baijiayun.liveshow.ui.mainvideopanel

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowStudentVideoMenuFragmentBinding
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class StudentVideoMenuDialogFragment(private val routerViewModel: RouterViewModel, private val mediaModel: IMediaModel) :
    BaseDialogFragment() {
    private lateinit var mBinding: BjyShowStudentVideoMenuFragmentBinding

    override fun getLayoutId() = R.layout.bjy_show_student_video_menu_fragment

    override fun init(savedInstanceState: Bundle?, extras: Bundle?) {
        hideTitleBar()
        contentBackgroundColor(ContextCompat.getColor(contextReference, com.baijiayun.liveuibase.R.color.base_transparent))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The binding attaches to contentView, which the super call sets up, so super must run
        // first.
        mBinding = BjyShowStudentVideoMenuFragmentBinding.bind(contentView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is checked only once, when the view is created, so a later change to the class mode
        // does not update the menu.
        val mixStreamClass = routerViewModel.liveRoom.speakQueueVM.isMixStreamClass()
        if (mixStreamClass) {
            mBinding.studentVideoMenuPublishButton.visibility = View.GONE
            mBinding.studentVideoMenuDividerLine3.visibility = View.GONE
        }
        mBinding.studentVideoMenuUserNameTv.text = mediaModel.user.name
        mBinding.studentVideoMenuPublishButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        mBinding.studentVideoMenuCloseButton.setOnClickListener {
            routerViewModel.liveRoom.speakQueueVM.controlRemoteUser(mediaModel.user.userId, false, false)
            dismissAllowingStateLoss()
        }
        mBinding.studentVideoMenuCancelButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Tapping the container also dismisses, which makes its whole area act as a close target.
        mBinding.studentVideoMenuContainer.setOnClickListener {
            dismissAllowingStateLoss()
        }

    }

    /**
     * The dialog spans the full width, sits at the bottom of the screen and uses the
     * BJYShowLiveBaseSendMsgDialogAnim window animation.
     */
    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        with(windowParams) {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.BOTTOM
            windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
        }
    }
}

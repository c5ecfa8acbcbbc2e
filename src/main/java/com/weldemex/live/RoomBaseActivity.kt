/*
 * Hosts a live or playback classroom screen: onCreate reads the lesson and room params from the
 * intent, gets a LiveRoomManager for this activity, inflates the binding, then calls initView and
 * the subclass's setupLiveRoom before entering the room. The manager supplies a courseware view
 * and a speaker overlay wrapped in SpeakerView; swapStage exchanges them between roomTop and the
 * subCourseware window, while toggleFullscreen and onConfigurationChanged switch orientation and
 * re-lay both out. Dialogs go through showDialogFragment, which keeps one per class tag and holds
 * a single pending dialog while the activity is paused.
 */
package com.weldemex.live

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import app.binding.BjyRoomBinding
import com.weldemex.commonlib.view.dialog.SureTitleDialog
import com.weldemex.live.chat.ChatMessageFragment
import com.weldemex.live.chat.input.ChatInputFragment
import com.weldemex.live.widgets.SpeakerView
import com.ralronex.common.activity.EdgeToEdgeActivity
import app.liveroom.LiveRoomManager
import ui.loading.LoadingDialog
import app.model3.LessonParam
import app.model3.RoomParam
import bh.PlaybackState
import util.ScreenUtils

abstract class RoomBaseActivity : EdgeToEdgeActivity() {
    val TAG = "baijiayun-RoomBaseActivity"
    val binding by lazy { BjyRoomBinding.inflate(layoutInflater) }
    lateinit var roomSdkManager: LiveRoomManager
    lateinit var roomParam: RoomParam
    lateinit var lessonParam: LessonParam
    /**
     * These lazy values all read roomSdkManager, so they must not be touched before onCreate
     * assigns it; initView is the first reader.
     */
    val roomState: PlaybackState by lazy { roomSdkManager.getPresenter() }
    val coursewareView by lazy { roomSdkManager.getRenderView() }
    val speakerView by lazy {
        SpeakerView(this).apply {
            setControls(false)
            setVideoView(roomSdkManager.getOverlayView())
        }
    }
    /**
     * Starts true, but swapStage flips it before choosing, so the first swap puts the speaker on
     * the large screen.
     */
    private var stageSwapped = true  //true: 大屏课件; false: 大屏演讲者
    var fullscreen: Boolean = false
        private set
    /**
     * Works with pendingDialog: while false, showDialogFragment stores the dialog instead of
     * showing it.
     */
    private var resumed = true
    /**
     * Holds only one dialog; a second request while paused overwrites the first, which is then
     * never shown.
     */
    private var pendingDialog: DialogFragment? = null
    val loadingDialog by lazy { LoadingDialog.create(this) }
    val chatInputFragment by lazy { ChatInputFragment.newInstance() }

    companion object {}

    abstract fun isLiveRoom(): Boolean

    /**
     * 初始化baijayun直播sdk
     */
    abstract fun setupLiveRoom()

    /**
     * Runs from onCreate after roomSdkManager and lessonParam are set. roomTop starts with the
     * courseware and subCourseware with the speaker, matching stageSwapped = true; double-clicking
     * the small window and the top swap control both call swapStage.
     */
    open fun initView() {
        binding.roomTop.setIsLiveRoom(isLiveRoom())
        binding.className.text = lessonParam.title
        binding.roomTop.setTitle(lessonParam.title)
        binding.roomTop.setCoursewareView(coursewareView)
        binding.subCourseware.addCourseware(speakerView)
        binding.subCourseware.setDoubleClickListener {
            swapStage()
        }
        binding.roomTop.setControlListeners(
            { onBackPressed() },
            { toggleFullscreen() },
            { swapStage() }
        )
    }

    /**
     * Only requests the orientation and system-bar visibility; the layout for each orientation is
     * applied in onConfigurationChanged.
     */
    fun toggleFullscreen() {
        fullscreen = !fullscreen
        if (fullscreen) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.systemBars())
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * swap widget at different position
     */
    fun swapStage() {
        stageSwapped = !stageSwapped
        var newSmallScreenView: View
        var newLargeScreenView: View
        var openAudio: Boolean
        // After the flip, false puts the speaker large with audio off; true restores the
        // courseware large with audio on.
        if (!stageSwapped) {
            newLargeScreenView = speakerView
            newSmallScreenView = coursewareView
            openAudio = false
        } else {
            newSmallScreenView = speakerView
            newLargeScreenView = coursewareView
            openAudio = true
        }
        //设置两个播放器的位置
        binding.roomTop.setCoursewareView(newLargeScreenView)
        binding.subCourseware.addCourseware(newSmallScreenView)
        roomSdkManager.setAudioEnabled(openAudio)
    }

    /**
     * update class status
     */
    fun updateClassStatus(goClass: Boolean) {
        binding.roomTop.setClassStatus(goClass)
        binding.subCourseware.visibility = if (goClass) View.VISIBLE else View.GONE
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // In fullscreen, back first returns to portrait with system bars shown instead of leaving
        // the room.
        if (fullscreen) {
            toggleFullscreen()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        binding.roomTop.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            if (isPortrait) {
                // Height 0 with a 16:9 ratio sizes the height from the width, e.g. a 1080 px wide
                // screen gives about 608 px.
                height = 0
                dimensionRatio = "16:9"
            } else {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                dimensionRatio = null
            }
        }
        binding.subCourseware.apply {
            if (isPortrait) {
                disableDrag()
            } else {
                enableDrag()
            }
            // Clears any offset left from dragging in landscape so the window sits exactly at its
            // new constraints.
            translationY = 0f
            translationX = 0f
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Portrait anchors the small window below roomTop with drag off; landscape floats
                // it from the parent's top, 50 dp down.
                if (isPortrait) {
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    topToBottom = binding.roomTop.id
                    topMargin = 0
                } else {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topToBottom = ConstraintLayout.LayoutParams.UNSET
                    topMargin = ScreenUtils.dp2px(50)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orientation = GradientDrawable.Orientation.TOP_BOTTOM
        val colors = intArrayOf(-0x1000000, -0x1000000, -0x1, -0x1)
        val gradientDrawable = GradientDrawable(orientation, colors)
        window.setBackgroundDrawable(gradientDrawable)
        // On recreation, ChatMessageFragment instances restored by the fragment manager are
        // removed with state loss allowed; this instance finishes at the end of onCreate anyway.
        if (savedInstanceState != null) {
            val fragments = supportFragmentManager.fragments
            if (fragments != null) {
                for (fragment in fragments) {
                    if (fragment is ChatMessageFragment) {
                        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                    }
                }
            }
        }
        // If this extra is missing, roomParam stays uninitialized and the getOrCreate call below
        // throws UninitializedPropertyAccessException.
        intent.getSerializableExtra("arg_room_enter_param")?.let { param ->
            roomParam = param as RoomParam
        }
        // A missing lesson extra makes this cast throw, so callers must always pass it.
        lessonParam = intent.getSerializableExtra("arg_lesson_param") as LessonParam
        // Must come before setContentView and initView, which read the lazy views backed by this
        // manager; onDestroy removes the entry again.
        roomSdkManager = LiveRoomManager.getOrCreate(this, isLiveRoom(), lessonParam, roomParam)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initView()
        setupLiveRoom()
        // A recreated instance finishes right after setup. A fresh start enters the room and shows
        // loading.
        if (savedInstanceState != null) {
            finish()
        } else {
            roomSdkManager.enterRoom()
            loadingDialog.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveRoomManager.remove(this)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // The slot is cleared before the call, so it is free if showDialogFragment needs to store
        // a dialog again.
        pendingDialog?.let {
            pendingDialog = null
            showDialogFragment(it)
        }
    }

    /**
     * 尝试显示弹窗，页面不在前台时只暂存该弹窗
     *
     * @return true 成功显示弹窗，false 未显示弹窗
     */
    fun showDialogFragment(dialogFragment: DialogFragment): Boolean {
        if (isFinishing || isDestroyed) {
            return false
        }
        // 只显示一个同类弹窗
        closeExistSameDialog(dialogFragment)
        // The same-class dialog is closed even when the new one is only stored, so while paused
        // the screen shows neither until resume.
        if (!resumed) {
            pendingDialog = dialogFragment
            return false // 未显示弹窗
        }
        try {
            dialogFragment.show(supportFragmentManager, dialogFragment.javaClass.simpleName)
            // Commits the show immediately, so a following findFragmentByTag already sees this
            // dialog; a failing show, e.g. after state is saved, lands in the catch.
            supportFragmentManager.executePendingTransactions()
        } catch (e: Exception) {
            e.printStackTrace()
            return false // 未显示弹窗
        }
        return true // OK，弹窗显示
    }

    fun closeExistSameDialog(dialogFragment: DialogFragment) {
        // Looks up by the simple class name used as tag in showDialogFragment; both builders below
        // create SureTitleDialog, so each new one replaces any earlier one.
        val fragment = supportFragmentManager.findFragmentByTag(dialogFragment.javaClass.simpleName)
        if (fragment is DialogFragment) {
            fragment.dismissAllowingStateLoss()
        }
    }

    override fun appearanceLightStatusBars(): Boolean = false

    /**
     * Builds a SureTitleDialog with ShowDialogListener; with the default null cancelBtnText it has
     * one button. The dialog is returned even if showDialogFragment only stored it as pending or
     * failed to show it.
     */
    fun showDialog(
        title: String? = "",
        msg: String,
        cancelable: Boolean = false,
        outsideCancelable: Boolean = false,
        confirmBtnText: String = getString(R.string.live_dialog_confirm),
        onConfirm: (() -> Unit)? = null,
        cancelBtnText: String? = null,
        onCancel: (() -> Unit)? = null,
    ): DialogFragment {
        val createdDialog = SureTitleDialog()
        val listener = ShowDialogListener(createdDialog, onConfirm, onCancel)
        createdDialog.setTitleText(title)
            .setConfirmText(confirmBtnText)
            .setMessage(msg)
            .setCallback(listener)
        // Both null and an empty string fall back to the single-button layout.
        if (cancelBtnText.isNullOrEmpty()) {
            createdDialog.setSingleButton()
        } else {
            createdDialog.setButtonTexts(confirmBtnText, cancelBtnText)
        }
        createdDialog.setDialogCancelable(cancelable)
        createdDialog.setCancelOnOutsideTouch(outsideCancelable)
        showDialogFragment(createdDialog)
        return createdDialog
    }


    /**
     * Same as showDialog except the cancel text defaults to the cancel string, giving two buttons,
     * and ShowTwoBtnDialogListener is used; passing null or empty still yields one button.
     */
    fun showTwoBtnDialog(
        title: String? = "",
        msg: String,
        cancelable: Boolean = false,
        outsideCancelable: Boolean = false,
        confirmBtnText: String = getString(R.string.live_dialog_confirm),
        onConfirm: (() -> Unit)? = null,
        cancelBtnText: String? = getString(R.string.live_dialog_cancel),
        onCancel: (() -> Unit)? = null,
    ): DialogFragment {
        val createdDialog = SureTitleDialog()
        val listener = ShowTwoBtnDialogListener(createdDialog, onConfirm, onCancel)
        createdDialog.setTitleText(title)
            .setConfirmText(confirmBtnText)
            .setMessage(msg)
            .setCallback(listener)
        if (cancelBtnText.isNullOrEmpty()) {
            createdDialog.setSingleButton()
        } else {
            createdDialog.setButtonTexts(confirmBtnText, cancelBtnText)
        }
        createdDialog.setDialogCancelable(cancelable)
        createdDialog.setCancelOnOutsideTouch(outsideCancelable)
        showDialogFragment(createdDialog)
        return createdDialog
    }

}

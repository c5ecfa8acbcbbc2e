package com.baijiayun.liveshow.ui.toolbox.more.setting

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livebase.widgets.dialog.CommonDialog
import com.baijiayun.livecore.models.LPMirrorModeModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.isPPTMode
import com.baijiayun.liveshow.ui.toolbox.more.LiveShowCommonDialogFragment
import com.baijiayun.liveshow.ui.view.GirdConstraintLayout
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuibase.utils.getDefinitionString
import com.baijiayun.liveuibase.utils.getResolutionList
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class LiveShowSettingDialogFragment(private val routerViewModel: RouterViewModel) : LiveShowCommonDialogFragment() {
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private lateinit var clearScreenSwitch: Switch
    private var lastMirrorModeModel: LPMirrorModeModel = LPMirrorModeModel()
    private var disposableOfMirrorModeSwitch: Disposable? = null
    private lateinit var cameraMirrorHButton: TextView
    private lateinit var cameraMirrorVButton: TextView
    private lateinit var resetCameraMirrorHButton: TextView
    private lateinit var resetCameraMirrorVButton: TextView

    private var disposableOfLocalMirrorModeSwitch: Disposable? = null

    override fun getTitle(): String = getString(com.baijiayun.liveuibase.R.string.bjy_show_setting_more)

    private val enabledButtonBackgroundBuilder: DrawableBuilder by lazy {
        DrawableBuilder().rectangle().cornerRadius(getDp(14))
            .strokeColor(resources.getColor(R.color.bjy_show_setting_button_unselected_color))
            .strokeColorSelected(resources.getColor(R.color.bjy_show_setting_button_selected_color))
            .strokeColorDisabled(resources.getColor(R.color.bjy_show_setting_button_disabled_color))
            .strokeWidth(getDp(1))
    }


    private lateinit var frontCameraButton: TextView
    private lateinit var backCameraButton: TextView

    override fun initContent() {
        val container = contentView.findViewById<FrameLayout>(R.id.fl_container)
        LayoutInflater.from(context).inflate(R.layout.bjy_show_layout_setting, container)

        initDefinitionButtons()
        initCameraFlipButtons()
        initCameraMirrorButtons()
        initSwitchCdn()
        initUnbindPhoneTextView()
        if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Assistant) {
            initCameraSwitch()
            initMicSwitch()
        } else {
            `$`.id(R.id.open_mic_tv).visibility(View.GONE)
            `$`.id(R.id.mic_switch).visibility(View.GONE)
            `$`.id(R.id.open_camera_tv).visibility(View.GONE)
            `$`.id(R.id.camera_switch).visibility(View.GONE)
        }
        (`$`.id(R.id.effect_switch).view() as Switch).isChecked = routerViewModel.showSpecialEffects
        (`$`.id(R.id.effect_switch).view() as Switch).setOnCheckedChangeListener { _, isChecked ->
            routerViewModel.showSpecialEffects = isChecked
            showToast(if (isChecked) getString(R.string.bjy_show_effect_open) else getString(R.string.bjy_show_effect_close))
        }
        clearScreenSwitch = `$`.id(R.id.clear_screen_switch).view() as Switch
        clearScreenSwitch.isChecked = false
        clearScreenSwitch.isSaveEnabled = false
        clearScreenSwitch.setOnCheckedChangeListener { _, isChecked ->
            routerViewModel.clearScreen.value = clearScreenSwitch.isChecked
            if (isChecked) dismissAllowingStateLoss()
        }
        if (routerViewModel.liveRoom.partnerConfig.enableRedPacket == 1 && routerViewModel.liveRoom.isTeacher) {
            `$`.id(R.id.read_packet_group).visibility(View.VISIBLE)
            `$`.id(R.id.accessibility_area_tv).visibility(View.VISIBLE)
        }
        if (routerViewModel.liveRoom.isTeacherOrAssistant || isPPTMode(routerViewModel)) {
            `$`.id(R.id.clear_screen_tips_tv).visibility(View.GONE)
            clearScreenSwitch.visibility = View.GONE
        }

        `$`.id(R.id.red_packet_iv).clicked {
            routerViewModel.showRedPacketWindow.value = Unit
            dismissAllowingStateLoss()
        }
        `$`.id(R.id.share_social_iv).clicked {
            if (CallbackManager.getInstance().shareListener != null) {
                CallbackManager.getInstance().shareListener?.roomInfoCallback(routerViewModel.liveRoom.roomInfo.roomId, routerViewModel.liveRoom.currentUser.group)
                val sharePlatforms = CallbackManager.getInstance().shareListener.sharePlatforms
                if (sharePlatforms != null && !sharePlatforms.isEmpty()) {
                    routerViewModel.showShareFragment.value = Unit
                }
            }
            dismissAllowingStateLoss()
        }
        `$`.id(R.id.report_iv).clicked {
            routerViewModel.action2Report.value = null
            dismissAllowingStateLoss()
        }

        `$`.id(R.id.mic_switch).enable(routerViewModel.liveRoom.isClassStarted)
        `$`.id(R.id.camera_switch).enable(routerViewModel.liveRoom.isClassStarted)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(disposableOfMirrorModeSwitch)
        RxUtils.dispose(disposableOfLocalMirrorModeSwitch)
    }


    private fun initDefinitionButtons() {
        // 推流分辨率
        val definitionList = getResolutionList(context!!, routerViewModel.liveRoom)
        val definitionContainer = `$`.id(R.id.definition_container).view() as GirdConstraintLayout
        definitionContainer.initSelected(definitionList.indexOf(getDefinitionString(context!!, routerViewModel.liveRoom.recorder.videoDefinition)))
                .itemContentColorStateList(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected)),
                        intArrayOf(ContextCompat.getColor(context!!, R.color.bjy_base_show_selected_color), ContextCompat.getColor(context!!, com.baijiayun.liveuibase.R.color.base_white))))
                .itemBackground(enabledButtonBackgroundBuilder)
                .rowGravity(GirdConstraintLayout.RowGravity.RIGHT)
                .interval(getDp(12), getDp(10))
                .setData(definitionList)
                .build()
        if (isCameraEnable()) {
            definitionContainer.enableAll(true)
        } else {
            definitionContainer.enableAll(false)
        }
        definitionContainer.setItemSelectedListener { index ->
            routerViewModel.liveRoom.recorder.setCaptureVideoDefinition(getResolutionList(routerViewModel.liveRoom)[index as Int])
        }

    }


    private fun enableSwitchCDN(): Boolean = routerViewModel.liveRoom.player.cdnCountOfMixStream > 1 && routerViewModel.liveRoom.speakQueueVM.isMixModeOn && !routerViewModel.liveRoom.isTeacher

    private fun initSwitchCdn() {
        val switchCDNContainer = `$`.id(R.id.switch_cdn_container).view() as GirdConstraintLayout
        // cdn
        val cdnTotal = routerViewModel.liveRoom.player.cdnCountOfMixStream
        val cdnIndexSelected = routerViewModel.liveRoom.player.cdnIndexOfMixStream
        val cdnCreator: MutableList<String>
        if (enableSwitchCDN()) {
            `$`.id(R.id.switch_cdn_tv).visibility(View.VISIBLE)
            `$`.id(R.id.switch_cdn_container).visibility(View.VISIBLE)
            cdnCreator = mutableListOf()
            for (i in 0 until cdnTotal) {
                val cdnStr = getString(com.baijiayun.liveuibase.R.string.bjy_live_cdn, i + 1, getString(if (i == 0) com.baijiayun.liveuibase.R.string.bjy_live_cdn_primary else com.baijiayun.liveuibase.R.string.bjy_live_cdn_secondary))
                cdnCreator.add(cdnStr)
            }
            switchCDNContainer.initSelected(if (cdnTotal == 1) 0 else cdnIndexSelected)
                    .itemContentColorStateList(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected)),
                            intArrayOf(ContextCompat.getColor(context!!, R.color.bjy_base_show_selected_color), ContextCompat.getColor(context!!, com.baijiayun.liveuibase.R.color.base_white))))
                    .itemBackground(enabledButtonBackgroundBuilder)
                    .rowGravity(GirdConstraintLayout.RowGravity.RIGHT)
                    .interval(getDp(12), getDp(10))
                    .setData(cdnCreator)
                    .build()
            if (cdnTotal != 1) {
                switchCDNContainer.setItemSelectedListener {
                    val cdn = it as Int
                    val result = routerViewModel.liveRoom.player.switchCDNOfMixStream(cdn)
                    showToast(
                            getString(if (result) com.baijiayun.liveuibase.R.string.bjy_live_cdn_switch_success else com.baijiayun.liveuibase.R.string.bjy_live_cdn_switch_fail)
                    )
                }
            }

        } else {
            `$`.id(R.id.switch_cdn_tv).visibility(View.GONE)
            `$`.id(R.id.switch_cdn_container).visibility(View.GONE)
        }
    }

    private fun initUnbindPhoneTextView() {
        if (TextUtils.isEmpty(routerViewModel.rewardToken) || TextUtils.isEmpty(routerViewModel.rewardPhone)) {
            `$`.id(R.id.unbind_phone_tv).enable(false)
            `$`.id(R.id.unbind_phone_tv).text(null)
        } else {
            `$`.id(R.id.unbind_phone_tv).enable(true)
            `$`.id(R.id.unbind_phone_tv).text(R.string.bjy_show_unbind_phone_text)
            `$`.id(R.id.unbind_phone_tv).clicked {
                context?.let {
                    CommonDialog(it, CommonDialog.ChoiceMode.Double_Red, com.baijiayun.liveuibase.R.style.BJYBaseUIDialogFragmentStyle)
                            .setMainDisplayText("提示")
                            .setMainTextSize(20)
                            .setMainTextColor(ContextCompat.getColor(it, com.baijiayun.liveuibase.R.color.base_white))
                            .setSubtitleDisplayText("确定解除打赏手机号绑定？")
                            .setSubtitleTextColor(ContextCompat.getColor(it, com.baijiayun.liveuibase.R.color.base_white))
                            .setWindowSize(getDp(345), getDp(188))
                            .setWindowBackground(
                                    DrawableBuilder().solidColor(ContextCompat.getColor(it, R.color.bjy_base_show_window_bg_dark_color)).cornerRadius(getDp(12)).build()
                            )
                            .setNegative("取消", null)
                            .setPositive("解除") { _, _ ->
                                routerViewModel.saveRewardConfig("", "")
                                `$`.id(R.id.unbind_phone_tv).text(null)
                                `$`.id(R.id.unbind_phone_tv).enable(false)
                            }
                            .setNegativeButtonTextColor(ContextCompat.getColor(it, com.baijiayun.liveuibase.R.color.base_white))
                            .setCustomButtonBg(
                                    DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(it, com.baijiayun.liveuibase.R.attr.base_theme_live_product_color)).cornerRadius(getDp(8)).build(),
                                    DrawableBuilder().solidColor(Color.parseColor("#33D8D8D8")).cornerRadius(getDp(8)).build()
                            )
                            .show()
                }
            }
        }
    }


    /**
     * 是否可以调整摄像头设置
     */
    private fun isCameraEnable(): Boolean = routerViewModel.isClassStarted.value == true && !routerViewModel.liveRoom.isBroadcasting && routerViewModel.liveRoom.recorder.isVideoAttached


    /**
     * 初始化镜像切换
     */
    private fun initCameraMirrorButtons() {
        `$`.id(R.id.camera_mirror_group).visibility(if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher) View.VISIBLE else View.GONE)
        `$`.id(R.id.camera_mirror_all_group).visibility(if (!routerViewModel.liveRoom.isAdmin ||
                        !routerViewModel.liveRoom.partnerConfig.enableSwitchMirrorMode) View.GONE else View.VISIBLE)
        `$`.id(R.id.camera_mirror_iv).clicked {
            routerViewModel.liveRoom.recorder.setLocalVideoMirrorMode(getHorizonMirrorMode(!isHorizonMirrorMode(routerViewModel.liveRoom.recorder.localVideoMirrorMode),
                    routerViewModel.liveRoom.recorder.localVideoMirrorMode))
            (`$`.id(R.id.camera_mirror_iv).view() as ImageView).isSelected = isHorizonMirrorMode(routerViewModel.liveRoom.recorder.localVideoMirrorMode)
        }
        cameraMirrorHButton = `$`.id(R.id.camera_mirror_h_button).view() as TextView
        resetCameraMirrorHButton = `$`.id(R.id.reset_camera_mirror_h_button).view() as TextView
        cameraMirrorVButton = `$`.id(R.id.camera_mirror_v_button).view() as TextView
        resetCameraMirrorVButton = `$`.id(R.id.reset_camera_mirror_v_button).view() as TextView
        val horizontalMirrorModeSet = routerViewModel.liveRoom.speakQueueVM.horizontalMirrorModeSet
        val verticalMirrorModeSet = routerViewModel.liveRoom.speakQueueVM.verticalMirrorModeSet
        onMirrorModeChange(null, horizontalMirrorModeSet, verticalMirrorModeSet)
        cameraMirrorHButton.setOnClickListener {
            switchAllHorizonMirrorMode(true)
        }
        resetCameraMirrorHButton.setOnClickListener {
            switchAllHorizonMirrorMode(false)
        }
        cameraMirrorVButton.setOnClickListener {
            switchAllVerticalMirrorMode(true)
        }
        resetCameraMirrorVButton.setOnClickListener {
            switchAllVerticalMirrorMode(false)
        }
        disposableOfMirrorModeSwitch = routerViewModel.liveRoom.speakQueueVM.observableOfMirrorMode.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onMirrorModeChange(it, routerViewModel.liveRoom.speakQueueVM.horizontalMirrorModeSet, routerViewModel.liveRoom.speakQueueVM.verticalMirrorModeSet)
                }
        disposableOfLocalMirrorModeSwitch = routerViewModel.liveRoom.recorder.observableOfLocalVideoMirrorMode
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    (`$`.id(R.id.camera_mirror_iv).view() as ImageView).isSelected = isHorizonMirrorMode(routerViewModel.liveRoom.recorder.localVideoMirrorMode)
                }
        (`$`.id(R.id.camera_mirror_iv).view() as ImageView).isSelected = isHorizonMirrorMode(routerViewModel.liveRoom.recorder.localVideoMirrorMode)
    }

    private fun isHorizonMirrorMode(mode: BJYRtcCommon.VideoMirrorMode?): Boolean = mode == BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR ||
            mode == BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR

    private fun getHorizonMirrorMode(isChecked: Boolean, mode: BJYRtcCommon.VideoMirrorMode?): BJYRtcCommon.VideoMirrorMode? {
        if (mode == null) {
            return BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR
        }
        return if (isChecked) {
            when (mode) {
                BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR -> {
                    BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR
                }
                BJYRtcCommon.VideoMirrorMode.VERTICAL_MIRROR -> {
                    BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR
                }
                else -> {
                    mode
                }
            }
        } else {
            when (mode) {
                BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR -> {
                    BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR
                }
                BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR -> {
                    BJYRtcCommon.VideoMirrorMode.VERTICAL_MIRROR
                }
                else -> {
                    mode
                }
            }
        }
    }

    /**
     * 初始化前后置方向切换
     */
    private fun initCameraFlipButtons() {
        frontCameraButton = `$`.id(R.id.front_camera_button).view() as TextView
        backCameraButton = `$`.id(R.id.back_camera_button).view() as TextView
        frontCameraButton.background = enabledButtonBackgroundBuilder.build()
        backCameraButton.background = enabledButtonBackgroundBuilder.build()
        if (isCameraEnable()) {
            updateCameraStatus(routerViewModel.liveRoom.recorder.cameraOrientation)
            frontCameraButton.setOnClickListener {
                switchCamera(true)
            }
            backCameraButton.setOnClickListener {
                switchCamera(false)
            }
        } else {
            frontCameraButton.isEnabled = false
            backCameraButton.isEnabled = false
            frontCameraButton.setTextColor(resources.getColor(R.color.bjy_show_setting_button_disabled_color))
            backCameraButton.setTextColor(resources.getColor(R.color.bjy_show_setting_button_disabled_color))
        }
    }

    private fun setButtonSelected(btn: TextView, selected: Boolean) {
        btn.isSelected = selected
        if (selected) {
            btn.setTextColor(resources.getColor(R.color.bjy_show_setting_button_selected_color))
        } else {
            btn.setTextColor(resources.getColor(R.color.live_white))
        }
    }

    /**
     * 切换前后置
     */
    private fun switchCamera(isFront: Boolean) {
        val recorder = routerViewModel.liveRoom.recorder
        if (recorder != null) {
            if (isFront != recorder.cameraOrientation) {
                recorder.switchCamera()
                updateCameraStatus(isFront)
            }
        }
        (`$`.id(R.id.camera_mirror_iv).view() as ImageView).isSelected = isHorizonMirrorMode(routerViewModel.liveRoom.recorder.localVideoMirrorMode)
    }

    /**
     * 更新摄像头按钮状态
     */
    private fun updateCameraStatus(isFront: Boolean) {
        if (isFront) {
            setButtonSelected(frontCameraButton, true)
            setButtonSelected(backCameraButton, false)
        } else {
            setButtonSelected(frontCameraButton, false)
            setButtonSelected(backCameraButton, true)
        }
    }

    private fun initCameraSwitch() {
        val recorder = routerViewModel.liveRoom.recorder
        (`$`.id(R.id.camera_switch).view() as Switch).isSaveEnabled = false
        `$`.id(R.id.camera_switch).check(recorder.isVideoAttached)
        routerViewModel.setVideoOn(recorder.isVideoAttached)
        (`$`.id(R.id.camera_switch).view() as Switch).setOnCheckedChangeListener { view, isChecked ->
            // 只响应用户手动切换
            if (!view.isPressed) {
                return@setOnCheckedChangeListener
            }
            cameraCheck(isChecked)
        }
    }

    private fun initMicSwitch() {
        val recorder = routerViewModel.liveRoom.recorder
        (`$`.id(R.id.mic_switch).view() as Switch).isSaveEnabled = false
        `$`.id(R.id.mic_switch).check(recorder.isAudioAttached)
        routerViewModel.setAudioOn(recorder.isAudioAttached)
        (`$`.id(R.id.mic_switch).view() as Switch).setOnCheckedChangeListener { view, isChecked ->
            // 只响应用户手动切换
            if (!view.isPressed) {
                return@setOnCheckedChangeListener
            }
            micCheck(isChecked)
        }
    }

    fun updateMediaStatus(cameraOn: Boolean, audioOn: Boolean) {
        `$`?.let {
            it.id(R.id.camera_switch).check(cameraOn)
            it.id(R.id.mic_switch).check(audioOn)
        }
    }

    /**
     * 改变上麦状态
     */
    private fun micCheck(isChecked: Boolean) {
        if (isChecked) {
            if (routerViewModel.liveRoom.speakQueueVM.activeUserList.size >= routerViewModel.liveRoom.partnerConfig.liveMaxSpeakers) {
                updateMediaStatus(false, false)
                routerViewModel.actionShowToast.value = getString(com.baijiayun.liveuibase.R.string.live_speaker_is_full_tip)
                return
            }
            routerViewModel.setAudioOn(true)
            routerViewModel.notifyLocalVideoChanged.value = true
        } else {
            val recorder = routerViewModel.liveRoom.recorder
            routerViewModel.setAudioOn(false)
            recorder.detachAudio()
            if (recorder.isVideoAttached) {
                routerViewModel.setVideoOn(true)
                routerViewModel.notifyLocalVideoChanged.value = true
            } else {
                routerViewModel.setVideoOn(false)
                routerViewModel.notifyLocalVideoChanged.value = false
            }
        }
    }

    /**
     * 修改摄像头状态
     */
    private fun cameraCheck(isChecked: Boolean) {
        if (routerViewModel.liveRoom.roomMediaType == LPConstants.LPMediaType.Audio) {
            return
        }
        if (isChecked) {
            routerViewModel.setVideoOn(true)
            routerViewModel.notifyLocalVideoChanged.value = true
        } else {
            val recorder = routerViewModel.liveRoom.recorder
            routerViewModel.setVideoOn(false)
            recorder.detachVideo()
            if (recorder.isAudioAttached) {
                routerViewModel.setAudioOn(true)
                routerViewModel.notifyLocalVideoChanged.value = true
            } else {
                routerViewModel.setAudioOn(false)
                routerViewModel.notifyLocalVideoChanged.value = false
            }
        }
    }

    /**
     * 一键设置全员水平镜像
     */
    fun switchAllHorizonMirrorMode(isChecked: Boolean) {
        routerViewModel.liveRoom.speakQueueVM.requestMirrorModeAllSwitch(
                isChecked,
                routerViewModel.liveRoom.speakQueueVM.verticalMirrorModeSet.contains(
                        routerViewModel.liveRoom.currentUser.number
                ))
    }

    fun switchAllVerticalMirrorMode(isChecked: Boolean) {
        routerViewModel.liveRoom.speakQueueVM.requestMirrorModeAllSwitch(
                routerViewModel.liveRoom.speakQueueVM.horizontalMirrorModeSet.contains(
                        routerViewModel.liveRoom.currentUser.number
                ), isChecked)
    }

    private fun onMirrorModeChange(lastMirrorModeModel: LPMirrorModeModel?, horizontalMirrorModeSet: Set<String>, verticalMirrorModeSet: Set<String>) {
        if (lastMirrorModeModel != null && lastMirrorModeModel.isToAll) {
            cameraMirrorHButton.isEnabled = lastMirrorModeModel.horizonMirrorMode != 1
            resetCameraMirrorHButton.isEnabled = lastMirrorModeModel.horizonMirrorMode == 1
            cameraMirrorVButton.isEnabled = lastMirrorModeModel.verticalMirrorMode != 1
            resetCameraMirrorVButton.isEnabled = lastMirrorModeModel.verticalMirrorMode == 1
        } else {
            if (lastMirrorModeModel == null) {
                cameraMirrorHButton.isEnabled = true
                cameraMirrorVButton.isEnabled = true
                resetCameraMirrorHButton.isEnabled = false
                resetCameraMirrorVButton.isEnabled = false
            } else {
                if (lastMirrorModeModel.horizonMirrorMode == this.lastMirrorModeModel.horizonMirrorMode) {
                    cameraMirrorVButton.isEnabled = true
                    resetCameraMirrorVButton.isEnabled = false
                }
                if (lastMirrorModeModel.verticalMirrorMode == this.lastMirrorModeModel.verticalMirrorMode) {
                    cameraMirrorHButton.isEnabled = true
                    resetCameraMirrorHButton.isEnabled = false
                }
            }
            resetCameraMirrorHButton.isEnabled = horizontalMirrorModeSet.isNotEmpty()
            resetCameraMirrorVButton.isEnabled = verticalMirrorModeSet.isNotEmpty()
        }
        if (lastMirrorModeModel != null) {
            this.lastMirrorModeModel = lastMirrorModeModel
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
        windowParams.gravity = Gravity.BOTTOM
    }
}

package com.baijiayun.liveuibase.viewmodel

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.livecore.models.LPAnswerModel
import com.baijiayun.livecore.models.LPCommandLotteryModel
import com.baijiayun.livecore.models.LPMessageModel
import com.baijiayun.livecore.models.LPRoomRollCallResultModel
import com.baijiayun.livecore.models.LPLotteryResultModel
import com.baijiayun.livecore.models.LPRedPacketModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel
import com.baijiayun.livecore.models.livereward.LPRechargeParamsModel
import com.baijiayun.livecore.models.roomresponse.LPResActiveModel
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.widgets.toolbar.ShapeChangeData

/**
 * The live room's shared state, scoped to the room activity: the room once entered, and the actions
 * and notifications its screens post to one another.
 */
class RouterViewModel : BaseViewModel() {
    lateinit var liveRoom: LiveRoom
    /** The room's courseware view, shared by the panels that show it. */
    lateinit var ppt: PPTView
    /** A drawing change for the courseware (edit mode and shape). */
    val actionNavigateToPPTDrawing = MutableLiveData<ShapeChangeData>()
    /** A text the member typed for the courseware's text brush. */
    val actionEditPPTText = MutableLiveData<String?>()

    val isLiveRoomInitialized: Boolean get() = ::liveRoom.isInitialized

    val actionNavigateToMain = MutableLiveData<Boolean>()
    val actionReEnterRoom = MutableLiveData<Boolean>()
    val actionDismissError = MutableLiveData<Unit>()
    val actionKickOut = MutableLiveData<LPError>()
    val isClassStarted = MutableLiveData<Boolean>()
    val classEnd = MutableLiveData<Unit>()
    val teacherIn = MutableLiveData<Pair<Boolean, IUserModel?>>()

    val speakStatus = MutableLiveData<Int>()
    val speakApplyStatus = MutableLiveData<Int>()
    val speakApplyCount = MutableLiveData<Int>()
    val updateTeacherSpeakButton = MutableLiveData<Unit>()
    val showSpeakInviteDlg = MutableLiveData<Boolean>()
    val invitingUserIds = HashSet<String>()
    val timeOutStart = MutableLiveData<Pair<String, Boolean>>()
    val notifyLocalVideoChanged = MutableLiveData<Boolean>()
    val settingCameraAndMicStatus = MutableLiveData<Unit>()
    /** Whether the local camera / microphone is on; setVideoOn and setAudioOn also publish. */
    @set:JvmName("putVideoOn")
    var isVideoOn = false
    @set:JvmName("putAudioOn")
    var isAudioOn = false
    /** The speak state told to the member (applying, speaking, refused). */
    val speakMessage = MutableLiveData<String>()
    /** Whether the video panel has no video to show. */
    val liveShowNoVideoLivedata = MutableLiveData<Boolean>()
    /** A teacher clicked a speaker's video: its menu opens. */
    val showStudentVideoMenu = MutableLiveData<IMediaModel>()
    val switchFullScreen = MutableLiveData<Boolean>()
    /** Whether a panel went full screen (first), and which panel (second). */
    val switch2FullScreen = MutableLiveData<Pair<Boolean, Any?>>()
    /** Whether the room is a graphic live room (its panels keep their own sizes). */
    var isLiveEE = false

    val action2Report = MutableLiveData<IMessageModel>()
    val answerStart = MutableLiveData<LPAnswerModel>()
    val actionRollCallResult = MutableLiveData<LPRoomRollCallResultModel>()
    val actionMsgWallState = MutableLiveData<LPMessageModel>()
    val showSavePicDialog = MutableLiveData<String>()
    val action2Lottery = MutableLiveData<LPLotteryResultModel>()
    val actionCommandLotteryStart = MutableLiveData<LPCommandLotteryModel>()
    val showRedPacketFragment = MutableLiveData<Pair<Boolean, LPRedPacketModel>>()
    val actionProductVisible = MutableLiveData<Boolean>()
    val showCardWebViewPreviewDialog = MutableLiveData<Boolean>()
    val showActivePublish = MutableLiveData<LPResActiveModel>()
    val showActiveInfoChange = MutableLiveData<LPResActiveModel>()

    val actionLiveGiftSend = MutableLiveData<LPLiveRewardConfigModel>()
    val actionMessageGift = MutableLiveData<LPLiveRewardConfigModel>()
    var cashModels = ArrayList<String>()
    var minSetupMoney: Float = 0f
    val giftModels = ArrayList<LPLiveRewardConfigModel>()
    val notifyCashConfigChange = MutableLiveData<Unit>()
    val notifyGiftConfigChange = MutableLiveData<Unit>()
    val notifyRewardConfigChange = MutableLiveData<Unit>()

    /** The reward account: the token and phone that binding a phone number gave. */
    var rewardToken = ""
    var rewardPhone = ""
    val showPhoneBindDialog = MutableLiveData<Unit>()
    val showRechargeFragment = MutableLiveData<Boolean>()
    val callUpWePay = MutableLiveData<LPRechargeParamsModel>()
    /** The reward panel's last picks, kept while the phone is bound or the account recharged. */
    var lastGiftSelected = -1
    var lastCashSelected = -1
    var lastClickTimeMillis = 0L
    var lastOrderCode: String? = null
    val actionShowToast = MutableLiveData<String>()
    /** Whether gift effects play (the setting panel's switch). */
    var showSpecialEffects = true
    /** Whether the room's overlays are cleared from the video (the setting panel's switch). */
    val clearScreen = MutableLiveData<Boolean>()
    val showRedPacketWindow = MutableLiveData<Unit>()
    val showShareFragment = MutableLiveData<Unit>()
    /** Whether the room is a live show (its panels take the show's window colours). */
    val isSupportLiveShow: Boolean get() = isLiveRoomInitialized && liveRoom.liveShowVM.liveShowType != 0

    fun saveRewardConfig(token: String, phone: String) {
        rewardToken = token
        rewardPhone = phone
    }

    fun showToast(message: String) {
        actionShowToast.value = message
    }

    /** Turns the local camera on or off; the room publishes while the camera or microphone is on. */
    fun setVideoOn(on: Boolean) {
        isVideoOn = on
        updatePublishing()
    }

    fun setAudioOn(on: Boolean) {
        isAudioOn = on
        updatePublishing()
    }

    private fun updatePublishing() {
        if (!isLiveRoomInitialized) return
        if (isVideoOn || isAudioOn) liveRoom.recorder.publish()
        else liveRoom.recorder.stopPublishing()
    }
}

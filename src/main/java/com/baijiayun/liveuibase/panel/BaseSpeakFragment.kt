/*
 * Runs the speak list: turns router events about local and remote media into LocalItem and
 * RemoteItem objects and places their views either in a container supplied by the subclass or in
 * the main video slot. Nothing is wired until observeActions sees actionNavigateToMain become
 * true. initSuccess then registers the router observers, and after that speakViewModel subscribes.
 * Each event is resolved to an item by identity through positionHelper, which returns a list of
 * ItemAction. takeItemActions applies that list through addSwitchable, removeSwitchable and
 * itemOnRemove. State shared with other screens lives in routerViewModel: speakListCount after
 * every add or remove, mainVideoItem, extCameraData and the ppt close flags. Observers registered
 * with observeForever are removed by hand in onDestroyView.
 */
package com.baijiayun.liveuibase.panel

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.kt.getEncodePhoneNumber
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.context.LPConstants.MediaSourceType
import com.baijiayun.livebase.context.LPConstants.TemplateType
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.speaklist.ItemPositionHelper
import com.baijiayun.liveuibase.speaklist.ItemPositionHelper.ActionType
import com.baijiayun.liveuibase.speaklist.ItemPositionHelper.ItemAction
import com.baijiayun.liveuibase.speaklist.PlaceholderItem
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.speaklist.item.LocalItem
import com.baijiayun.liveuibase.speaklist.item.RemoteItem
import com.baijiayun.liveuibase.utils.enableVideoPreviewBeforeClass
import com.baijiayun.liveuibase.utils.isInDiscussMode
import com.baijiayun.liveuibase.utils.isLiveEETemplate2
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuibase.viewmodel.SpeakViewModel

/**
 * Subclasses must provide the speak container and may override the open hooks to change how items
 * are created, placed or removed.
 */
abstract class BaseSpeakFragment : BasePadFragment() {

    val TAG = "LPSpeakQueueViewModel"

    /**
     * Scoped to this fragment through the factory. It is only used to subscribe once the room
     * reaches the main screen.
     */
    private val speakViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            SpeakViewModel(routerViewModel)
        }).get(SpeakViewModel::class.java)
    }

    /**
     * Holds the ordered set of speak items and decides where each goes. Every lookup by identity
     * or user number, and every ItemAction list, comes from here.
     */
    val positionHelper by lazy { ItemPositionHelper() }

    private val liveRoom by lazy { routerViewModel.liveRoom }

    /**
     * On kick-out, every tracked item that is a LifecycleObserver is detached from the fragment
     * lifecycle so it stops receiving lifecycle callbacks. The views themselves are not removed
     * here.
     */
    private val kickOutObserver by lazy {
        Observer<Unit> {
            if (it != null) {
                positionHelper.getSpeakItems().forEach { item ->
                    if (item is LifecycleObserver) {
                        lifecycle.removeObserver(item)
                    }
                }
            }
        }
    }

    /**
     * Looks up the current user's own item and resets its on-stop state, but only when that item
     * is a LocalItem.
     */
    private val screenShareEndBackstageObserver by lazy {
        Observer<Unit> {
            if (it != null) {
                val item = positionHelper.getSpeakItemByIdentity(liveRoom.currentUser.userId)
                if (item is LocalItem) {
                    item.resetOnStopState()
                }
            }
        }
    }

    /**
     * Only an explicit true starts things; false and null are ignored. initSuccess runs before
     * subscribe, so the router observers are already in place when speak data starts to flow.
     */
    private val navigateToMainObserver by lazy {
        Observer<Boolean?> {
            if (it == true) {
                initSuccess()
                speakViewModel.subscribe()
            }
        }
    }

    /**
     * Forwards to the open notifyRemotePlayableChange, so subclasses can change the handling while
     * this observer instance stays the one that is removed later.
     */
    private val remotePlayableObserver by lazy {
        Observer<IMediaModel> {
            notifyRemotePlayableChange(it)
        }
    }

    private val presenterChangeObserver by lazy {
        Observer<Pair<String, IMediaModel>> {
            notifyPresenterChange(it)
        }
    }

    private val classEndObserver by lazy {
        Observer<Unit> { showClassEnd() }
    }

    /**
     * Must return the ViewGroup that holds speak item views. It is read once through the lazy
     * container below.
     */
    abstract fun getSpeakContainer(): ViewGroup

    /**
     * Resolved on first access and then cached, so a later change in what getSpeakContainer
     * returns has no effect.
     */
    private val container by lazy {
        getSpeakContainer()
    }

    /**
     * Layout params applied to every view that addView puts into the container.
     */
    open fun getSpeakLayoutParams(): ViewGroup.LayoutParams = ConstraintLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
    )

    /**
     * Starts the shared count at zero before any item exists.
     */
    override fun init(view: View) {
        routerViewModel.speakListCount.value = 0
    }

    /**
     * Handles an item coming back to the speak list from elsewhere. It is detached from its
     * current parent and re-added at the position positionHelper remembers for it. A LocalItem
     * comes back only while video is attached. A RemoteItem comes back only if it has audio or
     * video, is keep-alive, or is presenter video. Other types always come back. The context check
     * skips the work once the fragment is detached.
     */
    private val switch2SpeakObserver by lazy {
        object : Observer<Switchable> {
            override fun onChanged(switchable: Switchable?) {
                if (switchable != null && context != null) {
                    LPLogger.d(TAG, "switch2SpeakObserver:${switchable.identity},type:${switchable.switchableType}")
                    switchable.removeSwitchableFromParent()
                    val position = positionHelper.getItemSwitchBackPosition(switchable)
                    if (switchable is LocalItem) {
                        if (routerViewModel.liveRoom.recorder.isVideoAttached) {
                            addSwitchable(switchable, position)
                        }
                    } else if (switchable is RemoteItem) {
                        if (switchable.hasAudio() || switchable.hasVideo() || switchable.isKeepAlive() || switchable.isPresenterVideo()) {
                            addSwitchable(switchable, position)
                        }
                    } else {
                        addSwitchable(switchable, position)
                    }
                }
            }
        }
    }

    /**
     * Recorder state (video, audio) saved when broadcasting starts; null means nothing is saved to
     * restore.
     */
    private var beforeAVStatus: Pair<Boolean, Boolean>? = null
    /**
     * For a teacher or assistant, turning broadcast on saves the recorder state and switches local
     * media off. Any later event restores the saved pair once and then clears it. Example: video
     * on and audio off gives Pair(true, false); when broadcast turns off,
     * notifyLocalPlayableChange(true, false) runs and a second off event does nothing.
     */
    private val broadcastStatusObserver by lazy {
        Observer<Boolean> { isBroadCastingOn ->
            if (isBroadCastingOn && routerViewModel.liveRoom.isTeacherOrAssistant) {
                beforeAVStatus = Pair(routerViewModel.liveRoom.recorder.isVideoAttached, routerViewModel.liveRoom.recorder.isAudioAttached)
                notifyLocalPlayableChange(false, false)
            } else {
                beforeAVStatus?.let {
                    notifyLocalPlayableChange(it.first, it.second)
                    beforeAVStatus = null
                }
            }
        }
    }

    /**
     * Observers added with observeForever outlive the view and are removed in onDestroyView; those
     * added with observe(this) end with the fragment's lifecycle. Calling this twice would
     * register the forever observers twice.
     */
    open fun initSuccess() {
        positionHelper.setRouterListener(routerViewModel)
        routerViewModel.notifyRemotePlayableChanged.observeForever(remotePlayableObserver)
        routerViewModel.notifyPresenterChange.observeForever(presenterChangeObserver)

        // A null value falls into the empty branch and does nothing.
        routerViewModel.actionAttachLocalVideo.observe(this) {
            when (it) {
                true -> attachLocalVideo()
                false -> detachLocalVideo()
                else -> {
                }
            }
        }
        routerViewModel.actionAttachLocalAVideo.observe(this) {
            when (it) {
                true -> attachLocalAVideo()
                false -> detachLocalAVideo()
                else -> {
                }
            }
        }
        routerViewModel.notifyLocalPlayableChanged.observe(this) {
            it?.let { notifyLocalPlayableChange(it.first, it.second) }
        }
        routerViewModel.notifyLocalPlayableAudioChanged.observe(this) {
            it?.let { notifyLocalPlayableAudioChange(it) }
        }
        routerViewModel.notifyLocalVideoChanged.observe(this) {
            it?.let { notifyLocalPlayableChange(it) }
        }
        // Any non-null value attaches local audio, false included.
        routerViewModel.actionAttachLocalAudio.observe(this) {
            it?.let { attachLocalAudio() }
        }

        routerViewModel.switch2SpeakList.observeForever(switch2SpeakObserver)
        // When something other than a speak item goes to max screen, the count is re-read from the
        // container's current child count.
        routerViewModel.switch2MaxScreen.observe(this) {
            if (it != null && it.switchableType != SwitchableType.SpeakItem) {
                routerViewModel.speakListCount.value = container.childCount
            }
        }
        routerViewModel.notifyCloseRemoteVideo.observe(this) {
            if (it != null) {
                closeRemoteVideo(it)
            }
        }
        // A cached award replays every entry in the record onto the matching items. A live award
        // for target "-1" is skipped. For a target that has no speak item, the popup data is
        // posted only after three checks: the user is known when the viewer is a teacher or
        // assistant, the user is in the viewer's group when group-only publishing is on, and the
        // target is the viewer unless showing others' awards is allowed. The name falls back from
        // the user's name, to the award record's name, to an empty string.
        routerViewModel.notifyAward.observe(this) { item ->
            if (item != null) {
                if (item.isFromCache && item.value.getRecordAward() != null) {
                    item.value.getRecordAward().let {
                        for (entry in it) {
                            positionHelper.getPlayableItemByUserNumber(entry.key)?.notifyAwardChange(entry.value.count)
                        }
                    }
                } else if (item.value.to != "-1") {
                    val speakItem = positionHelper.getPlayableItemByUserNumber(item.value.to)
                    val awardUserInfo = item.value.getRecordAward()?.get(item.value.to)
                    if (speakItem == null) {
                        val user = getUser(item.value.to)
                        if (user == null && routerViewModel.liveRoom.isTeacherOrAssistant) {
                            return@observe
                        }
                        // 不允许查看其他组奖杯
                        if ((user == null || user.group != routerViewModel.liveRoom.currentUser.group) && routerViewModel.liveRoom.onlineUserVM.enableMyGroupUsersPublish()) {
                            return@observe
                        }
                        // 不允许查看其他人奖杯
                        if (!routerViewModel.liveRoom.partnerConfig.enableShowOthersAward && item.value.to != routerViewModel.liveRoom.currentUser.number) {
                            return@observe
                        }
                        routerViewModel.action2Award.value = getEncodePhoneNumber(
                            user?.name ?: awardUserInfo?.name ?: ""
                        ) to item
                    } else {
                        // The badge count is updated before the visibility checks, so it changes
                        // even when the award popup is suppressed.
                        speakItem.notifyAwardChange(awardUserInfo?.count ?: 0)
                        // 不允许查看其他组奖杯
                        if ((speakItem.user == null || speakItem.user.group != routerViewModel.liveRoom.currentUser.group) && routerViewModel.liveRoom.onlineUserVM.enableMyGroupUsersPublish()) {
                            return@observe
                        }
                        // 不允许查看其他人奖杯
                        if (!routerViewModel.liveRoom.partnerConfig.enableShowOthersAward && item.value.to != routerViewModel.liveRoom.currentUser.number) {
                            return@observe
                        }
                        routerViewModel.action2Award.value = getEncodePhoneNumber(
                            speakItem.user.name
                        ) to item
                    }
                }
            }
        }
        // Ignored unless mix mode is on. The speak item with identity "-1" gets the presenter's
        // name and type.
        routerViewModel.notifyMixModePresenterChange.observe(this) {
            if (it == null || !routerViewModel.liveRoom.speakQueueVM.isMixModeOn()) {
                return@observe
            }
            val speakItem = positionHelper.getSpeakItemByIdentity("-1")
            if (speakItem is RemoteItem && it.name != null) {
                speakItem.refreshUserName(it.name, it.type)
            }
        }
        routerViewModel.classEnd.observeForever(classEndObserver)
        routerViewModel.kickOut.observeForever(kickOutObserver)
        routerViewModel.screenShareEndBackstage.observeForever(screenShareEndBackstageObserver)
        routerViewModel.broadcastStatus.observeForever(broadcastStatusObserver)
    }

    override fun observeActions() {
        super.observeActions()
        // Registered forever and separately from the other observers, because it is the trigger
        // for initSuccess. It is removed in onDestroyView.
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    /**
     * The current user is returned directly. Anyone else is looked up among online users, and the
     * result is null when that user is not found.
     */
    open fun getUser(userNumber: String): IUserModel? {
        return if (liveRoom.currentUser.number == userNumber) {
            liveRoom.currentUser
        } else {
            liveRoom.onlineUserVM.getUserByNumber(userNumber)
        }
    }

    /**
     * A local item is created only when audio is being turned on or the speak apply status is 2;
     * otherwise a missing item means nothing happens. Turning audio on publishes before attaching
     * audio. The resulting item actions are applied without notifyPlay.
     */
    open fun notifyLocalPlayableAudioChange(isAudioOn: Boolean) {
        var item = positionHelper.getSpeakItemByIdentity(routerViewModel.liveRoom.currentUser.userId)
        if (item == null && (isAudioOn || routerViewModel.getSpeakApplyStatusValue() == 2)) {
            item = createLocalPlayableItem()
        }
        if (item == null || item !is LocalItem) {
            return
        }
        if (isAudioOn) {
            routerViewModel.liveRoom.recorder.publish()
            routerViewModel.liveRoom.recorder.attachAudio()
        } else {
            routerViewModel.liveRoom.recorder.detachAudio()
        }
        takeItemActions(positionHelper.processItemActions(item))
    }

    /**
     * A null isAudioOn means the recorder's current audio state is used to decide on creation, and
     * refreshPlayable() is called with no arguments. Example: (false, null) with audio attached
     * gives audioOn = true, so a missing local item is still created, but its video stream flag is
     * set to false.
     */
    open fun notifyLocalPlayableChange(isVideoOn: Boolean, isAudioOn: Boolean? = null) {
        var item = positionHelper.getSpeakItemByIdentity(routerViewModel.liveRoom.currentUser.userId)
        val audioOn: Boolean = isAudioOn ?: liveRoom.recorder.isAudioAttached
        if (item == null && (isVideoOn || audioOn ||
                        routerViewModel.getSpeakApplyStatusValue() == 2)
        ) {
            item = createLocalPlayableItem()
        }
        if (item == null || item !is LocalItem) {
            return
        }
        with(item) {
            shouldStreamVideo = isVideoOn
            if (isAudioOn == null) {
                refreshPlayable()
            } else {
                refreshPlayable(isVideoOn, audioOn)
            }
        }
        takeItemActions(positionHelper.processItemActions(item))
    }

    /**
     * An empty identity means the presenter left: positionHelper is asked for actions with null,
     * and external media shown in the PPT area is closed when the PPT was closed by an external
     * camera and extCameraData holds both a user id and an item. Otherwise an existing item is
     * reused, a remote item is created for another user, or a local item is created for the
     * current user through the inactive local presenter path. The actions are applied with
     * notifyPlay set to true.
     */
    open fun notifyPresenterChange(presenterChange: Pair<String, IMediaModel>?) {
        presenterChange?.also {
            var actions: List<ItemAction>? = null
            val identity = it.first
            if (TextUtils.isEmpty(identity)) {
                actions = positionHelper.processPresenterChangeItemActions(null)
                // 关闭教具里，主持人下台时，要关闭 pad ppt 区域里显示
                if (routerViewModel.ppt.closeByExtCamera) {
                    if (routerViewModel.extCameraData.value?.second != null && (routerViewModel.extCameraData.value?.first?.isNotEmpty() == true)) {
                        closeExtMedia()
                    }
                }
            } else {
                val item = positionHelper.getSpeakItemByIdentity(identity)
                if (item == null) {
                    if (routerViewModel.liveRoom.currentUser.userId != identity) {
                        val remoteItem = createRemotePlayableItem(it.second)
                        actions = positionHelper.processPresenterChangeItemActions(remoteItem)
                    } else {
                        val localItem = createLocalPlayableItem()
                        if (localItem != null) {
                            actions = positionHelper.processUnActiveLocalPresenterItemActions(localItem)
                            localItem.refreshPlayable()
                        }
                    }
                } else {
                    actions = positionHelper.processPresenterChangeItemActions(item)
                }
            }
            actions?.also { actionList ->
                takeItemActions(actionList, true)
            }
        }
    }

    /**
     * Warm-up videos are skipped while video preview before class is enabled. Mixed streams bypass
     * the external-stream and audio-only handling and go straight to item lookup.
     */
    open fun notifyRemotePlayableChange(remoteMedia: IMediaModel?) {
        remoteMedia?.also {
            var identity = it.user.userId
            // 开启课前预览时，不处理预热视频
            if (it.isWarmingUpVideo && routerViewModel.enableVideoPreviewBeforeClass()) {
                return@also
            }
            // 非混流模式
            if (!it.isMixedStream) {
                var isExtStream = if (it.mediaSourceType == MediaSourceType.ExtCamera || it.mediaSourceType == MediaSourceType.ExtScreenShare || it.mediaSourceType == MediaSourceType.ExtMedia) {
                    true
                } else {
                    false
                }
                // 第三方流使用单独的标识
                if (isExtStream) {
                    identity = "${it.user.userId}_1"
                }
                // External streams are shown in the PPT area only for a teacher's stream in the
                // double-camera template when the PPT is not to be kept visible alongside the
                // assist camera, and only if supportExtMedia allows it.
                val enableExtStreamShowInPPTArea =
                        routerViewModel.liveRoom.templateType == TemplateType.DOUBLE_CAMERA &&
                                !routerViewModel.liveRoom.partnerConfig.enableShowPPTWithAssistCameraOn &&
                                it.user.type == LPConstants.LPUserType.Teacher
                val showExtStreamInPPTArea = supportExtMedia() && enableExtStreamShowInPPTArea && isExtStream
                // 视频没有开启的媒体流
                if (!it.isVideoOn && (it.mediaSourceType == MediaSourceType.ExtMedia || it.mediaSourceType == MediaSourceType.Media)) {
                    if (it.isAudioOn) {
                        if (showExtStreamInPPTArea) {
                            val isCurrentStream = (routerViewModel.extCameraData.value?.second as? RemoteItem)?.let { remote ->
                                remote.identity == identity &&
                                        remote.mediaSourceType == it.mediaSourceType
                            } ?: false
                            val isClosing = routerViewModel.ppt.isClosingByExtCamera
                            // 当前的第三方媒体流在audio刷新后， remove
                            if (isCurrentStream && isClosing) {
                                handleExtMedia(it, false)
                            }
                        } else {
                            val speakItem = positionHelper.getSpeakItemByIdentity(identity)
                            if (speakItem != null && speakItem is RemoteItem) {
                                if (speakItem.identity == identity && speakItem.mediaSourceType == it.mediaSourceType) {
                                    takeItemActions(positionHelper.removeSpeakItem(speakItem))
                                }
                            }
                        }
                        routerViewModel.liveRoom.player.playAudio(it.mediaId)
                        audioMediaId = it.mediaId
                        return@also
                    } else if (it.mediaId == audioMediaId) {
                        routerViewModel.liveRoom.player.playAVClose(it.mediaId)
                    }
                }

                if (showExtStreamInPPTArea) {
                    handleExtMedia(it)
                    return@also
                }
            }
            // An existing item is reused or a remote one is created; creation returns null before
            // the room is initialized, and then nothing further happens.
            var item = positionHelper.getSpeakItemByIdentity(identity)
            LPLogger.d(
                TAG,
                "remotePlayable identity=$identity, item is null, ${item == null}, ${it.user.name}--${it.mediaId}--${it.isVideoOn}--${it.isAudioOn}"
            )
            val remoteItem = (if (item == null) createRemotePlayableItem(it) else item) as RemoteItem?
            if (remoteItem != null) {
                with(remoteItem) {
                    setMediaModel(it)
                    refreshPlayable()
                    // 音视频都关闭后，自动移除
                    val isClosed = !hasAudio() && !hasVideo()
                    val isVideoCloseByUser = isVideoClosedByUser()

                    // Placement is skipped only when the user has closed the video themselves
                    // while the stream still has audio or video. A stream with both off is always
                    // processed, so it can be removed.
                    if (!isVideoCloseByUser || isClosed) {
                        takeItemActions(positionHelper.processItemActions(remoteItem), true)
                    }
                }
            }
        }
    }

    /**
     * mediaId of the last stream played as audio only; empty until one is played.
     */
    private var audioMediaId = ""

    /**
     * extCameraData pairs a user id with the item shown in the PPT area. The same user's item is
     * reused. For a new user, the old item is detached, stopped and unregistered, and a fresh item
     * at MaxScreen status replaces it. Video on hides the PPT behind the item, unless it is
     * already closed by the external camera. Video off restores the PPT, clears both close flags
     * and detaches the item. updatePlayable is false on the audio-only teardown path.
     */
    private fun handleExtMedia(updateMedia: IMediaModel, updatePlayable: Boolean = true) {
        val pptView = routerViewModel.ppt

        val isCurrentStream = updateMedia.user.userId == (routerViewModel.extCameraData.value?.first)

        val syncItem = if (isCurrentStream) {
            routerViewModel.extCameraData.value?.second
        } else {
            // 复用 preview 窗口，如果是新的，则删除，使用新的进行播放
            val old = routerViewModel.extCameraData.value?.second
            old?.removeSwitchableFromParent()
            if (old is RemoteItem) {
                old.stopStreaming()
            }
            if (old is LifecycleObserver) {
                lifecycle.removeObserver(old)
            }
            val item = createRemotePlayableItem(updateMedia) as RemoteItem
            item.switchableStatus = SwitchableStatus.MaxScreen
            routerViewModel.extCameraData.value = updateMedia.user.userId to item
            item
        } as RemoteItem

        // 关流时，所有信息都在 updateMedia 中
        if (updateMedia.isVideoOn) {
            if (!pptView.closeByExtCamera) {
                with(syncItem) {
                    isVideoCloseByUser = false
                    pptView.isClosingByExtCamera = true
                    syncPPTExtCamera(pptView)
                    pptView.closePPTbyExtCamera()
                }
            }
        } else {
            if (!pptView.closeByExtCamera) {
                pptView.closePPTbyExtCamera()
            }
            pptView.isClosingByExtCamera = false
            pptView.closeByExtCamera = false
            pptView.syncPPTExtCamera(syncItem)
            syncItem.removeSwitchableFromParent()
        }
        if (updatePlayable) {
            with(syncItem) {
                setMediaModel(updateMedia)
                refreshPlayable()
            }
        }
    }

    /**
     * Returns null until the live room is initialized. The new item is seeded with the current
     * user's award count and the forceKeepAlive hook, and is registered on the fragment lifecycle.
     * Placing it is left to the caller, through item actions.
     */
    open fun createLocalPlayableItem(): LocalItem? {
        LPLogger.d(TAG, "createLocalPlayableItem")
        return if (routerViewModel.isLiveRoomInitialized) {
            val item = LocalItem(container, routerViewModel)
            item.notifyAwardChange(getAwardCount(liveRoom.currentUser.number))
            item.forceKeepAlive = forceKeepAlive()
            lifecycle.addObserver(item)
            return item
        } else {
            null
        }
    }

    /**
     * Same rules as the local version, with the award count taken from the media's user number.
     */
    private fun createRemotePlayableItem(remoteMedia: IMediaModel): RemoteItem? {
        return if (routerViewModel.isLiveRoomInitialized) {
            val item = RemoteItem(container, remoteMedia, routerViewModel)
            item.notifyAwardChange(getAwardCount(remoteMedia.user.number))
            lifecycle.addObserver(item)
            return item
        } else {
            null
        }
    }

    /**
     * Hook that subclasses can override to make new local items keep alive.
     */
    open fun forceKeepAlive() = false

    /**
     * Returns 0 when the number is null or has no entry in the award record.
     */
    fun getAwardCount(userNumber: String?): Int {
        return routerViewModel.awardRecord[userNumber]?.count ?: 0
    }

    /**
     * 是否支持第三方媒体流显示在PPT区域
     */
    open fun supportExtMedia() = true

    /**
     * Does the same PPT restore as the video-off branch of handleExtMedia and also stops the
     * item's stream. extCameraData itself is left unchanged.
     */
    private fun closeExtMedia() {
        routerViewModel.extCameraData.value?.second?.also { item ->
            val pptView = routerViewModel.ppt
            // 未被关闭
            if (!pptView.closeByExtCamera) {
                pptView.closePPTbyExtCamera()
            }
            pptView.isClosingByExtCamera = false
            pptView.closeByExtCamera = false
            pptView.syncPPTExtCamera(item)
            item.removeSwitchableFromParent()
            if (item is RemoteItem) {
                item.stopStreaming()
            }
        }
    }

    private fun closeRemoteVideo(item: RemoteItem) {
        // positionHelper decides which actions follow a user closing a remote video; they are
        // applied without notifyPlay.
        takeItemActions(positionHelper.processUserCloseAction(item))
    }

    /**
     * A MainItem outside discuss mode goes to the main video slot rather than the list, and any
     * placeholder there is removed first. When notifyPlay is set, old presenter media is closed
     * automatically, and the outgoing main item is the current user, local audio and video are
     * detached. In LiveEE template 2, re-adding the current main item puts it in the container;
     * otherwise it takes over the video and becomes mainVideoItem. The count is refreshed
     * afterwards in both cases.
     */
    open fun addSwitchable(switchable: Switchable, position: Int = -1, notifyPlay: Boolean = false) {
        LPLogger.d(TAG, "add id:${switchable.identity}--type:${switchable.switchableType}")
        // 单独处理占位 item
        if (switchable.switchableType == SwitchableType.MainItem && !routerViewModel.isInDiscussMode()) {
            if (routerViewModel.mainVideoItem != null && routerViewModel.mainVideoItem!!.isPlaceholderItem()) {
                (routerViewModel.mainVideoItem as PlaceholderItem).onRemove()
            }
            if (notifyPlay && routerViewModel.liveRoom.partnerConfig.enableAutoCloseOldPresenterMedia) {
                if (TextUtils.equals(routerViewModel.mainVideoItem?.identity, routerViewModel.liveRoom.currentUser.userId)) {
                    detachLocalAVideo()
                }
            }
            if (routerViewModel.isLiveEETemplate2() && switchable == routerViewModel.mainVideoItem) {
                addView(switchable.view, position, switchable)
            } else {
                switchable.replaceVideoSync(routerViewModel.mainVideoItem)
                routerViewModel.mainVideoItem = switchable
            }
        } else {
            addView(switchable.view, position, switchable)
        }
        routerViewModel.speakListCount.value = container.childCount
    }

    /**
     * Position -1 appends. Any other position is shifted down by one when the PPT occupies a list
     * slot (MainVideo status, or closed by an external camera), then clamped to the child count.
     * Example: position 3, PPT in MainVideo and one child gives 2, which is clamped to 1.
     */
    open fun addView(child: View, position: Int = -1, switchable: Switchable) {
        LPLogger.d(TAG, "addView speakContainer:${switchable.switchableType}---${switchable.switchableStatus}---${switchable.identity}")
        if (position == -1) {
            container.addView(child, getSpeakLayoutParams())
        } else {
            var pos = position
            if (routerViewModel.ppt.getPptStatus() == SwitchableStatus.MainVideo ||
                    routerViewModel.ppt.closeByExtCamera) {
                pos--
            }
            // 位置不超过当前子 view 数量
            pos = if (container.childCount < pos) container.childCount else pos
            container.addView(child, pos, getSpeakLayoutParams())
        }
    }


    open fun removeSwitchable(switchable: Switchable) {
        LPLogger.d(TAG, "remove id:${switchable.identity}")
        // A view that is not in the container is assumed to be in the main video area, so it is
        // detached and that area is told through removeMainVideo.
        if (container.indexOfChild(switchable.view) == -1) {
            // 不在发言列表容器中，通知主视频区移除
            switchable.removeSwitchableFromParent()
            routerViewModel.removeMainVideo.value = switchable
        } else {
            container.removeView(switchable.view)
        }
        routerViewModel.speakListCount.value = container.childCount
    }

    /**
     * Clears both the helper's records and the container so they stay in step; lifecycle observers
     * on the items are not removed here.
     */
    open fun showClassEnd() {
        positionHelper.removeAllItem()
        container.removeAllViews()
        routerViewModel.speakListCount.value = 0
    }

    /**
     * ADD detaches the view from any current parent first, because Android refuses to add a view
     * that already has one. REMOVE keeps the stream attached and CLEAR detaches it; both go
     * through itemOnRemove. Other action types are ignored.
     */
    open fun takeItemActions(actions: List<ItemAction>?, notifyPlay: Boolean = false) {
        LPLogger.d(TAG, "takeItemActions:${actions?.size}")
        actions?.forEach {
            when (it.action) {
                ActionType.ADD -> {
                    val item = it.speakItem as Switchable
                    item.removeSwitchableFromParent()
                    addSwitchable(item, it.value, notifyPlay)
                }
                ActionType.REMOVE -> itemOnRemove(it, false)
                ActionType.CLEAR -> itemOnRemove(it, true)
                ActionType.FULLSCREEN -> (it.speakItem as Switchable).switchToMaxScreen()
                else -> {
                }
            }
        }

    }

    private fun itemOnRemove(action: ItemAction, detach: Boolean) {
        action.speakItem.also { item ->
            when (item) {
                is LocalItem -> item.onRemove()
                is RemoteItem -> item.onRemove(detach)
            }
            // The lifecycle observer is dropped only when positionHelper no longer tracks the
            // item, so an item that is still listed keeps its callbacks.
            if (action.speakItem is LifecycleObserver && !positionHelper.getSpeakItems().contains(action.speakItem)) {
                lifecycle.removeObserver(action.speakItem as LifecycleObserver)
            }
            removeSwitchable(action.speakItem as Switchable)
        }
    }

    /**
     * Only the forever observers need removal here; those tied to this fragment end with its
     * lifecycle. The last step assumes the root view is a ViewGroup and empties it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        routerViewModel.kickOut.removeObserver(kickOutObserver)
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        routerViewModel.notifyRemotePlayableChanged.removeObserver(remotePlayableObserver)
        routerViewModel.notifyPresenterChange.removeObserver(presenterChangeObserver)
        routerViewModel.classEnd.removeObserver(classEndObserver)
        routerViewModel.switch2SpeakList.removeObserver(switch2SpeakObserver)
        routerViewModel.screenShareEndBackstage.removeObserver(screenShareEndBackstageObserver)
        routerViewModel.broadcastStatus.removeObserver(broadcastStatusObserver)
        (view as ViewGroup).removeAllViews()
    }
}

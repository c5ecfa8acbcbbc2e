/*
 * Keeps an ordered list of video containers for the local user and for remote speakers, and
 * rebuilds the video layer from that list whenever speak-queue, presenter or class-state events
 * change who is publishing. Once the router signals navigation to the main screen, initSuccess
 * subscribes to those streams. Each event goes through notifyRemoteVideo, startLocalVideo or
 * stopLocalVideo, which edit videoList and then call layoutVideoView to sort the list and re-add
 * the views. The router's isVideoOn and isAudioOn flags are shared state: the active-users and
 * media-control streams set them, and startLocalVideo reads them after permissions resolve to
 * decide which tracks to capture.
 */
package com.baijiayun.liveshow.ui.mainvideopanel

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowMainVideoBinding
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.utils.PermissionTipBuilderFactory
import com.baijiayun.liveuibase.utils.getBluetoothObservable
import jx.AutoDispose
import mx.b_2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class LiveShowVideoFragment : BasePadFragment() {
    /**
     * Holds the containers currently shown, and its order after sortVideoView is the on-screen
     * order. startLocalVideo reuses an existing local container, so the list holds at most one
     * local entry. Remote containers are found by user id, and the first match wins.
     */
    private val videoList = mutableListOf<VideoContainer>()

    /**
     * Set in onPause when the local container had video attached, or existed while audio was on.
     * onResume reads this flag and then clears it.
     */
    private var shouldAttachVideoOnResume = false

    /**
     * Keeps repeated active-users emissions from stacking extra presenter-change subscriptions in
     * one room.
     */
    private var isPresenterChangeObserved = false

    companion object {
        fun newInstance() = LiveShowVideoFragment()
    }

    private lateinit var mBinding: BjyShowMainVideoBinding
    /**
     * Lazy so that the same Observer instance is passed to both observeForever and removeObserver.
     * A fresh lambda would never be removed. Only a true value runs initSuccess.
     */
    private val navigateToMainObserver by lazy {
        Observer<Boolean> { ignore ->
            if (ignore)
                initSuccess()
        }
    }

    override fun getLayoutId(): Int = R.layout.bjy_show_main_video
    override fun observeActions() {
        // observeForever is not bound to a lifecycle, which is why onDestroyView removes the
        // observer by hand.
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = BjyShowMainVideoBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this removal, the forever observer would still call initSuccess after the view
        // is gone.
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
    }

    /**
     * Each call adds a fresh set of subscriptions. The Rx ones are disposed on ON_DESTROY, and the
     * LiveData ones are tied to this fragment.
     */
    private fun initSuccess() {
        // A room entered again is a new room, whose presenter changes are observed anew.
        isPresenterChangeObserved = false
        // When class starts, only a teacher begins local capture right away. Other users start
        // after a speak approval or a media-control event. When class ends, local video is stopped
        // for everyone.
        routerViewModel.isClassStarted.observe(this) {
            if (it == true) {
                if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher) {
                    startLocalVideo()
                }
            } else {
                stopLocalVideo()
            }
        }
        routerViewModel.liveRoom.speakQueueVM.observableOfActiveUsers
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { requestMixTemplateWhenPresenter(routerViewModel.liveRoom.presenterUser?.userId) }
                .map {
                    // Defaults are on for a teacher and off for anyone else, until an active-user
                    // entry for the current user overrides both flags. For example, a student who
                    // is not in the list ends with both flags false.
                    routerViewModel.isVideoOn = (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher)
                    routerViewModel.isAudioOn = (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher)
                    for (model in it) {
                        if (model.user != null && model.user.userId == routerViewModel.liveRoom.currentUser.userId) {
                            routerViewModel.isVideoOn = model.isVideoOn
                            routerViewModel.isAudioOn = model.isAudioOn
                            break
                        }
                    }
                    return@map it
                }
                .`as`(AutoDispose.autoDisposable(b_2.f(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    // The presenter-change subscription is made only on the first active-users emission of a room.
                    if (!isPresenterChangeObserved) {
                        isPresenterChangeObserved = true
                        observePresenterChange()
                    }
                    // teacherIn carries a presence flag paired with the teacher user, or false
                    // paired with null when there is no teacher.
                    if (routerViewModel.liveRoom.teacherUser != null) {
                        routerViewModel.teacherIn.value = true to routerViewModel.liveRoom.teacherUser
                    } else {
                        routerViewModel.teacherIn.value = false to null
                    }
                    // Every active user passes through notifyRemoteVideo, which creates, updates
                    // or drops that user's container.
                    it?.forEach { model ->
                        notifyRemoteVideo(model)
                    }
                }
        // The filter drops publish events while mix mode is off. The shown model is read from
        // speakQueueVM's mixedStreamingModel, not from the event payload.
        routerViewModel.liveRoom.speakQueueVM.observableOfMixModeMediaPublish
                .filter { routerViewModel.liveRoom.speakQueueVM.isMixModeOn }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(b_2.f(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    val model = routerViewModel.liveRoom.speakQueueVM.mixedStreamingModel
                    notifyRemoteVideo(model)
                }
        routerViewModel.liveRoom.speakQueueVM.observableOfMediaPublish
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(b_2.f(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    notifyRemoteVideo(it)
                }
        routerViewModel.liveRoom.speakQueueVM.observableOfSpeakResponse
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(b_2.f(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    // Only responses for the current user change speak state: approval sets status
                    // 2 and starts capture, refusal sets status 0. The teacher speak button is
                    // refreshed for every response.
                    if (it.user.userId == routerViewModel.liveRoom.currentUser.userId) {
                        if (it.isApplyAgreed) {
                            routerViewModel.speakMessage.value = contextReference.getString(R.string.bjy_show_speak_apply_speaking)
                            routerViewModel.speakStatus.value = 2
                            startLocalVideo()
                        } else {
                            routerViewModel.speakMessage.value = contextReference.getString(R.string.bjy_show_speak_apply_refuse)
                            routerViewModel.speakStatus.value = 0
                        }
                    }
                    routerViewModel.updateTeacherSpeakButton.value = Unit
                }
        routerViewModel.liveRoom.speakQueueVM.observableOfMediaControl
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(b_2.f(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    if (it.user.userId == routerViewModel.liveRoom.currentUser.userId) {
                        routerViewModel.isVideoOn = it.isVideoOn
                        routerViewModel.isAudioOn = it.isAudioOn
                        // With both tracks off, local video stops and status returns to 0.
                        // Otherwise the disabled track is detached, and startLocalVideo restarts
                        // capture gated by the new flags.
                        if (!it.isAudioOn && !it.isVideoOn) {
                            stopLocalVideo()
                            routerViewModel.speakStatus.value = 0
                        } else {
                            val recorder = routerViewModel.liveRoom.recorder
                            if (!routerViewModel.isVideoOn) {
                                recorder.detachVideo()
                            }
                            if (!routerViewModel.isAudioOn) {
                                recorder.detachAudio()
                            }
                            startLocalVideo()
                            routerViewModel.speakStatus.value = 2
                        }
                        routerViewModel.settingCameraAndMicStatus.value = Unit
                    }
                }
        routerViewModel.notifyLocalVideoChanged.observe(this, Observer {
            // Null values are ignored.
            it ?: return@Observer
            if (it) {
                startLocalVideo()
            } else {
                stopLocalVideo()
            }
        })
    }

    private fun observePresenterChange() {
        // throttleLast emits only the latest change in each 500 ms window. This subscription is
        // scoped by scopeProvider rather than by ON_DESTROY.
        routerViewModel.liveRoom.speakQueueVM.observableOfPresenterChange
                .throttleLast(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    requestMixTemplateWhenPresenter(it)
                }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    // Before relayout, every container whose isKeepAlive is false is dropped.
                    // Later media events re-add them through notifyRemoteVideo.
                    val ite = videoList.iterator()
                    while (ite.hasNext()) {
                        val v = ite.next()
                        if (!v.isKeepAlive()) {
                            ite.remove()
                        }
                    }
                    // If the new presenter is the current user with both tracks off, both are
                    // switched on and capture starts, and startLocalVideo does the layout after
                    // permissions resolve. Any other case lays out at once.
                    if (routerViewModel.liveRoom.currentUser.userId == it && !routerViewModel.isVideoOn && !routerViewModel.isAudioOn) {
                        routerViewModel.isVideoOn = true
                        routerViewModel.isAudioOn = true
                        startLocalVideo()
                        routerViewModel.settingCameraAndMicStatus.value = Unit
                    } else {
                        layoutVideoView()
                    }
                }
    }

    /**
     * Acts only when the given id is the current user, who then requests the partner's default mix
     * template with their own id passed for both id arguments.
     */
    private fun requestMixTemplateWhenPresenter(it: String?) {
        val liveRoom = routerViewModel.liveRoom
        if (liveRoom.currentUser.userId == it) {
            liveRoom.speakQueueVM.requestMixTemplate(it, it, liveRoom.currentUser as LPUserModel, liveRoom.partnerConfig.liveDefaultMixTemplate)
        }
    }

    // Moves the teacher, the local video and the presenter towards the front of the list
    private fun sortVideoView() {
        // The teacher goes to index 0. Local goes to index 1 behind the teacher unless it is the
        // presenter, and otherwise to index 0. A remote presenter then goes to 0. With a remote
        // presenter P, teacher T and local L, this gives P, T, L. If L is the presenter, it gives
        // L, T.
        var teacherContainer: VideoContainer? = null
        var presenterContainer: VideoContainer? = null
        var localContainer: VideoContainer? = null
        for (v in videoList) {
            if (v.isLocalVideo()) {
                localContainer = v
            } else {
                val userId = routerViewModel.liveRoom.teacherUser?.userId ?: ""
                val otherId = v.getMediaModel()?.user?.userId ?: ""
                if (userId == otherId) {
                    teacherContainer = v
                }
            }
            routerViewModel.liveRoom.presenterUser?.let { presenter ->
                if (v.isLocalVideo()) {
                    if (presenter.userId == routerViewModel.liveRoom.currentUser.userId) {
                        presenterContainer = v
                        // This return leaves only the let for the current element, so the loop
                        // still checks the rest of the list.
                        return@let
                    }
                } else {
                    val userId = v.getMediaModel()?.user?.userId
                    if (userId == presenter.userId) {
                        presenterContainer = v
                    }
                }
            }
        }
        teacherContainer?.let {
            videoList.remove(it)
            videoList.add(0, it)
        }
        localContainer?.let {
            videoList.remove(it)
            if (teacherContainer != null && localContainer != presenterContainer) {
                videoList.add(1, it)
            } else {
                videoList.add(0, it)
            }
        }
        presenterContainer?.let {
            if (it == teacherContainer || it == localContainer)
                return@let
            videoList.remove(it)
            videoList.add(0, it)
        }
    }

    private fun layoutVideoView() {
        sortVideoView()
        // All views are removed and re-added in list order. User names are shown only when two or
        // more containers are on screen.
        mBinding.videoLayer.removeAllViews()
        if (videoList.isNotEmpty()) {
            routerViewModel.liveShowNoVideoLivedata.value = false
            videoList.forEachIndexed { index, videoContainer ->
                mBinding.videoLayer.addView(videoContainer, index)
                videoList[index].showUserName(videoList.size >= 2)
            }
        } else {
            // An empty list switches the screen to its no-video state.
            routerViewModel.liveShowNoVideoLivedata.value = true
        }
    }

    /**
     * Linear search over videoList comparing each container's media-model user id. It returns the
     * first match, or null.
     */
    private fun findVideoContainer(userId: String): VideoContainer? {
        if (videoList.isEmpty()) return null
        videoList.forEach { vc ->
            val uid = vc.getMediaModel()?.user?.userId
            if (userId == uid)
                return vc
        }
        return null
    }

    private fun notifyRemoteVideo(model: IMediaModel) {
        // In mix mode only the mixed stream (media id "-1") gets a video container
        val isNeedVideo = if (routerViewModel.liveRoom.speakQueueVM.isMixModeOn) {
            "-1" == model.mediaId && model.isVideoOn
        } else {
            // Outside mix mode, a user keeps a container while audio or video is on, while marked
            // keep-alive, or while they are the presenter. For example, a presenter with both
            // tracks off still gets a container.
            model.isAudioOn || model.isVideoOn || model.isKeepAlive || routerViewModel.liveRoom.speakQueueVM.isPresenterUser(model.user)
        }
        val container = findVideoContainer(model.user.userId)
        if (container == null) {
            if (isNeedVideo) {
                val videoContainer = VideoContainer(contextReference, routerViewModel)
                videoContainer.setMediaModelAndPlay(model)
                videoList.add(videoContainer)
            } else if (routerViewModel.liveRoom.speakQueueVM.isMixModeOn && "-1" == model.mediaId) {
                routerViewModel.liveRoom.player.playAVClose(model.mediaId)
                if (model.isAudioOn) {
                    routerViewModel.liveRoom.player.playAudio(model.mediaId)
                }
            }
        } else {
            // An existing container receives the new model even when it is about to be removed.
            container.setMediaModelAndPlay(model)
            if (!isNeedVideo) {
                videoList.remove(container)
            }

        }
        // Every call relayouts and refreshes the teacher speak button, even when nothing changed.
        layoutVideoView()
        routerViewModel.updateTeacherSpeakButton.value = Unit
    }

    private fun getLocalVideo(): VideoContainer? {
        videoList.forEach {
            if (it.isLocalVideo()) return it
        }
        return null
    }

    private fun startLocalVideo() {
        // Returns without change if the fragment is detached or the class has not started.
        val ctx = context ?: return
        if (!routerViewModel.liveRoom.isClassStarted) return
        // The container enters videoList before permissions resolve, so a layout triggered by
        // another event may show it early.
        var localContainer = getLocalVideo()
        if (localContainer == null) {
            localContainer = VideoContainer(contextReference, routerViewModel)
            videoList.add(localContainer)
        }
        // Runs in order: the Bluetooth check, then the camera request, then the microphone
        // request. The two grants are combined into a (camera, mic) pair.
        getBluetoothObservable(activity, routerViewModel.liveRoom.roomInfo.webRTCType)
                .flatMap { page ->
                    AppPermissions.newPermissions(activity).request(
                            PermissionTipBuilderFactory.createPermissionTipsView(ctx, Manifest.permission.CAMERA),
                            Manifest.permission.CAMERA
                    )
                }
                .flatMap { cameraP ->
                    AppPermissions.newPermissions(activity).request(
                            PermissionTipBuilderFactory.createPermissionTipsView(context, Manifest.permission.RECORD_AUDIO),
                            Manifest.permission.RECORD_AUDIO
                    ).flatMap { micP -> Observable.just(cameraP to micP) }
                }
                .`as`(AutoDispose.autoDisposable(b_2.f(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe { p ->
                    if (!p.first && !p.second) {
                        showToastMessage(context?.resources?.getString(com.baijiayun.liveuibase.R.string.live_no_camera_mic_permission))
                        return@subscribe
                    }
                    // The container is looked up again because stopLocalVideo may have removed it
                    // while permissions were pending, and then nothing starts. For example, camera
                    // granted, mic denied and isVideoOn true gives startLocalAVideo(true, false).
                    getLocalVideo()?.startLocalAVideo(p.first && routerViewModel.isVideoOn, p.second && routerViewModel.isAudioOn)
                    layoutVideoView()
                }
    }

    private fun stopLocalVideo() {
        // speakStatus resets to 0 even when no local container exists.
        routerViewModel.speakStatus.value = 0

        getLocalVideo()?.let {
            it.stopLocalAVideo()
            videoList.remove(it)
            layoutVideoView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Read before stopLocalAVideo runs. The container stays in videoList, so onResume reuses
        // it.
        shouldAttachVideoOnResume = (getLocalVideo()?.isVideoAttached() ?: false) ||
                (getLocalVideo() != null && routerViewModel.isAudioOn)
        getLocalVideo()?.stopLocalAVideo()
    }

    override fun onResume() {
        super.onResume()
        if (shouldAttachVideoOnResume) {
            // startLocalVideo checks the class state again, so capture does not resume if the
            // class ended during the pause.
            startLocalVideo()
        }
        shouldAttachVideoOnResume = false
    }
}

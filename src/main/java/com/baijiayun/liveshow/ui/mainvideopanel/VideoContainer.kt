/*
 * Shows one participant's media in a RelativeLayout: a remote stream that the live room player
 * plays into an LPVideoView, the local camera that the recorder previews, or a placeholder when
 * there is no video. setMediaModelAndPlay chooses video, audio only or nothing. playVideo shows a
 * spinning loading view and registers a LoadingListener whose player callbacks hide it, start a
 * progress timer and drive the seek bar of a cover controller that exists only for warming-up
 * video. A null mediaModel marks the local user. The attach and detach callbacks re-register the
 * listener and the warming-up subscription.
 */
package com.baijiayun.liveshow.ui.mainvideopanel

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.kt.getFormatterTime
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.wrapper.LPRecorder
import com.baijiayun.livecore.wrapper.impl.LPCameraView
import com.baijiayun.livecore.wrapper.impl.LPVideoView
import com.baijiayun.livecore.wrapper.listener.LPRTMPPlayerListener
import com.baijiayun.liveshow.ui.getMediaUserCount
import com.baijiayun.liveshow.ui.isPPTMode
import com.baijiayun.liveshow.ui.playMixStreamWith3x3Mode
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveuibase.databinding.BjyBaseLayoutCoverPlayerControllerBinding
import com.baijiayun.liveuibase.utils.hasMediaOrScreenShareInMixStream
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.util.concurrent.TimeUnit

import io.reactivex.Observable

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Every child is built in code, and the order of the addView calls in init decides which layer is
 * drawn above which.
 */
class VideoContainer(private val mContext: Context, private val routerViewModel: RouterViewModel) : RelativeLayout(mContext) {


    /**
     * Holds the polling subscription from startTimer. It is replaced on each start and disposed on
     * detach or when a non-warming-up stream becomes ready.
     */
    private var disposableOfTimer: Disposable? = null
    /**
     * Resolved from the live room on first use, so the room must be ready before any playback or
     * listener call.
     */
    private val player by lazy { routerViewModel.liveRoom.player }
    private val playerView: LPVideoView by lazy { LPVideoView(mContext) }
    /**
     * Non-null only after initWarmingUpVideo has inflated the cover controller. Every cover update
     * goes through ?. and does nothing while it is null.
     */
    private var coverBinding: BjyBaseLayoutCoverPlayerControllerBinding? = null
    private val cameraView: LPCameraView by lazy { LPCameraView(mContext) }
    private val tvUserName: TextView by lazy { TextView(mContext) }
    private val placeholderContainer: LinearLayout by lazy { LinearLayout(mContext) }
    private val placeholderImage: ImageView by lazy { ImageView(mContext) }
    private val placeholderText: TextView by lazy { TextView(mContext) }
    private val loadingContainer: LinearLayout by lazy { LinearLayout(mContext) }
    private val loadingImage: ImageView by lazy { ImageView(mContext) }
    private val loadingText: TextView by lazy { TextView(mContext) }
    private val playerContainer: RelativeLayout by lazy { RelativeLayout(mContext) }
    /**
     * Null means this container shows the local user; isLocalVideo, isKeepAlive and showUserName
     * all branch on that.
     */
    private var mediaModel: IMediaModel? = null
    /**
     * Created once by showLoading and then reused. The attach and detach callbacks add and remove
     * this same instance on the player.
     */
    private var loadingListener: LoadingListener? = null
    private var loadingViewAnimation: Animation? = null
    /**
     * Set by a horizontal scroll on the cover and cleared on the next ACTION_UP, which also hides
     * the seek labels.
     */
    private var isGestureScroll = false
    private val recorder: LPRecorder by lazy { routerViewModel.liveRoom.recorder }
    /**
     * Limits the stopPublishing step in startLocalAVideo to at most one run per container.
     */
    private var isFirstRequestPermission = true
    private var disposableOfWarmingUp: Disposable? = null
    /**
     * Guards initWarmingUpVideo so the cover is inflated and wired only once, however often the
     * enable observable emits.
     */
    private var isWarmingUpInit = false
    /**
     * Kept so playVideo can remove the previous listener before adding a new one; otherwise the
     * reused holder view would collect one listener per play.
     */
    private var warmingUpLayoutListener: View.OnLayoutChangeListener? = null

    init {
        placeholderContainer.setBackgroundColor(ResourcesCompat.getColor(mContext.resources, R.color.live_pad_grey, null))
        placeholderContainer.gravity = Gravity.CENTER
        placeholderContainer.orientation = LinearLayout.VERTICAL
        // The image has zero height and weight 3 out of this sum of 5, so it takes three fifths of
        // the height. The wrap_content text takes no share of the weight.
        placeholderContainer.weightSum = 5f
        placeholderImage.scaleType = ImageView.ScaleType.FIT_CENTER
        placeholderImage.setImageResource(com.baijiayun.liveuibase.R.drawable.base_ic_video_camera_mute)
        var params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0)
        params.weight = 3f
        placeholderContainer.addView(placeholderImage, params)

        placeholderText.setTextColor(Color.parseColor("#FF979797"))
        placeholderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimensionPixelSize(com.baijiayun.liveuibase.R.dimen.item_video_textsize).toFloat())
        placeholderText.text = mContext.getString(com.baijiayun.liveuibase.R.string.pad_camera_closed)
        params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        placeholderContainer.addView(placeholderText, params)

        var rl = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Index 0 places the placeholder beneath the children added so far.
        addView(placeholderContainer, 0, rl)

        // 初始化加载状态view
        loadingContainer.orientation = LinearLayout.VERTICAL
        loadingContainer.gravity = Gravity.CENTER
        loadingContainer.setPadding(0, 0, 0, 12.getDp())
        loadingImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
        loadingImage.setImageResource(R.drawable.bjls_ic_live_loading)
        var lparam = LinearLayout.LayoutParams(30.getDp(), 30.getDp())
        loadingContainer.addView(loadingImage, lparam)
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimensionPixelSize(R.dimen.bjy_show_loading_text_size).toFloat())
        loadingText.setTextColor(ResourcesCompat.getColor(mContext.resources, com.baijiayun.liveuibase.R.color.base_white, null))
        loadingText.text = mContext.getString(R.string.bjy_show_speak_loading_text)
        lparam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lparam.topMargin = 4f.getDp().toInt()
        loadingContainer.addView(loadingText, lparam)
        rl = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Also inserted at index 0, so the loading view ends up below the placeholder. From the
        // bottom, the order is loading, placeholder, player container, name label, then the cover
        // if one is added later.
        addView(loadingContainer, 0, rl)

        cameraView.aspectRatio = LPConstants.LPAspectRatio.Fill
        // Reuses the match_parent params. playerContainer holds either playerView or cameraView,
        // and removeAllViews swaps them.
        addView(playerContainer, rl)
        tvUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimensionPixelSize(R.dimen.bjy_show_video_name_text_size).toFloat())
        tvUserName.setPadding(6.getDp(), 0, 6.getDp(), 0)
        tvUserName.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        tvUserName.maxLines = 1
        tvUserName.ellipsize = TextUtils.TruncateAt.END

        tvUserName.background = DrawableBuilder()
                .solidColor(ContextCompat.getColor(tvUserName.context, R.color.bjy_live_show_item_bg_color))
                .topRightRadius(12.getDp()).build()
        tvUserName.setTextColor(ResourcesCompat.getColor(mContext.resources, com.baijiayun.liveuibase.R.color.base_white, null))
        tvUserName.minWidth = 40.getDp()
        // A fixed 24dp strip pinned to the bottom. The 20dp end margin makes a long name ellipsize
        // before the right edge.
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, 24.getDp())
        layoutParams.marginEnd = 20.getDp()
        layoutParams.addRule(ALIGN_PARENT_BOTTOM)
        addView(tvUserName, layoutParams)

        // Only teachers get a click handler, and clickStudentVideoMenu checks the user type again
        // before acting.
        if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher) {
            this.setOnClickListener { v ->
                clickStudentVideoMenu()
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
        // First attempt at setup. If warming-up video is not enabled yet, the subscriptions below
        // retry on each emission.
        initWarmingUpVideo()

        addOnAttachStateChangeListener(object : OnAttachStateChangeListener{
            // Re-adds the listener that detach removed. It resubscribes only when there is no
            // subscription or the old one is disposed, because a null isDisposed also differs from
            // false.
            override fun onViewAttachedToWindow(v: View) {
                loadingListener?.also {
                    player.addPlayerListener(it)
                }
                if (disposableOfWarmingUp?.isDisposed != false) {
                    disposableOfWarmingUp = routerViewModel.liveRoom.speakQueueVM.observableOfEnableWarmingUpVideo
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                initWarmingUpVideo()
                            }
                }
            }

            // Stops the progress timer and the warming-up subscription, and removes the listener
            // so the player no longer calls into a detached view.
            override fun onViewDetachedFromWindow(v: View) {
                RxUtils.dispose(disposableOfTimer)
                RxUtils.dispose(disposableOfWarmingUp)
                loadingListener?.also {
                    player.removePlayerListener(loadingListener)
                }
            }

        })
        // Subscribes at construction, before any attach. The attach callback then skips
        // resubscribing because this subscription is still live.
        disposableOfWarmingUp = routerViewModel.liveRoom.speakQueueVM.observableOfEnableWarmingUpVideo
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    initWarmingUpVideo()
                }
    }


    /**
     * Publishes the model to showStudentVideoMenu only for a teacher and a model whose mediaId is
     * not "-1". A null model, which means local video, is ignored.
     */
    private fun clickStudentVideoMenu() {
        if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher && mediaModel != null && mediaModel!!.mediaId != "-1") {
            routerViewModel.showStudentVideoMenu.value = mediaModel
        }
    }


    /**
     * Called when a stream reports it is ready, and directly when only audio or nothing is played.
     */
    private fun hideLoading() {
        loadingContainer.visibility = View.GONE
        loadingViewAnimation?.cancel()
        loadingImage.clearAnimation()
        playerView.setWaterMarkVisibility(View.INVISIBLE)

        // Replaces the speak message with the success text only when it currently equals the
        // applying text, so any other message stays.
        if (mContext.getString(R.string.bjy_show_speak_apply_speaking) == routerViewModel.speakMessage.value) {
            routerViewModel.speakMessage.value = mContext.getString(R.string.bjy_show_speak_apply_success)
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initWarmingUpVideo() {
        // Returns at once after the first successful setup. Without this guard, each emission
        // would inflate and add another cover.
        if (isWarmingUpInit) return
        if (routerViewModel.liveRoom.speakQueueVM.enableWarmingUpVideo()) {
            isWarmingUpInit = true
            // Inflated without a parent and added after every other child, so the cover is the
            // topmost layer.
            val view = View.inflate(context, com.baijiayun.liveuibase.R.layout.bjy_base_layout_cover_player_controller, null)
            coverBinding = BjyBaseLayoutCoverPlayerControllerBinding.bind(view)
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            coverBinding?.also { binding ->
                val rootView = binding.root
                val playerGestureListener = PlayerGestureListener(rootView.context)
                val gestureDetector = GestureDetector(rootView.context, playerGestureListener)
                playerGestureListener.setPlayerListener(object : PlayerGestureListener.PlayerListener {
                    override fun onScrollX(deltaX: Int) {
                        // Scrubbing by gesture works only before class starts. The delta is scaled
                        // to a tenth of its share of the bar width, in seek bar units.
                        if (!routerViewModel.liveRoom.isClassStarted) {
                            coverBinding?.also { binding ->
                                var position = binding.coverPlayerControllerSeekBar.progress + (0.1f * deltaX / binding.coverPlayerControllerSeekBar.width * binding.coverPlayerControllerSeekBar.max).toInt()
                                // Example: progress 1000, deltaX 200, bar width 400 and max 60000
                                // give 1000 + 0.1*200/400*60000 = 4000. The result is then clamped
                                // to the range 0..max.
                                if (position > binding.coverPlayerControllerSeekBar.max) {
                                    position = binding.coverPlayerControllerSeekBar.max;
                                }
                                if (position < 0) {
                                    position = 0;
                                }
                                // Seeks the stream and updates the bar and labels right away
                                // instead of waiting for the next timer tick.
                                player?.seekRtmpStream(mediaModel?.mediaId, position)
                                onPlayingProgressChange(position)
                                binding.coverPlayerControllerSeekValueTv.visibility = View.VISIBLE
                                binding.coverPlayerControllerSeekTotalTv.visibility = View.VISIBLE
                                isGestureScroll = true
                            }
                        }
                    }

                    // Does the same toggle as the play-state button, but only before class starts.
                    // On that button, isSelected means paused.
                    override fun onSingleTapConfirmed() {
                        if (!routerViewModel.liveRoom.isClassStarted) {
                            if (coverBinding?.coverPlayerControllerImageViewPlayState?.isSelected == true) {
                                player?.resumeRtmpStream(mediaModel?.mediaId)
                                coverBinding?.coverPlayerControllerPauseIv?.visibility = View.GONE
                                coverBinding?.coverPlayerControllerImageViewPlayState?.isSelected = false;
                            } else {
                                player?.pauseRtmpStream(mediaModel?.mediaId)
                                coverBinding?.coverPlayerControllerPauseIv?.visibility = View.VISIBLE
                                coverBinding?.coverPlayerControllerImageViewPlayState?.isSelected = true;
                            }
                        }
                    }
                })
                rootView.isClickable = true
                // Returns the detector's result as the consumed flag. After a scroll, the seek
                // labels are hidden first on ACTION_UP.
                rootView.setOnTouchListener { v, event ->
                    if (isGestureScroll && event?.action == MotionEvent.ACTION_UP) {
                        isGestureScroll = false
                        coverBinding?.also { binding ->
                            binding.coverPlayerControllerSeekValueTv?.visibility = View.GONE
                            binding.coverPlayerControllerSeekTotalTv?.visibility = View.GONE
                        }
                    }
                    gestureDetector.onTouchEvent(event)
                }
            }
        }
        // Runs only in the call that set isWarmingUpInit, because later calls return at the top,
        // so these listeners are set once.
        coverBinding?.also {
            it.coverPlayerControllerImageViewPlayState.setImageDrawable(AppCompatResources.getDrawable(context, com.baijiayun.liveuibase.R.drawable.bjy_live_sel_play_state));
            it.coverPlayerControllerImageViewPlayZoom.setImageDrawable(AppCompatResources.getDrawable(context, com.baijiayun.liveuibase.R.drawable.bjy_live_sel_play_zoom));
            it.coverPlayerControllerSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only user drags seek the stream. The progress set by onPlayingProgressChange
                    // also fires this callback, with fromUser false, and must not loop back into a
                    // seek.
                    if (fromUser) {
                        player?.seekRtmpStream(mediaModel?.mediaId, progress)
                        onPlayingProgressChange(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
                }
            })
            // Selected means paused: a click resumes or pauses based on the current state, then
            // flips it.
            it.coverPlayerControllerImageViewPlayState?.setOnClickListener { v ->
                if (v.isSelected) {
                    player?.resumeRtmpStream(mediaModel?.mediaId)
                    it.coverPlayerControllerPauseIv.visibility = View.GONE
                } else {
                    player?.pauseRtmpStream(mediaModel?.mediaId)
                    it.coverPlayerControllerPauseIv.visibility = View.VISIBLE
                }
                v.isSelected = !v.isSelected
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
            // Toggles full screen through the router; setMediaModelAndPlay sets it back to false
            // for media that is not warming-up video.
            it.coverPlayerControllerImageViewPlayZoom?.setOnClickListener { v ->
                v.isSelected = !v.isSelected
                routerViewModel.switchFullScreen.value = v.isSelected
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }

    /**
     * Maps the percent onto the seek bar max. For example, 50 percent with max 60000 gives
     * secondary progress 30000.
     */
    private fun onBufferingUpdate(percent: Int) {
        if (mediaModel?.isWarmingUpVideo == true) {
            coverBinding?.also {
                it.coverPlayerControllerSeekBar.secondaryProgress = (percent * 1.0f * (coverBinding?.coverPlayerControllerSeekBar?.max
                        ?: 0) / 100).toInt()
            }
        }
    }

    /**
     * When a warming-up video ends, the button shows the paused state and the stream is rewound to
     * 0.
     */
    private fun onPlayComplete(mediaId: String?) {
        if (mediaModel?.isWarmingUpVideo == true) {
            coverBinding?.also {
                it.coverPlayerControllerImageViewPlayState.isSelected = true
            }
            player?.seekRtmpStream(mediaId, 0)
        }
    }

    /**
     * Only hides the watermark; the loading view is hidden in onReadyToPlay.
     */
    private fun onPlayVideoSuccess(mediaId: String) {
        playerView.setWaterMarkVisibility(View.INVISIBLE)
    }

    /**
     * Shared by the timer, the scroll gesture and the seek bar. Sets the progress and both time
     * labels in the units the player reports.
     */
    private fun onPlayingProgressChange(progress: Int) {
        coverBinding?.also {
            it.coverPlayerControllerSeekBar.progress = progress
            it.coverPlayerControllerTextViewCurrTime?.text = progress.getFormatterTime()
            it.coverPlayerControllerSeekValueTv?.text = progress.getFormatterTime()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onReadyToPlay(mediaId: String) {
        // For warming-up video, restarts the 500 ms polling, shows the playing state, and sets the
        // bar max and the total labels from the stream duration, using 0 as a fallback.
        if (mediaModel?.isWarmingUpVideo == true) {
            startTimer(mediaId)
            coverBinding?.also { binding ->
                binding.coverPlayerControllerImageViewPlayState?.isSelected = false
                binding.coverPlayerControllerSeekBar.max = player?.getDurationOfRtmpStream(mediaId) ?: 0
                binding.coverPlayerControllerTextViewCurrTime?.text = (player?.getCurrentPositionOfRtmpStream(mediaId) ?: 0).getFormatterTime()
                binding.coverPlayerControllerTextViewTotalTime?.text = (player?.getDurationOfRtmpStream(mediaId)
                        ?: 0).getFormatterTime()
                binding.coverPlayerControllerSeekTotalTv?.text = "/" + (player?.getDurationOfRtmpStream(mediaId)
                        ?: 0).getFormatterTime()
            }
        } else {
            // Other streams have no progress UI, so any timer left from an earlier warming-up
            // stream is stopped.
            RxUtils.dispose(disposableOfTimer)
        }
    }

    private fun playVideo(mediaModel: IMediaModel) {
        // Clears the container before the shared playerView is added again, so only one player
        // view is ever present.
        playerView?.removeAllViews()
        playerContainer.removeAllViews()
        // -1 is MATCH_PARENT for the width; getPlayerContainerHeight decides the height.
        val params = RelativeLayout.LayoutParams(-1, getPlayerContainerHeight())
        playerContainer.addView(playerView, params)

        placeholderContainer.visibility = View.GONE
        playerView.setZOrderMediaOverlay(true)
        // Mixed streams are fitted when they are warming-up video or when the mix holds media or
        // screen share. In 3x3 mode they fill when there are exactly two media users or PPT mode
        // is off, and fit otherwise. Any other mix fills. Single streams fill only for the main or
        // external camera.
        if (mediaModel.isMixedStream) {
            if (mediaModel.isWarmingUpVideo) {
                playerView.aspectRatio = LPConstants.LPAspectRatio.Fit
            } else if (routerViewModel.liveRoom.hasMediaOrScreenShareInMixStream()) {
                playerView.aspectRatio = LPConstants.LPAspectRatio.Fit
            } else if (playMixStreamWith3x3Mode(routerViewModel.liveRoom)) {
                if (getMediaUserCount(routerViewModel.liveRoom) == 2 || !isPPTMode(routerViewModel)) {
                    playerView.aspectRatio = LPConstants.LPAspectRatio.Fill
                } else {
                    playerView.aspectRatio = LPConstants.LPAspectRatio.Fit
                }
            } else {
                playerView.aspectRatio = LPConstants.LPAspectRatio.Fill
            }
        } else {
            if (mediaModel.mediaSourceType == LPConstants.MediaSourceType.ExtCamera ||
                    mediaModel.mediaSourceType == LPConstants.MediaSourceType.MainCamera) {
                playerView.aspectRatio = LPConstants.LPAspectRatio.Fill
            } else {
                playerView.aspectRatio = LPConstants.LPAspectRatio.Fit
            }
        }
        // Closes any current playback of this id first. Loading is shown before playVideo, so
        // LoadingListener is registered before the player can report readiness.
        player.playAVClose(mediaModel.mediaId)
        showLoading()
        player.playVideo(mediaModel.mediaId, playerView)
        playerView.setWaterMarkVisibility(View.INVISIBLE)

        if (mediaModel.isWarmingUpVideo) {
            // Removes the listener from the previous play so the same holder view never has two.
            warmingUpLayoutListener?.also { playerView.holderView.removeOnLayoutChangeListener(it) }
            warmingUpLayoutListener = View.OnLayoutChangeListener { v, left, top, right, bottom,
                                                              oldLeft, oldTop, oldRight,
                                                              oldBottom ->
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    coverBinding?.also {
                        val layoutParams = it.coverPlayerControllerImageViewPlayState.layoutParams as ConstraintLayout.LayoutParams
                        // Sets the margin to half the height left over around the video holder.
                        // For example, a container 800 high and a holder 450 high give 175.
                        layoutParams.bottomMargin = (height - playerView.holderView.height) / 2
                        requestLayout()
                    }
                }
            }
            playerView.holderView.addOnLayoutChangeListener(warmingUpLayoutListener)
        }
    }

    /**
     * Uses wrap content only in PPT mode with more than one media user; otherwise the video fills
     * the container.
     */
    private fun getPlayerContainerHeight(): Int {
        return if (isPPTMode(routerViewModel) && getMediaUserCount(routerViewModel.liveRoom) > 1) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
    }

    private fun showLoading() {
        // Creates and registers the listener on the first call only. Later calls reuse it, and
        // attach and detach manage it from then on.
        if (loadingListener == null) {
            loadingListener = LoadingListener()
            player.addPlayerListener(loadingListener)
        }
        loadingContainer.visibility = View.VISIBLE
        // The animation is loaded once and restarted on each call.
        if (loadingViewAnimation == null) {
            loadingViewAnimation = AnimationUtils.loadAnimation(context, R.anim.bjls_live_video_loading)
            loadingViewAnimation?.interpolator = LinearInterpolator()
        }
        loadingImage.startAnimation(loadingViewAnimation)
    }

    /**
     * Disposes any earlier timer first so only one poll runs. It ticks every 500 ms on the main
     * thread.
     */
    private fun startTimer(mediaId: String) {
        RxUtils.dispose(disposableOfTimer)
        disposableOfTimer = Observable.interval(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onPlayingProgressChange(player?.getCurrentPositionOfRtmpStream(mediaId) ?: 0);
                }
    }


    /**
     * Local video is always kept. In mix mode, only the model with mediaId "-1" and video on is
     * kept. Otherwise, audio on, video on, the model's keep-alive flag or the user being the
     * presenter keeps it. The !! calls are reached only when isLocalVideo is false, which means
     * mediaModel is non-null.
     */
    fun isKeepAlive(): Boolean {
        var result: Boolean
        if (isLocalVideo()) {
            result = true
        } else if (routerViewModel.liveRoom.speakQueueVM.isMixModeOn) {
            result = "-1" == mediaModel!!.mediaId && mediaModel!!.isVideoOn
        } else {
            result = mediaModel!!.isAudioOn || mediaModel!!.isVideoOn || mediaModel!!.isKeepAlive || routerViewModel.liveRoom.speakQueueVM.isPresenterUser(mediaModel!!.user)
        }
        return result
    }

    fun getMediaModel(): IMediaModel? {
        return this.mediaModel
    }

    fun isLocalVideo(): Boolean {
        return this.mediaModel == null
    }

    /**
     * Reports the state of the room's shared recorder, not of this container's model.
     */
    fun isVideoAttached(): Boolean {
        return recorder.isVideoAttached
    }

    /**
     * Moves only the cover's play-state button: a 2dp bottom margin in landscape and 36dp
     * otherwise. Nothing changes before the cover exists, and the layout listener in playVideo
     * also writes this margin.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        var layoutParams: ConstraintLayout.LayoutParams?
        if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams = coverBinding?.coverPlayerControllerImageViewPlayState?.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.also { it.bottomMargin = 2.getDp() }
        } else {
            layoutParams = coverBinding?.coverPlayerControllerImageViewPlayState?.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.also { it.bottomMargin = 36.getDp() }
        }
    }

    /**
     * Stores the model before playing so that isLocalVideo and the listener callbacks see it.
     * Warming-up media show the cover; other media hide it and leave full screen if it was on.
     */
    fun setMediaModelAndPlay(mediaModel: IMediaModel) {
        this.mediaModel = mediaModel
        if (mediaModel.isWarmingUpVideo) {
            coverBinding?.also {
                it.root.visibility = View.VISIBLE
            }
        } else {
            coverBinding?.also {
                it.root.visibility = View.GONE
            }
            if (routerViewModel.switchFullScreen.value == true) {
                routerViewModel.switchFullScreen.value = false
            }
        }
        // Transparent behind mixed streams and black behind single streams.
        playerView.setBackgroundColor(if (mediaModel.isMixedStream) Color.TRANSPARENT else Color.BLACK)
        if (mediaModel.isVideoOn) {
            playVideo(mediaModel)
        } else if (mediaModel.isAudioOn) {
            playerContainer.removeAllViews()
            placeholderContainer.visibility = View.VISIBLE
            player.playAVClose(mediaModel.mediaId)
            player.playAudio(mediaModel.mediaId)
            hideLoading()
        } else {
            playerContainer.removeAllViews()
            placeholderContainer.visibility = View.VISIBLE
            player.playAVClose(mediaModel.mediaId)
            hideLoading()
        }
    }

    fun showUserName(show: Boolean) {
        if (show) {
            tvUserName.visibility = View.VISIBLE
            // A null model labels the local user with their own name plus a suffix string.
            if (mediaModel == null) {
                tvUserName.text = routerViewModel.liveRoom.currentUser.name + "(" + context.getString(R.string.bjy_show_me) + ")"
            } else {
                tvUserName.text = mediaModel?.user?.name
            }
        } else {
            tvUserName.visibility = View.GONE
        }
    }

    /**
     * Local preview: hides loading and the name label, and shows the placeholder when video is not
     * requested.
     */
    fun startLocalAVideo(includeVideo: Boolean, includeAudio: Boolean) {
        loadingContainer.visibility = View.GONE
        placeholderContainer.visibility = if (includeVideo) View.GONE else View.VISIBLE
        playerContainer.removeAllViews()
        tvUserName.visibility = View.GONE
        cameraView.aspectRatio = LPConstants.LPAspectRatio.Fill
        // Runs once per container, when video is requested while audio is already attached and the
        // room's webRTCType is 5. Publishing is stopped before the preview and publish below.
        if (isFirstRequestPermission && includeVideo && recorder.isAudioAttached && routerViewModel.liveRoom.roomInfo.webRTCType == 5) {
            isFirstRequestPermission = false
            recorder.stopPublishing()
        }
        cameraView.setZOrderMediaOverlay(true)
        if (includeVideo) {
            // The preview view is set on the recorder and added to the container only when video
            // is requested.
            recorder.setPreview(cameraView)
            playerContainer.addView(cameraView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        }
        // Publishes when either track is requested, then attaches the matching combination. With
        // neither flag set, nothing is published or attached.
        if (includeVideo || includeAudio) {
            recorder.publish()
        }
        if (includeVideo && includeAudio) {
            recorder.attachAVideo()
        } else if (includeAudio) {
            recorder.attachAudio()
        } else if (includeVideo) {
            recorder.attachVideo()
        }
    }

    /**
     * Clears the preview and stops publishing, leaving the loading and placeholder visibility
     * unchanged.
     */
    fun stopLocalAVideo() {
        playerContainer.removeAllViews()
        recorder.stopPublishing()
    }

    /**
     * Forwards player callbacks to the container. The handlers decide by the current model's
     * warming-up flag, not by the mediaId they receive.
     */
    inner class LoadingListener : LPRTMPPlayerListener() {

        override fun onPlayVideoSuccess(mediaId: String) {
            this@VideoContainer.onPlayVideoSuccess(mediaId)
        }

        override fun onPlayAudioSuccess(mediaId: String) {

        }

        override fun onPlayComplete(mediaId: String?) {
            this@VideoContainer.onPlayComplete(mediaId)
        }

        override fun onSeekComplete(mediaId: String?) {

        }

        override fun onPlayClose(mediaId: String) {

        }

        override fun onBufferingUpdate(mediaId: String?, percent: Int) {
            this@VideoContainer.onBufferingUpdate(percent)
        }

        /**
         * Readiness hides loading first, then sets up the warming-up progress UI or stops the
         * timer.
         */
        override fun onReadyToPlay(mediaId: String) {
            this@VideoContainer.hideLoading()
            this@VideoContainer.onReadyToPlay(mediaId)
        }

    }

}

/*
 * Plays back a recorded lesson by wiring the lazily fetched presenter's events to the top player
 * view. Playback begins when the start event arrives. Each player status change cancels both
 * pending tasks and posts one of them with a one-second delay: the started status runs stopTask,
 * which starts both study-time trackers, and any other status runs progressTask, which stops or
 * pauses them at the current position. The screen also handles the download prompt on mobile
 * networks, seeking from the key-point list, pausing while the volume is muted, and a completion
 * event posted on destroy.
 */
package com.weldemex.live

import android.content.Context
import android.graphics.PixelFormat
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.videoplayer.player.PlayerStatus
import com.weldemex.commonlib.R
import com.weldemex.kuozhi.cuour.gensee.vod.bean.PointBean
import com.weldemex.commonlib.view.dialog.SureTitleDialog
import com.weldemex.live.chat.ChatMessageFragment
import app.pickmedia.AppConfig
import emoji.EmojiSpanHelper
import event.EventMessage
import live.launch.PageState2
import presenter.BasePlaybackPresenter
import app.tracking.LearnRecordReporter
import app.tracking.WatchDurationTracker
import ui.loading.LoadingDialog
import app.fragment.FragmentListAdapter
import androidx.fragment.app.Fragment
import ui.list.PointAdapter
import app.util.DensityUtils
import pa.PrefKeys
import pa.PreferenceHelper
import app.util.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * 视频回放页面
 * 支持课程回放（Replay）和视频课（VideoCourse）两种模式
 */
class PlaybackActivity: RoomBaseActivity() {


    /**
     * Fetched on first access, so roomSdkManager must be ready before any observer or callback
     * touches viewModel.
     */
    val viewModel: BasePlaybackPresenter by lazy {
        roomSdkManager.getLandscapeRoom()
    }

    // 学习记录上报控制器
    private var playbackController: LearnRecordReporter? = null
    /**
     * Fed the chosen speed in doSpeed, and paused or started alongside playbackController by the
     * two delayed tasks.
     */
    private var replayController: WatchDurationTracker? = null
    /**
     * Set in onPause only when the volume is zero, and true only if the video was playing then, so
     * onResume restarts only what it paused.
     */
    private var pausedByVolume = false

    override fun isLiveRoom(): Boolean {
        return false
    }

    // ========== 初始化方法 ==========

    override fun setupLiveRoom() {
        // Updates the class status, closes the loading dialog, then calls play; playback starts
        // only after this event.
        viewModel.startEvent
            .observe(this@PlaybackActivity) {
                updateClassStatus(true)
                loadingDialog.dismiss()
                viewModel.play()
            }

        // Observed without a lifecycle owner. A null error shows an empty message; confirming
        // finishes the activity, and cancelling only closes the dialog.
        viewModel.errorEvent.observeForever {
            showTwoBtnDialog(
                msg = it?.message ?: "",
                onConfirm = {
                    finish()
                },
                cancelBtnText = "取消",
                onCancel = {
                }
            )
            loadingDialog.dismiss()
        }

        viewModel.playStatusEvent.observeForever {
            // Removing both tasks first means that when statuses change within a second, only the
            // last one takes effect.
            binding.roomTop.removeCallbacks(progressTask)
            binding.roomTop.removeCallbacks(stopTask)
            if (it == PlayerStatus.STATE_STARTED) {
                binding.roomTop.postDelayed(stopTask, 1000)
            } else {
                binding.roomTop.postDelayed(progressTask, 1000)
            }
            // Seeking and speed controls work only while the player is in the started state.
            binding.roomTop.setBottomBarEnabled(it == PlayerStatus.STATE_STARTED)
        }

        viewModel.playProgressEvent.observe(this) {
            binding.roomTop.updateProgress(it.first, it.second)
        }

        viewModel.bufferEvent
            .observe(this) {
                binding.roomTop.setLoadingState(it)
            }

        // Incoming chat messages appear on the player only while its sub panel is shown; messages
        // with empty or missing content are skipped.
        roomState.notifyItemInsert
            .observe(this) { pos ->
                if (binding.roomTop.isSubPanelShown()) {
                    val eItem = roomState.getMessageAt(pos)
                    val content: String = eItem?.content ?: ""
                    if (content.isNotEmpty()) {
                        val spannable =
                            EmojiSpanHelper.build(this@PlaybackActivity, content, roomState.expressionList)
                        binding.roomTop.showMessage(spannable)
                    }
                }
            }

        // The list is shown only when it is non-null and non-empty, which is why the following
        // force-unwrap runs only after that check.
        viewModel.points
            .observe(this@PlaybackActivity) { pointBean: PointBean? ->
                if (pointBean?.getData()?.getLists().isNullOrEmpty().not()) {
                    this@PlaybackActivity.showPointList(pointBean!!.getData().getLists())
                }
            }
    }

    private val progressTask = Runnable {
        playbackController?.stop(getCurrentPosition())
        replayController?.pause(getCurrentPosition())
    }

    private val stopTask = Runnable {
        playbackController?.start()
        replayController?.start()
    }

    override fun initView() {
        super.initView()

        binding.videoPoint.setLayoutManager(
            LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                false
            )
        )

        binding.roomTop.setVideoDownloadListener {
            checkNetworkAndPlay()
        }

        // Play or pause is chosen from isPlaying; a speed change goes to the player and to
        // replayController.
        binding.roomTop.setPlayerCallbacks(
            doPlayOrPause = {
                if (viewModel.isPlaying()) viewModel.pause()
                else viewModel.play()
            },
            doSeek = { progressSec -> viewModel.seek(progressSec) },
            doSpeed = { speed ->
                viewModel.setPlaybackRate(speed)
                replayController?.setPlaybackSpeed(speed)
            }
        )


        val chatMessageFragment = ChatMessageFragment.newInstance(isLiveRoom())

        // 聊天消息页适配器
        val adapter = FragmentListAdapter(supportFragmentManager, listOf<Fragment>(chatMessageFragment))
        // The pager holds a single page, the chat message fragment.
        binding.contentViewPager.setAdapter(adapter)

        if (AppConfig.isQingban()) {
            binding.roomTop.setDownloadBtnVisibility(View.GONE)
        }
    }

    /**
     * 获取当前播放进度
     */
    fun getCurrentPosition(): Int {
        // No progress value yet gives 0 and 0, and the method returns 0.
        val pair = viewModel.playProgressEvent.value
        val currentPos = pair?.first ?: 0
        val totalPos = pair?.second ?: 0
        // 与总时长相差不足 2 时，认为已经播放结束，进度置0
        return if (Math.abs(currentPos - totalPos) < 2) 0 else currentPos
    }
    
    // ========== 生命周期方法 ==========
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the window already has the flag when the layout is created.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        super.onCreate(savedInstanceState)
        window.setFormat(PixelFormat.TRANSLUCENT)
        // Runs after super.onCreate, using lifecycle and lessonParam.
        initControllers()
    }

    override fun onPause() {
        super.onPause()
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Only a muted music stream causes a pause here; at any other volume the video keeps
        // playing in the background.
        if (currentVolume <= 0) {
            pausedByVolume = viewModel.isPlaying()
            viewModel.pause()
        }
    }
    
    override fun onResume() {
        super.onResume()
        if (pausedByVolume) {
            pausedByVolume = false
            viewModel.play()
        }
    }
    
    /**
     * 初始化学习时长控制器
     */
    private fun initControllers() {
        // Reports "video" when isVideoPlayBack is true, otherwise "replay"; the lambda reads the
        // position through getCurrentPosition, so the near-end value is 0.
        playbackController = LearnRecordReporter.create(
            lifecycle,
            lessonParam.courseId,
            lessonParam.lessonId,
            lessonParam.classRoomId,
            if (lessonParam.isVideoPlayBack) "video" else "replay"
        ) {
            this@PlaybackActivity.getCurrentPosition()
        }

        replayController = WatchDurationTracker.create(lifecycle, lessonParam.lessonId, lessonParam.classRoomId) {
            this@PlaybackActivity.getCurrentPosition()
        }
    }

    fun checkNetworkAndPlay() {
        // The 4G prompt appears only off Wi-Fi when the stored permission flag is false or missing
        // (it defaults to false).
        if (!DensityUtils.isWifiConnected(applicationContext) && !PreferenceHelper.getInstance(applicationContext)
                .open(PreferenceHelper.DEFAULT_FILE)
                .getBoolean(PrefKeys.ALLOW_MOBILE_NETWORK_PLAY, false)
        ) {
            val sureTitleDialog = SureTitleDialog()
            sureTitleDialog.setTitleText(getString(R.string.prompt))
                .setButtonText(getString(R.string.goon), getString(R.string.cancel))
                .setContentText(getString(R.string.play_with_4g_info))
                .setCallback(object : SureTitleDialog.SureTitleDialogCallback {
                    override fun onConfirm(dialog: SureTitleDialog, v: View) {
                        dialog.dismissAllowingStateLoss()
                        startPlaybackWithNetworkCheck()
                    }
                    override fun onCancel(dialog: SureTitleDialog, v: View) {
                        dialog.dismissAllowingStateLoss()
                    }
                })
            sureTitleDialog.showDialog(supportFragmentManager)
        } else {
            startPlaybackWithNetworkCheck()
        }
    }

    private fun startPlaybackWithNetworkCheck() {
        // A duration of zero or less means the video has not loaded; the method shows a toast and
        // returns before the loading dialog appears.
        if (viewModel.getDuration() <= 0) {
            ToastUtils.show(this, "视频加载中，请稍侯...")
            return
        }
        loadingDialog.show()
        // Posts "roomId:duration" with code 402 before the download request starts.
        EventBus.getDefault().post(EventMessage("${roomParam.roomId}:${viewModel.getDuration()}", 402))
        // The callback shows the message and closes the loading dialog whatever the returned code.
        PageState2.getInstance().download(roomParam, lessonParam) { code, msg ->
            ToastUtils.show(this, msg)
            loadingDialog.dismiss()
        }
    }

    override fun onDestroy() {
        // Pending tasks are removed so neither tracker is touched after destruction.
        binding.roomTop.removeCallbacks(progressTask)
        binding.roomTop.removeCallbacks(stopTask)
        val pair = viewModel.playProgressEvent.value
        // For example, 2700 of 3000 gives 90.0, which reaches the threshold and posts the event.
        val progress = ((pair?.first ?: 0) * 1.0 / (pair?.second ?: 0)) * 100 //完成度 >= 90%
        if (progress >= 90) {
            // Falls back to 0 when there is no controller; the value is posted with code 50.
            val drainSeconds: Int = playbackController?.drainSeconds() ?: 0
            EventBus.getDefault().post(EventMessage(drainSeconds, 50))
        }
        super.onDestroy()
    }

    fun showPointList(pointList: List<PointBean.DataBean.ListsBean>) {
        // Each call creates a new adapter and replaces the previous one.
        val adapter = PointAdapter()
        binding.videoPoint.setAdapter(adapter)
        adapter.setData(pointList)
        // A click clears every item's selection, selects the clicked one and seeks to its start
        // time; that value must be an integer string, or parseInt throws NumberFormatException.
        adapter.setItemClickListener { position, bean ->
            pointList.forEach {
                it.setSelect(false)
            }
            bean.setSelect(true)
            viewModel.seek(Integer.parseInt(bean.getStartTime()))
            adapter.notifyDataSetChanged()
        }
        binding.videoPoint.setVisibility(View.VISIBLE)
    }
}

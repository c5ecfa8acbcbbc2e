/*
 * Moves a caller-supplied video view out of the activity into a floating overlay window that has
 * its own play, seek, close and back controls, and moves it back later. onStop records the view,
 * then either shows a permission dialog or calls min. min saves the original parent, index and
 * layout params as tags on the view and reparents it into the overlay. onResume, close and back
 * call max, which reads those tags to restore the view. The isInPiP flag keeps min and max from
 * running twice. A one-second interval hides the controls after a period without touches.
 */
package com.baijiayun.videoplayer.ui.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.baijiayun.BJYPlayerSDK
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.player.PlayerStatus
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutPipBinding
import com.baijiayun.videoplayer.ui.utils.drawable.DrawableBuilder
import com.baijiayun.videoplayer.ui.widget.BJYVideoView
import com.baijiayun.videoplayer.ui.widget.FloatingView
import java.util.concurrent.TimeUnit
import app.reactive.ApiCall
import app.rx.scheduler.MainScheduler
import io.reactivex.disposables.Disposable

/**
 * 带有小窗口的播放器实现
 * 请在activity的onStop中调用[onStop],在activity的onResume中调用[onResume]
 * 并在[onDestroy]中释放内存
 *
 * @property activity 需要支持小窗的 activity
 */
@SuppressLint("ClickableViewAccessibility")
class PiPHelper(private val activity: AppCompatActivity, private val player: IBJYVideoPlayer) {

    companion object {
        const val TAG = "PiPHelper"

        /**
         * Measured in ticks of the one-second interval, so the controls hide after 6 untouched
         * seconds in the floating window.
         */
        const val AUTO_HIDE_TIME = 6L
        /**
         * Request code passed to startActivityForResult for the overlay settings screen;
         * onActivityResult matches on it.
         */
        const val OVERLAY_PERMISSION_REQ_CODE = 66
    }

    private var binding: BjyPbLayoutPipBinding
    /**
     * Only onDestroy disposes this subscription; until then it keeps ticking, though ticks are
     * filtered out while not in the floating window.
     */
    private var disposeOfAutoHide: Disposable? = null
    private val am by lazy {
        activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }
    /**
     * The view last passed to onStop; onResume hands it to max.
     */
    private var videoView: View? = null
    private var dialog: AlertDialog? = null
    private lateinit var floatingView: FloatingView

    /**
     * True while the floating controls are hidden by the idle timer.
     */
    private var isClearScreen = false
    /**
     * Idle seconds counted by the interval and reset to 0 by touches on the floating content.
     */
    private var noTouchTime = 0
    /**
     * Set by min and cleared by max; each returns early if the flag is already in the state it
     * would set.
     */
    private var isInPiP = false
    /**
     * Set just before the dialog is shown and cleared by its dismiss listener.
     */
    private var isDialogShowing = false

    init {
        val floatingContentView =
            View.inflate(activity, R.layout.bjy_pb_layout_pip, null)
        floatingView = FloatingView(
            activity.applicationContext,
            floatingContentView
        )
        floatingView.setBackground(
            DrawableBuilder().solidColor(
                ContextCompat.getColor(activity, R.color.pb_half_black)
            ).cornerRadius(Utils.dip2px(activity, 10F)).build()
        )
        // The background drawable and the clipping use the same 10 dp radius.
        Utils.setRoundCorner(floatingView, Utils.dip2px(activity, 10F))
        binding = BjyPbLayoutPipBinding.bind(floatingContentView)
        // Pauses playback, then onResume dismisses the window and puts the video view back into
        // the activity.
        binding.closeIv.setOnClickListener {
            player.pause()
            onResume()
        }
        binding.backIv.setOnClickListener {
            // Brings the activity's task to the foreground by two routes, through ActivityManager
            // and through the matching AppTask, before restoring the view.
            am.moveTaskToFront(this.activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            am.appTasks.find { it.taskInfo.id == activity.taskId }?.moveToFront()
            onResume()
        }
        binding.playIv.setOnClickListener {
            // A selected playIv means paused: the state is toggled first, and then the new state
            // decides between pause and play.
            it.isSelected = !it.isSelected
            if (binding.playIv.isSelected) {
                player.pause()
            } else {
                player.play()
            }
        }
        binding.playerSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags seek; progress set by the playing-time listener below also fires
                // this callback, with fromUser false.
                if (fromUser) {
                    player.seek(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Progress follows the listener's first argument, on the same scale as player.duration,
        // which min uses as the bar's max.
        player.addOnPlayingTimeChangeListener { mill, _ ->
            binding.playerSeekBar.progress = mill
        }
        player.addOnPlayerStatusChangeListener {
            Log.d(TAG, "${it.name}")
            // Any status other than STARTED shows the paused icon; only the play button or min
            // clears the selection again.
            if (it != PlayerStatus.STATE_STARTED) {
                binding.playIv.isSelected = true
            }
        }
        // Ticks arrive on the main thread because the handler changes view visibility, and the
        // filter stops counting while isInPiP is false.
        disposeOfAutoHide = ApiCall.interval(1L, TimeUnit.SECONDS)
            .filter { isInPiP }
            .observeOn(MainScheduler.mainThread())
            .subscribe {
                noTouchTime++
                if (!isClearScreen && noTouchTime >= AUTO_HIDE_TIME) {
                    clearScreen(true)
                }
            }
        // Shows the controls again and restarts the idle count; returning false leaves the event
        // unconsumed.
        binding.root.setOnTouchListener { v, event ->
            clearScreen(false)
            noTouchTime = 0
            false
        }
    }

    /**
     * onStop方法中调用此方法，传入需要显示小窗的控件。方法会检测当前系统有没有悬浮窗权限
     * 有权限则显示小窗，无权限则提示用户打开权限
     * @param view View
     */
    fun onStop(view: View) {
        // The view is stored even when permission is missing; max then returns early because min
        // never set isInPiP.
        this.videoView = view
        requestDrawOverLays()
    }

    /**
     * Activity被唤醒时调用此方法，可以在该方法中关闭小窗
     */
    fun onResume() {
        if (floatingView.isShown) {
            floatingView.dismiss()
        }
        // Does nothing unless min ran earlier, so it is safe to call on every resume.
        max(videoView)
    }

    /**
     * 当页面需要被销毁时，释放父类中可能存在的内存占用
     */
    fun onDestroy() {
        if (floatingView.isShown) {
            floatingView.dismiss()
        }
        dialog?.dismiss()
        disposeOfAutoHide?.dispose()
    }

    /**
     * 在activity的onActivityResult方法中调用该方法判断是否获得悬浮窗权限
     *
     * @param requestCode Int
     * @param resultCode Int
     * @param data Intent?
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The window is not shown here when permission was granted; only the onStop path calls
        // min.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            dialog?.dismiss()
            // 返回后判断授权结果是否成功
            if (!Settings.canDrawOverlays(activity)) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.bjy_player_floating_window_permission_toast),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * All four controls always share one visibility.
     */
    private fun clearScreen(clear: Boolean) {
        isClearScreen = clear
        val visible = if (clear) View.GONE else View.VISIBLE
        binding.playIv.visibility = visible
        binding.closeIv.visibility = visible
        binding.backIv.visibility = visible
        binding.playerSeekBar.visibility = visible
    }

    /**
     * 将小窗的view恢复
     */
    private fun max(videoView: View?) {
        // Restores only after a successful min; a second call returns immediately.
        if (!isInPiP || videoView == null)
            return
        isInPiP = false
        // Detaches the view from the overlay's container before it is re-added to the original
        // parent.
        removeViewFromParent(videoView)
        // 取出进入小窗前保存的原父view信息
        val indexOfParent = videoView.getTag(R.id.pip_index_of_parent)
        val parent = videoView.getTag(R.id.pip_parent)
        val childParams =
            videoView.getTag(R.id.pip_child_params)
        // The view is re-added only when all three tags exist with the expected types, which min
        // sets only if the view had a parent and was found in it.
        if (parent != null && parent is ViewGroup && indexOfParent is Int && childParams is ViewGroup.LayoutParams) {
            parent.addView(videoView, indexOfParent, childParams)
        }
        // Shows the built-in components again that min hid for the small window.
        if (videoView is BJYVideoView) {
            videoView.setComponentVisibility(View.VISIBLE)
        }
    }

    /**
     * 显示小窗，并在original显示小窗外观
     * @param videoView View?
     */
    private fun min(videoView: View?) {
        if (isInPiP || videoView == null)
            return
        isInPiP = true
        // If the player is already playing, play is called again and the icon shows the playing
        // state; otherwise it shows paused.
        if (player.isPlaying) {
            player.play()
            binding.playIv.isSelected = false
        } else {
            binding.playIv.isSelected = true
        }
        binding.playerSeekBar.max = player.duration
        binding.playerSeekBar.progress = player.currentPosition

        val parent = if (videoView.parent is View) videoView.parent as ViewGroup else null
        if (parent != null) {
            val index = parent.indexOfChild(videoView)
            if (index != -1) {
                // For example, a view at index 2 of its parent goes back to index 2 with the same
                // LayoutParams object when max runs.
                videoView.setTag(R.id.pip_index_of_parent, index)
                videoView.setTag(R.id.pip_parent, parent)
                videoView.setTag(R.id.pip_child_params, videoView.layoutParams)
                parent.removeView(videoView)
            }
        }
        // Clears the container so it holds only this video view, filling it.
        binding.videoContainer.removeAllViews()
        binding.videoContainer.addView(
            videoView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        if (videoView is BJYVideoView) {
            videoView.setComponentVisibility(View.GONE)
        }
        showFloatingView()
    }

    /**
     * 移除view原来的父类
     *
     * @param view View?
     */
    private fun removeViewFromParent(view: View?) {
        view?.let {
            val rootParent = it.parent
            rootParent?.let { vg ->
                (vg as ViewGroup).removeView(it)
            }
        }
    }

    /**
     * 检测是否有权限在顶部显示界面
     */
    private fun requestDrawOverLays() {
        if (!Settings.canDrawOverlays(activity)) {
            // 没权限显示提示框
            openOverlayDialog()
        } else {
            // 有权限将界面漂浮到顶部
            min(videoView)
        }
    }

    /**
     * 开启弹框，提示用户设置悬浮窗权限
     */
    private fun openOverlayDialog() {
        // 防止短时间内多次弹框提醒
        if (isDialogShowing)
            return
        // The dialog is built once and reused; later calls only show it again.
        if (null == dialog) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.bjy_player_floating_window_tip))
            builder.setNegativeButton(activity.getString(R.string.bjy_player_open_later)) {
                dialog, which ->
                dialog.dismiss()
                // "Later" turns off the SDK-wide supportPiP flag.
                BJYPlayerSDK.supportPiP = false
            }
            // Opens the system overlay permission screen for this package; the result comes back
            // through onActivityResult with OVERLAY_PERMISSION_REQ_CODE.
            builder.setPositiveButton(activity.getString(R.string.bjy_player_open_now)) { dialog, which ->
                if (!Settings.canDrawOverlays(activity)) {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:${activity.packageName}")
                    )
                    activity.startActivityForResult(
                        intent,
                        OVERLAY_PERMISSION_REQ_CODE
                    )
                }
            }
            builder.setOnDismissListener {
                isDialogShowing = false
            }
            dialog = builder.create()
        }
        isDialogShowing = true
        dialog?.show()
    }

    private fun showFloatingView() {
        // The window is 224 × 126 dp at y 0. posX is the shorter screen side minus 212 dp; for
        // example, 1080 px at density 3 gives 1080 − 636 = 444.
        val w = Utils.dip2px(activity, 224F)
        val h = Utils.dip2px(activity, 126F)
        val posX = Math.min(Utils.getScreenWidth(activity), Utils.getScreenHeight(activity)) - Utils.dip2px(activity, 212F)
        if (!floatingView.isShown) {
            floatingView.show(w, h, posX, 0)
        }
    }
}
